/*
 * Drives the game's level-selection menu. One object keeps screen positions, press states, and
 * per-level unlock and score data, while a static status value picks which of four pages is drawn
 * and which touch rules apply. The constructor first reads saved scores through the database
 * helper, which also decides how many blue grid cells are unlocked. It then derives star ratings
 * and lays out every bitmap from MenuData sizes. Touch handling runs as down, move, up: onKeyDown
 * marks a button as pressed, onKeyMove clears that mark if the finger leaves the button, and
 * onKeyUp acts on a back, play or help mark that is still set.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Canvas;

import com.solvotro.diamondClear.core.GlobalValues;
import com.solvotro.diamondClear.core.MyDataBaseHelper;
import com.solvotro.diamondClear.core.NdkInteropClass;

/**
 * Instances use the Context only for the score read; all bitmaps and digit images come from the
 * static MenuData.
 */
public class Menu {
	/**
	 * Being static, the value is shared by every Menu instance; draw, onKeyDown, onKeyMove and
	 * onKeyUp all switch on it, and a value outside 0 to 3 makes each of them do nothing.
	 */
	public static int status = 0; // 0为新游戏；1为选择大关；2为难度1；3为难度2
	/**
	 * Press state of the first page: 0 nothing held, 1 the play button held, 2 the help button
	 * held; drawPlay swaps in the pressed bitmap and onKeyUp acts on it.
	 */
	private int one_index = 0;
	/**
	 * Press state of the back button on the big-level page; 1 means held, which drawBigType shows
	 * with the pressed bitmap and onKeyUp turns into a return to page 0.
	 */
	private int two_index = 0;
	/**
	 * Distance between left edges of neighbouring grid cells: cell width plus the 5-pixel gap, set
	 * in init.
	 */
	private int left_index;
	/**
	 * Distance between tops of neighbouring grid rows: cell height plus the star height, which
	 * leaves room for the stars drawn above each cell.
	 */
	private int top_index;
	// 次级页面——返回标志位
	private boolean back_b_index = false;
	private boolean back_y_index = false;
	// image的长宽
	private int width, height;
	/**
	 * Size of one blue cell; it also sets the pitch of the yellow grid, because both grids share
	 * left_index and top_index.
	 */
	private int b_width, b_height;
	private int y_width, y_height;
	// 新游戏界面图片位置
	private int play_left, play_top;
	// help标志位位置
	private int i_left, i_top;
	// 选择大关界面图片位置
	private int select_left, select_top;
	private int back_left, back_top;
	private int blue_left, blue_top;
	private int yellow_left, yellow_top;
	private int lock_left, lock_top;
	// 小关页面位置
	private int blue_s_left, blue_s_top;
	private int lock_s_left, lock_s_top;
	private int yellow_s_left, yellow_s_top;
	// 分数数组
	private long[] highScore = null;
	/**
	 * One flag per blue cell, row by row: 1 means unlocked and clickable, 0 means a lock overlay
	 * is drawn; getHighScore fills it.
	 */
	private int[][] unlock_s_blue = new int[5][10]; // 解锁小关
	/**
	 * Same layout for the yellow grid, whose cells map to level types offset by
	 * MapData.MAX_BLUE_TYPE.
	 */
	private int[][] unlock_s_yellow = new int[5][10];
	// 选择大关界面滑动控制
	private int index; // 绘制使用
	/**
	 * While false, the lock bitmap covers the yellow card and taps on that card are ignored.
	 */
	private boolean unlock_yellow = false;
	// help界面绘制控制标志位
	private boolean unDrawPlay = false;
	// 小关页面中使用的积分板参数
	private int starNum = 0;
	/**
	 * Star rating per saved level, 0 to 3, sized by maxType; starNum is their sum shown on the
	 * score panel.
	 */
	private int starType[];
	/**
	 * Count of saved score rows; it is set inside getHighScore, so it is only meaningful after
	 * that call.
	 */
	private int maxType = 0;
	private int width_penguin = 0, height_penguin = 0;
	private int width_blue = 0, height_blue = 0;
	private int width_yellow = 0, height_yellow = 0;
	private int width_star = 0, height_star = 0;
	private int width_num = 0, height_num = 0;
	private int width_slash = 0, height_slash = 0;

	public Menu(Context context) {
		// getHighScore must run first because it sets maxType as a side effect; starType below is
		// sized from it and would be empty otherwise.
		highScore = getHighScore(context);
		starType = new int[maxType];
		// 星级初始化
		for (int i = 0; i < maxType; i++) {
			// Thresholds give 0 stars below 100, 1 from 100 to 499, 2 from 500 to 999 and 3 from
			// 1000; for scores 80, 450 and 1200 the ratings are 0, 1 and 3, so starNum becomes 4.
			if (highScore[i] < 100) {
				starType[i] = 0;
			} else if (highScore[i] >= 100 && highScore[i] < 500) {
				starType[i] = 1;
			} else if (highScore[i] >= 500 && highScore[i] < 1000) {
				starType[i] = 2;
			} else if (highScore[i] >= 1000) {
				starType[i] = 3;
			}
		}
		for (int i = 0; i < maxType; i++) {
			starNum += starType[i];
		}
		// Layout needs the bitmaps in MenuData to be loaded already, since init only reads their
		// sizes.
		init();
	}

	/***
	 * 自身初始化函数，将所有界面图片位置初始化
	 */
	public void init() {
		b_width = MenuData.bitmap[4].getWidth();
		b_height = MenuData.bitmap[4].getHeight();
		y_width = MenuData.bitmap[5].getWidth();
		y_height = MenuData.bitmap[5].getHeight();
		// 积分板
		width_penguin = MenuData.bitmap[16].getWidth();
		height_penguin = MenuData.bitmap[16].getHeight();
		width_blue = width_yellow = MenuData.bitmap[2].getWidth();
		height_blue = height_yellow = MenuData.bitmap[2].getHeight();
		width = 5;// 格子横向间距固定为5
		width_star = MenuData.bitmap[10].getWidth();
		// The star height doubles as the vertical gap between grid rows and, in drawBlue and
		// drawYellow, as the horizontal step between stars.
		height = height_star = MenuData.bitmap[10].getHeight();
		width_num = MenuData.number[0].getWidth();
		height_num = MenuData.number[0].getHeight();
		width_slash = MenuData.bitmap[15].getWidth();
		height_slash = MenuData.bitmap[15].getHeight();
		// Centres the play button; positions use the fixed standard window size from GlobalValues,
		// not the real screen size.
		play_left = (GlobalValues.StandardWindowWidth - MenuData.bitmap[8]
				.getWidth()) / 2;
		play_top = (GlobalValues.StandardWindowHeight - MenuData.bitmap[8]
				.getHeight()) / 2;
		i_left = 0;
		// Puts the help button flush with the bottom-left corner.
		i_top = (GlobalValues.StandardWindowHeight - MenuData.bitmap[6]
				.getHeight());
		select_left = (GlobalValues.StandardWindowWidth - MenuData.bitmap[11]
				.getWidth()) / 2;
		select_top = 50;
		back_left = 0;
		back_top = (GlobalValues.StandardWindowHeight - MenuData.bitmap[0]
				.getHeight());
		// Splits the width left over by two cards into three equal gaps; with a width of 800 and
		// 200-pixel cards the gap is 133, so blue starts at x = 133.
		blue_left = (GlobalValues.StandardWindowWidth - 2 * width_blue) / 3;
		blue_top = (GlobalValues.StandardWindowHeight - height_blue) / 2;
		// Mirrors the blue card: the yellow card's right edge sits one gap from the window's right
		// edge, so in the same example it starts at 800 - 200 - 133 = 467.
		yellow_left = GlobalValues.StandardWindowWidth
				- MenuData.bitmap[3].getWidth()
				- (GlobalValues.StandardWindowWidth - 2 * width_yellow)
				/ 3;
		yellow_top = (GlobalValues.StandardWindowHeight - height_yellow) / 2;
		// Centres the lock bitmap over the yellow card.
		lock_left = yellow_left
				+ (width_yellow - MenuData.bitmap[13].getWidth()) / 2;
		lock_top = yellow_top
				+ (height_yellow - MenuData.bitmap[13].getHeight()) / 2;

		// Centres a grid of 10 columns and 5 rows with nine 5-pixel gaps; for width 800 and
		// 60-pixel cells the left edge is (800 - 600 - 45) / 2 = 77. Blue, lock and yellow grids
		// share this origin.
		blue_s_left = lock_s_left = yellow_s_left = (GlobalValues.StandardWindowWidth
				- b_width * 10 - width * 9) / 2;
		blue_s_top = lock_s_top = yellow_s_top = (GlobalValues.StandardWindowHeight
				- b_height * 5 - height * 4) / 2;
		left_index = width + b_width;
		top_index = height + b_height;

	}

	/***
	 * 新游戏界面绘制
	 * 
	 * @param canvas
	 */
	public void drawPlay(Canvas canvas) {
		// one_index picks which button shows its pressed bitmap, 9 for play and 7 for help; the
		// help button is drawn in every case.
		switch (one_index) {
		case 0:
			// unDrawPlay is set while the help page is open, so only the help button stays visible
			// then.
			if (unDrawPlay == false) {
				canvas.drawBitmap(MenuData.bitmap[8], play_left, play_top, null);
			}
			canvas.drawBitmap(MenuData.bitmap[6], i_left, i_top, null);
			break;
		case 1:
			if (unDrawPlay == false) {
				canvas.drawBitmap(MenuData.bitmap[9], play_left, play_top, null);
			}
			canvas.drawBitmap(MenuData.bitmap[6], i_left, i_top, null);
			break;
		case 2:
			if (unDrawPlay == false) {
				canvas.drawBitmap(MenuData.bitmap[8], play_left, play_top, null);
			}
			canvas.drawBitmap(MenuData.bitmap[7], i_left, i_top, null);
			break;
		}
	}

	/***
	 * 选择大关界面绘制
	 * 
	 * @param canvas
	 */
	public void drawBigType(Canvas canvas) {
		canvas.drawBitmap(MenuData.bitmap[11], select_left, select_top, null);
		// Both cards shift by index so a horizontal drag scrolls them together.
		canvas.drawBitmap(MenuData.bitmap[2], blue_left + index, blue_top, null);
		canvas.drawBitmap(MenuData.bitmap[3], yellow_left + index, yellow_top,
				null);
		if (unlock_yellow == false) {
			canvas.drawBitmap(MenuData.bitmap[13], lock_left + index,
					lock_top, null);
		}
		// The score panel is drawn over the blue card and scrolls with it.
		drawScore(canvas);
		switch (two_index) {
		case 0:
			canvas.drawBitmap(MenuData.bitmap[0], back_left, back_top, null);
			break;
		case 1:
			canvas.drawBitmap(MenuData.bitmap[1], back_left, back_top, null);
			break;
		}
	}

	/***
	 * 小关页面绘制
	 * 
	 * @param canvas
	 */
	public void drawBlue(Canvas canvas) {
		canvas.drawBitmap(MenuData.bitmap[0], back_left, back_top, null);
		// Cell (i, j) sits at the origin plus j * left_index across and i * top_index down.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 10; j++) {
				canvas.drawBitmap(MenuData.bitmap[4], blue_s_left + left_index
						* j, blue_s_top + top_index * i, null);
			}
		}
		// Levels 1 to 9 in the first row get a single digit centred in the cell.
		for (int n = 1; n < 10; n++) {
			canvas.drawBitmap(MenuData.number[n], blue_s_left
					+ (b_width - MenuData.NUMBER_WIDTH) / 2 + left_index * (n - 1),
					blue_s_top + (b_height - MenuData.NUMBER_HEIGHT) / 2, null);
		}
		// For rows 1 to 4 and columns 0 to 8 the tens digit equals the row number and goes in the
		// left half of the cell.
		for (int i = 1; i < 5; i++) {
			for (int j = 1; j < 10; j++) {
				canvas.drawBitmap(MenuData.number[i], blue_s_left
						+ (b_width - MenuData.NUMBER_WIDTH * 2) / 2 + left_index * (j - 1),
						blue_s_top + (b_height - MenuData.NUMBER_HEIGHT) / 2 + top_index * i,
						null);
			}
		}
		// The units digit equals column + 1 and goes one digit width right of the tens digit; row
		// 2, column 4 thus reads 25, matching row * 10 + column + 1.
		for (int i = 1; i < 10; i++) {
			for (int j = 1; j < 5; j++) {
				canvas.drawBitmap(MenuData.number[i], blue_s_left
						+ (b_width - MenuData.NUMBER_WIDTH * 2) / 2 + MenuData.NUMBER_WIDTH + left_index * (i - 1),
						blue_s_top + (b_height - MenuData.NUMBER_HEIGHT) / 2 + top_index * j,
						null);
			}
		}
		// The last column shows 10, 20, 30, 40 and 50: tens digit row + 1 here, units digit 0 in
		// the next loop.
		for (int i = 1; i < 6; i++) {
			canvas.drawBitmap(MenuData.number[i], blue_s_left
					+ (b_width - MenuData.NUMBER_WIDTH * 2) / 2 + left_index * 9, blue_s_top
					+ (b_height - MenuData.NUMBER_HEIGHT) / 2 + top_index * (i - 1), null);
		}
		for (int i = 0; i < 5; i++) {
			canvas.drawBitmap(MenuData.number[0], blue_s_left
					+ (b_width - MenuData.NUMBER_WIDTH * 2) / 2 + MenuData.NUMBER_WIDTH + left_index * 9,
					blue_s_top + (b_height - MenuData.NUMBER_HEIGHT) / 2 + top_index * i, null);
		}
		// lock_unlock
		for (int i = 0; i < 5; i++) {
			// Locked cells get the lock overlay; unlocked cells get 0 to 3 stars above the cell,
			// using the same score thresholds as the constructor.
			for (int j = 0; j < 10; j++) {
				if (unlock_s_blue[i][j] == 0) {
					canvas.drawBitmap(MenuData.bitmap[14], lock_s_left
							+ left_index * j, lock_s_top + top_index * i, null);
				} else if (unlock_s_blue[i][j] == 1) {
					// Row * 10 + column is both the level type and its slot in highScore.
					int type = j + i * 10;
					// 星级计算
					if (highScore[type] >= 100 && highScore[type] < 500) {
						// Stars sit one star height above the cell top and step right by that same
						// height.
						canvas.drawBitmap(MenuData.bitmap[10], blue_s_left
								+ left_index * j, blue_s_top - height + top_index
								* i, null);
					} else if (highScore[type] >= 500 && highScore[type] < 1000) {
						canvas.drawBitmap(MenuData.bitmap[10], blue_s_left
								+ left_index * j, blue_s_top - height + top_index
								* i, null);
						canvas.drawBitmap(MenuData.bitmap[10], blue_s_left
								+ left_index * j + height, blue_s_top - height
								+ top_index * i, null);
					} else if (highScore[type] >= 1000) {
						canvas.drawBitmap(MenuData.bitmap[10], blue_s_left
								+ left_index * j, blue_s_top - height + top_index
								* i, null);
						canvas.drawBitmap(MenuData.bitmap[10], blue_s_left
								+ left_index * j + height, blue_s_top - height
								+ top_index * i, null);
						canvas.drawBitmap(MenuData.bitmap[10], blue_s_left
								+ left_index * j + height * 2, blue_s_top
								- height + top_index * i, null);
					}
				}
			}
		}
		// Drawn last so the pressed back bitmap covers the plain one drawn first.
		if (back_b_index) {
			canvas.drawBitmap(MenuData.bitmap[1], back_left, back_top, null);
		}
	}

	/***
	 * 小关页面绘制
	 * 
	 * @param canvas
	 */
	public void drawYellow(Canvas canvas) {
		// Same layout as drawBlue, with the yellow cell bitmap, unlock_s_yellow, and level types
		// offset by MapData.MAX_BLUE_TYPE.
		canvas.drawBitmap(MenuData.bitmap[0], back_left, back_top, null);
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 10; j++) {
				canvas.drawBitmap(MenuData.bitmap[5], yellow_s_left + left_index
						* j, yellow_s_top + top_index * i, null);
			}
		}
		for (int n = 1; n < 10; n++) {
			canvas.drawBitmap(MenuData.number[n], yellow_s_left
					+ (y_width - MenuData.NUMBER_WIDTH) / 2 + left_index * (n - 1),
					yellow_s_top + (y_height - MenuData.NUMBER_HEIGHT) / 2, null);
		}
		for (int i = 1; i < 5; i++) {
			for (int j = 1; j < 10; j++) {
				canvas.drawBitmap(MenuData.number[i], yellow_s_left
						+ (y_width - MenuData.NUMBER_WIDTH * 2) / 2 + left_index * (j - 1),
						yellow_s_top + (y_height - MenuData.NUMBER_HEIGHT) / 2 + top_index
								* i, null);
			}
		}
		for (int i = 1; i < 10; i++) {
			for (int j = 1; j < 5; j++) {
				canvas.drawBitmap(MenuData.number[i], yellow_s_left
						+ (y_width - MenuData.NUMBER_WIDTH * 2) / 2 + MenuData.NUMBER_WIDTH + left_index * (i - 1),
						yellow_s_top + (y_height - MenuData.NUMBER_HEIGHT) / 2 + top_index
								* j, null);
			}
		}
		for (int i = 1; i < 6; i++) {
			canvas.drawBitmap(MenuData.number[i], yellow_s_left
					+ (y_width - MenuData.NUMBER_WIDTH * 2) / 2 + left_index * 9, yellow_s_top
					+ (y_height - MenuData.NUMBER_HEIGHT) / 2 + top_index * (i - 1), null);
		}
		for (int i = 0; i < 5; i++) {
			canvas.drawBitmap(MenuData.number[0], yellow_s_left
					+ (y_width - MenuData.NUMBER_WIDTH * 2) / 2 + MenuData.NUMBER_WIDTH + left_index * 9,
					yellow_s_top + (y_height - MenuData.NUMBER_HEIGHT) / 2 + top_index * i,
					null);
		}
		// lock_unlock
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 10; j++) {
				if (unlock_s_yellow[i][j] == 0) {
					canvas.drawBitmap(MenuData.bitmap[14], lock_s_left
							+ left_index * j, lock_s_top + top_index * i, null);
				} else if (unlock_s_yellow[i][j] == 1) {
					// 前50关属于第一大关，type从0开始，所以type为50就是51关
					int type = i * 10 + j + MapData.MAX_BLUE_TYPE;
					// 星级计算

					if (highScore[type] >= 100 && highScore[type] < 500) {
						canvas.drawBitmap(MenuData.bitmap[10], yellow_s_left
								+ left_index * j, yellow_s_top - height + top_index
								* i, null);
					} else if (highScore[type] >= 500 && highScore[type] < 1000) {
						canvas.drawBitmap(MenuData.bitmap[10], yellow_s_left
								+ left_index * j, yellow_s_top - height + top_index
								* i, null);
						canvas.drawBitmap(MenuData.bitmap[10], yellow_s_left
								+ left_index * j + height, yellow_s_top - height
								+ top_index * i, null);
					} else if (highScore[type] >= 1000) {
						canvas.drawBitmap(MenuData.bitmap[10], yellow_s_left
								+ left_index * j, yellow_s_top - height + top_index
								* i, null);
						canvas.drawBitmap(MenuData.bitmap[10], yellow_s_left
								+ left_index * j + height, yellow_s_top - height
								+ top_index * i, null);
						canvas.drawBitmap(MenuData.bitmap[10], yellow_s_left
								+ left_index * j + height * 2, yellow_s_top
								- height + top_index * i, null);
					}
				}
			}
		}
		if (back_y_index) {
			canvas.drawBitmap(MenuData.bitmap[1], back_left, back_top, null);
		}
	}

	/***
	 * 积分板的绘制
	 */
	public void drawScore(Canvas canvas) {
		// The penguin is centred across the blue card, 10 pixels below its top; the rest of the
		// panel lines up below it.
		canvas.drawBitmap(MenuData.bitmap[16], blue_left + index
				+ (width_blue - width_penguin) / 2, blue_top + 10, null);
		// The star icon sits 30 pixels in from the card's left edge, centred vertically in the
		// space between the penguin and the card's bottom.
		canvas.drawBitmap(MenuData.bitmap[10], blue_left + index + 30, blue_top
				+ 10
				+ height_penguin
				+ (height_blue - 10 - height_penguin - height_star) / 2,
				null);
		// The count is right-aligned in three digit slots after the star icon: one digit uses the
		// third slot, two digits the last two, three digits all three. For starNum 47, 4 goes in
		// the second slot and 7 in the third.
		if (starNum < 10) {
			canvas.drawBitmap(MenuData.number[starNum], blue_left + index + 30
					+ width_star + width_num * 2, blue_top + 10 + height_penguin
					+ (height_blue - 10 - height_penguin - height_num) / 2,
					null);
		} else if (starNum < 100) {
			int star_a = starNum / 10;
			int star_b = starNum - star_a * 10;
			canvas.drawBitmap(MenuData.number[star_a], blue_left + index + 30
					+ width_star + width_num, blue_top + 10 + height_penguin
					+ (height_blue - 10 - height_penguin - height_num) / 2,
					null);
			canvas.drawBitmap(MenuData.number[star_b], blue_left + index + 30
					+ width_star + width_num * 2, blue_top + 10 + height_penguin
					+ (height_blue - 10 - height_penguin - height_num) / 2,
					null);
		} else {
			// Splits into hundreds, tens and units; 123 gives 1, 2 and 3.
			int star_a = starNum / 100;
			int star_b = (starNum - star_a * 100) / 10;
			int star_c = starNum - star_a * 100 - star_b * 10;
			canvas.drawBitmap(MenuData.number[star_a], blue_left + index + 30
					+ width_star, blue_top + 10 + height_penguin
					+ (height_blue - 10 - height_penguin - height_num) / 2,
					null);
			canvas.drawBitmap(MenuData.number[star_b], blue_left + index + 30
					+ width_star + width_num, blue_top + 10 + height_penguin
					+ (height_blue - 10 - height_penguin - height_num) / 2,
					null);
			canvas.drawBitmap(MenuData.number[star_c], blue_left + index + 30
					+ width_star + width_num * 2, blue_top + 10 + height_penguin
					+ (height_blue - 10 - height_penguin - height_num) / 2,
					null);
		}
		// slash
		canvas.drawBitmap(MenuData.bitmap[15], blue_left + index + 30
				+ width_star + width_num * 3, blue_top + 10 + height_penguin
				+ (height_blue - 10 - height_penguin - height_slash) / 2,
				null);
		// 总星数定为150
		canvas.drawBitmap(MenuData.number[1], blue_left + index + 30 + width_star
				+ width_num * 3 + width_slash, blue_top + 10 + height_penguin
				+ (height_blue - 10 - height_penguin - height_num) / 2,
				null);
		// Digits of the fixed total follow the slash one digit width apart, in slots four to six.
		canvas.drawBitmap(MenuData.number[5], blue_left + index + 30 + width_star
				+ width_num * 4 + width_slash, blue_top + 10 + height_penguin
				+ (height_blue - 10 - height_penguin - height_num) / 2,
				null);
		canvas.drawBitmap(MenuData.number[0], blue_left + index + 30 + width_star
				+ width_num * 5 + width_slash, blue_top + 10 + height_penguin
				+ (height_blue - 10 - height_penguin - height_num)
				/ 2, null);
	}

	/***
	 * Canvas绘制主函数
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		// Each page method draws only its own elements; the static status chooses which one.
		switch (status) {
		case 0:
			// 第一级页面
			drawPlay(canvas);
			break;
		case 1:
			// 第二级页面，展示大关关卡
			drawBigType(canvas);
			break;
		case 2:
			// 第三级小关页面的绘制
			drawBlue(canvas);
			break;
		case 3:
			// 第三级小关页面的绘制

			drawYellow(canvas);
			break;
		}
	}

	/***
	 * 按键按下事件
	 * 
	 * @param x
	 * @param y
	 */
	public void onKeyDown(int x, int y) {
		switch (status) {
		case 0:
			// The play button cannot be hit while the help page hides it.
			if (unDrawPlay == false) {
				if (x >= play_left && x <= play_left + MenuData.bitmap[8].getWidth()
						&& y >= play_top
						&& y <= play_top + MenuData.bitmap[8].getHeight()) {
					one_index = 1;
				}
			}
			// Checked after the play button, so a touch inside both areas ends as a help press.
			if (x >= 0 && x <= MenuData.bitmap[6].getWidth() && y >= i_top
					&& y <= GlobalValues.StandardWindowHeight) {
				one_index = 2;
			}
			break;
		case 1:
			// Back only marks a press here; the page changes in onKeyUp.
			if (x >= 0 && x <= MenuData.bitmap[0].getWidth() && y >= back_top
					&& y <= GlobalValues.StandardWindowHeight) {
				two_index = 1;
			}
			// Hit boxes add index so taps match the scrolled card positions; unlike back, a card
			// switches page already on touch down and resets the scroll.
			if (x >= (blue_left + index)
					&& x <= (blue_left + MenuData.bitmap[2].getWidth() + index)
					&& y >= blue_top
					&& y <= (blue_top + MenuData.bitmap[2].getHeight())) {
				NdkInteropClass.playSound(R.raw.click, 100);
				status = 2;
				two_index = 0;
				index = 0;
			} else if (x >= (yellow_left + index)
					&& x <= (yellow_left + MenuData.bitmap[3].getWidth() + index)
					&& y >= (yellow_top)
					&& y <= yellow_top + MenuData.bitmap[3].getHeight()
					&& unlock_yellow) {
				NdkInteropClass.playSound(R.raw.click, 100);
				status = 3;
				two_index = 0;
				index = 0;
			}
			break;
		case 2:
			if (x >= 0 && x <= MenuData.bitmap[0].getWidth() && y >= back_top
					&& y <= GlobalValues.StandardWindowHeight) {
				back_b_index = true;
			}
			// Only unlocked cells react; the hit box is the cell bitmap without gaps, since
			// b_width * j + width * j equals j * left_index.
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 10; j++) {
					if (unlock_s_blue[i][j] == 1) {
						if (x >= (blue_s_left + b_width * j + width * j)
								&& x <= (blue_s_left + b_width * (j + 1) + width
										* j)
								&& y >= (blue_s_top + height * i + b_height * i)
								&& y <= (blue_s_top + b_height * (i + 1) + height
										* i)) {

							// 在这进行游戏点击事件的处理
							MapData.setType(i * 10 + j);
							// The chosen level type is row * 10 + column, the same index used for
							// its highScore slot.
							NdkInteropClass.playSound(R.raw.click, 100);
							MainGameActivity.switchView(2);
						}
					}
				}
			}
			break;
		case 3:
			if (x >= 0 && x <= MenuData.bitmap[0].getWidth() && y >= back_top
					&& y <= GlobalValues.StandardWindowHeight) {
				back_y_index = true;
			}
			if (x >= 0 && x <= MenuData.bitmap[0].getWidth() && y >= back_top
					&& y <= GlobalValues.StandardWindowHeight) {
				back_y_index = true;
			}
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 10; j++) {
					if (unlock_s_yellow[i][j] == 1) {
						if (x >= (yellow_s_left + y_width * j + width * j)
								&& x <= (yellow_s_left + (j + 1) * y_width + width * j)
								&& y >= (yellow_s_top + y_height * i + height * i)
								&& y <= (yellow_s_top + y_height * (i + 1) + height * i)) {
							// Yellow types continue after the blue ones by adding
							// MapData.MAX_BLUE_TYPE.
							MapData.setType(i * 10 + j + MapData.MAX_BLUE_TYPE);
							NdkInteropClass.playSound(R.raw.click, 100);
							MainGameActivity.switchView(2);
						}
					}
				}
			}
		}
	}

	/***
	 * 按键移动事件
	 * 
	 * @param downX
	 * @param downY
	 * @param x
	 * @param y
	 */
	public void onKeyMove(int downX, int downY, int x, int y) {
		// Moving off a pressed button cancels its press so the following onKeyUp does nothing;
		// moving back onto it does not restore the press.
		switch (status) {
		case 0:
			switch (one_index) {
			// 最初始的按下为夹层按键，那时候没有问题
			// 但是移动之后，按下的图片弹回原初状态；而抬起事件收不到因为移动弹回，不进入开始事件
			case 1:
				if (x < play_left || x > play_left + MenuData.bitmap[8].getWidth()
						|| y < play_top
						|| y > play_top + MenuData.bitmap[8].getHeight()) {
					one_index = 0;
				}
				break;
			// The help button starts at x = 0, so only its right, top and bottom edges are tested.
			case 2:
				if (x > MenuData.bitmap[6].getWidth() || y < i_top
						|| y > GlobalValues.StandardWindowHeight) {
					one_index = 0;
				}
				break;
			}
			break;
		case 1:
			switch (two_index) {
			case 1:
				if (x > MenuData.bitmap[0].getWidth() || y < back_top
						|| y > GlobalValues.StandardWindowHeight) {
					two_index = 0;
				}
				break;
			}
			break;
		case 2:
			if (back_b_index) {
				if (x > MenuData.bitmap[0].getWidth() || y < back_top
						|| y > GlobalValues.StandardWindowHeight)
					back_b_index = false;
			}
			break;
		case 3:
			if (back_y_index) {
				if (x > MenuData.bitmap[0].getWidth() || y < back_top
						|| y > GlobalValues.StandardWindowHeight)
					back_y_index = false;
			}
			break;
		}

	}

	/***
	 * 滑动滚屏
	 * 
	 * @param skip
	 */
	public void move(int skip) {
		// Adds a drag delta to the scroll offset; successive calls sum until leaving page 1 resets
		// it.
		index += skip;
	}

	/***
	 * Help标志位获取
	 * 
	 * @return
	 */
	public int getHelp() {
		// Turns Help's flag into 0 or 1 so onKeyUp can switch on it.
		if (Help.getIsHelp()) {
			return 1;
		} else {
			return 0;
		}
	}

	/***
	 * 按键抬起事件
	 * 
	 * @param x
	 * @param y
	 */
	public void onKeyUp(int x, int y) {
		switch (status) {
		case 0:
			// Acts only if the press survived onKeyMove.
			if (one_index == 1) {
				NdkInteropClass.playSound(R.raw.click, 100);
				status = 1;
				one_index = 0;
			} else if (one_index == 2) {
				NdkInteropClass.playSound(R.raw.click, 100);
				// Each help tap toggles: it either opens the help page and hides the play button,
				// or closes it and shows the button again.
				switch (getHelp()) {
				case 0:
					// 进入help页面
					unDrawPlay = true;
					Help.setIsHelp(true);
					break;
				case 1:
					Help.setIsHelp(false);
					unDrawPlay = false;
					break;
				}
				one_index = 0;
			}
			break;
		case 1:
			// Back from the big-level page returns to page 0 and clears the scroll offset.
			if (two_index == 1) {
				NdkInteropClass.playSound(R.raw.click, 100);
				status = 0;
				two_index = 0;
				index = 0;
			}
			break;
		case 2:
			// Back from a level grid returns to the big-level page; index was already reset when
			// the grid was entered.
			if (back_b_index) {
				NdkInteropClass.playSound(R.raw.click, 100);
				status = 1;
				back_b_index = false;
			}
			break;
		case 3:
			if (back_y_index) {
				NdkInteropClass.playSound(R.raw.click, 100);
				status = 1;
				back_y_index = false;
			}
			break;
		}
	}

	/***
	 * 得到高分数
	 * 
	 * @param context
	 * @return 一个数组对应解开的关卡对应的最高分数
	 */
	public long[] getHighScore(Context context) {
		// Opens the score database, reads one row per saved level and closes it again before
		// returning.
		MyDataBaseHelper myData = new MyDataBaseHelper(context);
		myData.open();
		if (myData.fetchAllData().getCount() != 0) {
			// 获得最高的解锁关卡数目
			maxType = myData.fetchAllData().getCount();
			// One slot more than there are saved rows; the extra slot stays 0.
			highScore = new long[maxType + 1];
			for (int i = 0; i < maxType; i++) {
				// Column 1 of each row is read as the score; rows are fetched by position 0 to
				// maxType - 1.
				highScore[i] = myData.fetchData(i).getInt(1);
			}
			// 选择关卡界面显示小关
			if (maxType < MapData.MAX_BLUE_TYPE) {
				// Unlocks the first maxType cells in row-major order: full rows before the last,
				// then col cells of the last. For 23 saved rows, col is 3 and row is 3, so rows 0
				// and 1 open fully and row 2 opens columns 0 to 2.
				int col = maxType % 10;
				int row = maxType / 10 + 1;
				for (int i = 0; i < row; i++) {
					for (int j = 0; j < 10; j++) {
						if (i == row - 1) {
							for (int k = 0; k < col; k++) {
								unlock_s_blue[i][k] = 1;
							}
						} else {
							unlock_s_blue[i][j] = 1;
						}
					}
				}
			} else {
				// With at least MapData.MAX_BLUE_TYPE saved rows every blue cell opens.
				for (int x = 0; x < 5; x++) {
					for (int y = 0; y < 10; y++) {
						unlock_s_blue[x][y] = 1;
					}
				}
			}
		} else {
			// Without saved rows only the first blue cell opens; maxType stays 0, so the
			// constructor builds no ratings and starNum is 0.
			highScore = new long[1];
			unlock_s_blue[0][0] = 1;
		}
		myData.close();
		return highScore;
	}

}
