/*
 * Builds and draws the end-of-level panel. It lays out panel, button and text positions from the
 * GameOverData bitmap sizes, computes the current score from map and timer state, and keeps a best
 * score per map type both in a database and in the static highScore array. The constructor first
 * calls getHighScore, which computes the score and may insert or update rows, then sets level and
 * calls init for the layout. draw then paints the panel and calls drawLevel, drawHighScore and
 * drawScore for the numbers. GameOverData must already be constructed, since init and every draw
 * method read its static arrays.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Canvas;

import com.solvotro.diamondClear.core.GlobalValues;
import com.solvotro.diamondClear.core.MyDataBaseHelper;

public class GameOver {
	/**
	 * Top-left corners of the three buttons; they are public so GameOverView can hit-test taps
	 * against them.
	 */
	public int choose_left, choose_top, again_left, again_top, next_left,
			next_top;
	private int rect_left, rect_top, high_left, high_top, num_left, num_top,
			fail_left, fail_top, win_left, win_top, pass_left,
			pass_top, all_win_left, all_win_top, score_left, score_top;

	private int num = 0, startNum = 0, lastNum = 0;
	/**
	 * Chooses the banner in draw: 0 draws the fail image, 1 draws the win image plus the next
	 * button, and 2 draws the all-win image. Any other value, including the initial -1, draws no
	 * banner. GameOverView accepts a tap on the next button only when this is 1.
	 */
	public static int over_status = -1;
	/**
	 * Best score per map type, indexed by MapData.getType(). getHighScore fills the current type's
	 * slot and drawHighScore reads it.
	 */
	public static long[] highScore = new long[MapData.MAX_TYPE];
	private int level = 0;
	private long nowScore = 0;

	public GameOver(Context context) {
		// Runs before level and init are set, so the score and database work happen first; none of
		// the layout fields depend on it.
		highScore[MapData.getType()] = getHighScore(context);
		// level is one-based for display, so type 0 shows as level 1.
		level = MapData.getType() + 1;
		init();
	}

	public void init() {
		rect_left = (GlobalValues.StandardWindowWidth - GameOverData.width[6]) / 2;
		// The vertical centering counts the panel plus half a button, because the buttons are
		// placed to hang half their height below the panel's bottom edge.
		rect_top = (GlobalValues.StandardWindowHeight
				- GameOverData.height[6] - GameOverData.height[1] / 2) / 2;
		// Equal gap so that three buttons of width[1] and four gaps fill the panel. For example, a
		// 600 panel and a 120 button give (600-360)/4 = 60, which puts the buttons at offsets 60,
		// 240 and 420. All three buttons are spaced using width[1].
		int a_width = (GameOverData.width[6] - GameOverData.width[1] * 3) / 4;
		choose_left = rect_left + a_width;
		choose_top = GameOverData.height[6] - GameOverData.height[1] / 2
				+ rect_top;
		again_left = choose_left + GameOverData.width[1] + a_width;
		again_top = choose_top;
		next_left = again_left + GameOverData.width[1] + a_width;
		next_top = choose_top;
		fail_left = (GlobalValues.StandardWindowWidth - GameOverData.width[2]) / 2;
		fail_top = (GlobalValues.StandardWindowHeight - GameOverData.height[2])
				/ 2 - GameOverData.height[10];
		// The high-score label starts one again-image width to the right of the again button's
		// left edge; its digits are later right-aligned against next_left.
		high_left = again_left + GameOverData.width[0];
		high_top = rect_top + 30;
		pass_left = choose_left;
		pass_top = high_top;
		// The level digits follow the pass image after one digit-image width.
		num_left = pass_left + GameOverData.number[0].getWidth();
		num_top = pass_top;
		win_left = fail_left;
		win_top = fail_top;
		all_win_left = (GlobalValues.StandardWindowWidth - GameOverData.width[11]) / 2;
		all_win_top = (GlobalValues.StandardWindowHeight - GameOverData.height[11])
				/ 2 - GameOverData.height[10];
		score_left = choose_left;
		// The score row sits below the top of the win banner by the win image height plus the
		// score label height.
		score_top = win_top + GameOverData.height[7]
				+ GameOverData.height[10];
	}

	/**
	 * Draws one or two digit images after the num label, spaced by width[5]. For example, level 12
	 * draws number[1] and then number[2] one slot further right.
	 */
	public void drawLevel(Canvas canvas) {
		if (level >= 0 && level < 10) {
			canvas.drawBitmap(GameOverData.number[level], num_left +
					GameOverData.width[5], num_top, null);
		} else {
			int level_a = level / 10;
			int level_b = level % 10;
			canvas.drawBitmap(GameOverData.number[level_a], num_left +
					GameOverData.width[5], num_top, null);
			canvas.drawBitmap(GameOverData.number[level_b], num_left +
					GameOverData.width[5] * 2, num_top, null);
		}
	}

	/**
	 * Digits are right-aligned: the ones digit ends just left of next_left, and each higher digit
	 * moves one width[5] further left. For example, 347 draws 7, 4 and 3 at -1, -2 and -3 widths.
	 * A score of 0, or of 10000 and above, draws no digits. Stars are then drawn from next_left
	 * rightwards: one for 101 to 500, two for 501 to 999, and three from 1000 up.
	 */
	public void drawHighScore(Canvas canvas) {
		if (highScore[MapData.getType()] > 0
				&& highScore[MapData.getType()] < 10) {
			canvas
					.drawBitmap(GameOverData.number[(int) highScore[MapData
							.getType()]], next_left - GameOverData.width[5],
							high_top + GameOverData.height[3], null);
		} else if (highScore[MapData.getType()] >= 10
				&& highScore[MapData.getType()] < 100) {
			int score_a = (int) (highScore[MapData.getType()] / 10);
			int score_b = (int) (highScore[MapData.getType()] - score_a * 10);
			canvas.drawBitmap(GameOverData.number[score_b], next_left
					- GameOverData.width[5], high_top + GameOverData.height[3],
					null);
			canvas.drawBitmap(GameOverData.number[score_a], next_left
					- GameOverData.width[5] * 2, high_top
					+ GameOverData.height[3], null);
		} else if (highScore[MapData.getType()] >= 100
				&& highScore[MapData.getType()] < 1000) {
			// Each digit is found by subtracting the higher places. For 347: a = 3, b =
			// (347-300)/10 = 4, c = 347-300-40 = 7.
			int score_a = (int) (highScore[MapData.getType()] / 100);
			int score_b = (int) ((highScore[MapData.getType()] - score_a * 100) / 10);
			int score_c = (int) (highScore[MapData.getType()] - score_a * 100 - score_b * 10);
			canvas.drawBitmap(GameOverData.number[score_c], next_left
					- GameOverData.width[5], high_top + GameOverData.height[3],
					null);
			canvas.drawBitmap(GameOverData.number[score_b], next_left
					- GameOverData.width[5] * 2, high_top
					+ GameOverData.height[3], null);
			canvas.drawBitmap(GameOverData.number[score_a], next_left
					- GameOverData.width[5] * 3, high_top
					+ GameOverData.height[3], null);
		} else if (highScore[MapData.getType()] >= 1000
				&& highScore[MapData.getType()] < 10000) {
			int score_a = (int) (highScore[MapData.getType()] / 1000);
			int score_b = (int) ((highScore[MapData.getType()] - score_a * 1000) / 100);
			int score_c = (int) ((highScore[MapData.getType()] - score_a * 1000 - score_b * 100) / 10);
			int score_d = (int) (highScore[MapData.getType()] - score_a * 1000 - score_b * 100 - score_c * 10);
			canvas.drawBitmap(GameOverData.number[score_d], next_left
					- GameOverData.width[5], high_top + GameOverData.height[3],
					null);
			canvas.drawBitmap(GameOverData.number[score_c], next_left
					- GameOverData.width[5] * 2, high_top
					+ GameOverData.height[3], null);
			canvas.drawBitmap(GameOverData.number[score_b], next_left
					- GameOverData.width[5] * 3, high_top
					+ GameOverData.height[3], null);
			canvas.drawBitmap(GameOverData.number[score_a], next_left
					- GameOverData.width[5] * 4, high_top
					+ GameOverData.height[3], null);
		}
		// The star limits are exclusive at 100 and inclusive at 500, so exactly 100 earns no star
		// and exactly 500 earns one.
		if (highScore[MapData.getType()] > 100
				&& highScore[MapData.getType()] <= 500) {
			canvas.drawBitmap(GameOverData.bitmap[9], next_left, high_top
					+ GameOverData.height[3], null);
		} else if (highScore[MapData.getType()] > 500
				&& highScore[MapData.getType()] < 1000) {
			for (int i = 0; i < 2; i++) {
				canvas.drawBitmap(GameOverData.bitmap[9], next_left
						+ GameOverData.width[9] * i, high_top
						+ GameOverData.height[3], null);
			}
		} else if (highScore[MapData.getType()] >= 1000) {
			for (int i = 0; i < 3; i++) {
				canvas.drawBitmap(GameOverData.bitmap[9], next_left
						+ GameOverData.width[9] * i, high_top
						+ GameOverData.height[3], null);
			}
		}
	}

	/**
	 * Unlike the high score, these digits run left to right from score_left + width[10], just
	 * after the score label. They are raised by half the height difference between the num and
	 * score images.
	 */
	public void drawScore(Canvas canvas) {
		if (nowScore > 0 && nowScore < 10) {
			canvas.drawBitmap(GameOverData.number[(int) nowScore], score_left +
					GameOverData.width[10], score_top -
					(GameOverData.height[5] - GameOverData.height[10]) / 2, null);
		} else if (nowScore >= 10 && nowScore < 100) {
			int score_a = (int) (nowScore / 10);
			int score_b = (int) (nowScore - score_a * 10);
			canvas.drawBitmap(GameOverData.number[score_a], score_left +
					GameOverData.width[10], score_top -
					(GameOverData.height[5] - GameOverData.height[10]) / 2, null);
			canvas.drawBitmap(GameOverData.number[score_b], score_left +
					GameOverData.width[10] + GameOverData.width[5], score_top -
					(GameOverData.height[5] - GameOverData.height[10]) / 2, null);
		} else if (nowScore >= 100 && nowScore < 1000) {
			int score_a = (int) (nowScore / 100);
			int score_b = (int) ((nowScore - score_a * 100) / 10);
			int score_c = (int) (nowScore - score_a * 100 - score_b * 10);
			canvas.drawBitmap(GameOverData.number[score_a], score_left +
					GameOverData.width[10], score_top -
					(GameOverData.height[5] - GameOverData.height[10]) / 2, null);
			canvas.drawBitmap(GameOverData.number[score_b], score_left +
					GameOverData.width[10] + GameOverData.width[5], score_top -
					(GameOverData.height[5] - GameOverData.height[10]) / 2, null);
			canvas.drawBitmap(GameOverData.number[score_c], score_left +
					GameOverData.width[10] + GameOverData.width[5] * 2,
					score_top - (GameOverData.height[5] -
							GameOverData.height[10]) / 2, null);
		} else if (nowScore >= 1000 && nowScore < 10000) {
			int score_a = (int) (nowScore / 1000);
			int score_b = (int) ((nowScore - score_a * 1000) / 100);
			int score_c = (int) ((nowScore - score_a * 1000 - score_b * 100) / 10);
			int score_d = (int) (nowScore - score_a * 1000 - score_b * 100 - score_c * 10);
			canvas.drawBitmap(GameOverData.number[score_a], score_left +
					GameOverData.width[10], score_top -
					(GameOverData.height[5] - GameOverData.height[10]) / 2, null);
			canvas.drawBitmap(GameOverData.number[score_b], score_left +
					GameOverData.width[10] + GameOverData.width[5], score_top -
					(GameOverData.height[5] - GameOverData.height[10]) / 2, null);
			canvas.drawBitmap(GameOverData.number[score_c], score_left +
					GameOverData.width[10] + GameOverData.width[5] * 2,
					score_top - (GameOverData.height[5] -
							GameOverData.height[10]) / 2, null);
			canvas.drawBitmap(GameOverData.number[score_d], score_left +
					GameOverData.width[10] + GameOverData.width[5] * 3,
					score_top - (GameOverData.height[5] -
							GameOverData.height[10]) / 2, null);
		}
		// The star position moves right with the tier, counted in width[5] slots: one star at slot
		// 3 (after three digits), two from slot 4, and three from slot 5 (after four digits).
		if (nowScore > 100 && nowScore <= 500) {
			canvas.drawBitmap(GameOverData.bitmap[9], score_left +
					GameOverData.width[10] + GameOverData.width[5] * 3,
					score_top, null);
		} else if (nowScore > 500 && nowScore < 1000) {
			for (int i = 0; i < 2; i++) {
				canvas.drawBitmap(GameOverData.bitmap[9], score_left +
						GameOverData.width[10] + GameOverData.width[5] * 4 +
						GameOverData.width[9] * i, score_top, null);
			}
		} else if (nowScore >= 1000) {
			for (int i = 0; i < 3; i++) {
				canvas.drawBitmap(GameOverData.bitmap[9], score_left +
						GameOverData.width[10] + GameOverData.width[5] * 5 +
						GameOverData.width[9] * i, score_top, null);
			}
		}
	}

	/**
	 * Paints in layering order: the panel first, then the buttons, labels and numbers on top, and
	 * finally the banner chosen by over_status. The next button is drawn only in case 1.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(GameOverData.bitmap[6], rect_left, rect_top, null);
		canvas.drawBitmap(GameOverData.bitmap[1], choose_left, choose_top, null);
		canvas.drawBitmap(GameOverData.bitmap[0], again_left, again_top, null);
		canvas.drawBitmap(GameOverData.bitmap[3], high_left, high_top, null);
		canvas.drawBitmap(GameOverData.number[1], pass_left, pass_top, null);
		canvas.drawBitmap(GameOverData.bitmap[5], num_left, num_top, null);
		canvas.drawBitmap(GameOverData.bitmap[10], score_left, score_top, null);
		drawLevel(canvas);
		drawHighScore(canvas);
		drawScore(canvas);
		switch (over_status) {
		case 0:
			canvas.drawBitmap(GameOverData.bitmap[2], fail_left, fail_top, null);
			break;
		case 1:
			canvas.drawBitmap(GameOverData.bitmap[7], win_left, win_top, null);
			canvas.drawBitmap(GameOverData.bitmap[4], next_left, next_top, null);
			break;
		case 2:
			canvas.drawBitmap(GameOverData.bitmap[11], all_win_left,
					all_win_top, null);
		default:
			break;
		}
	}

	/** Counts the cells of the current map that still hold a brick. */
	public int getNum() {
		// Reset on each call so that repeated calls do not add up.
		num = 0;
		for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
				if (MapData.backMap[MapData.getType()][i][j] != MapData.WALL &&
						MapData.backMap[MapData.getType()][i][j] != MapData.TO_GO) {
					num++;
				}
			}
		}
		return num;
	}

	/**
	 * Score = cleared cells × 50 + type × 50 + 600 / nowTime, using integer division. For example,
	 * start 40, 10 left, type 2 and time 30 give 30×50 + 100 + 20 = 1620. When GameView.brick is
	 * non-null, one more cell counts as remaining. If nowTime is 0 the formula is skipped and the
	 * previous nowScore is returned.
	 */
	public long getNowScore() {
		startNum = GameView.getStartNum();
		if (GameView.brick == null) {
			lastNum = getNum();
		} else {
			lastNum = getNum() + 1;
		}
		if (GameView.getNowTime() != 0) {
			nowScore = (startNum - lastNum) * 50 + (MapData.getType() * 50) +
					(600 / GameView.getNowTime());
		}
		return nowScore;
	}

	/**
	 * Uses the row count as the next unused type. If the current type equals that count and no
	 * best score is cached, a row is inserted with the current score. Otherwise the stored value
	 * in column 1 is read and replaced when the current score is higher. Each getNowScore call
	 * recomputes the score from live game state.
	 */
	public long getHighScore(Context context) {
		MyDataBaseHelper myData = new MyDataBaseHelper(context);
		myData.open();
		int type = myData.fetchAllData().getCount();
		if (MapData.getType() == type && highScore[MapData.getType()] == 0) {
			myData.insertData(MapData.getType(), getNowScore());
			highScore[MapData.getType()] = getNowScore();
		} else {
			if ((myData.fetchData(MapData.getType())).getLong(1) < getNowScore()) {
				myData.updateData(MapData.getType(), getNowScore());
				highScore[MapData.getType()] = getNowScore();
			} else {
				highScore[MapData.getType()] = (myData
						.fetchData(MapData.getType())).getInt(1);
			}
		}
		// A win on the newest unlocked type (the last row, or the one just inserted) inserts a row
		// for the next type with score 0, which unlocks it.
		if (over_status == 1 && MapData.getType() >= type - 1) {
			myData.insertData(MapData.getType() + 1, 0L);
		}
		// The database is closed before returning; the caller gets the cached array slot.
		myData.close();
		return highScore[MapData.getType()];
	}
}
