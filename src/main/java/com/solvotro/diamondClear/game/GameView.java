/*
 * Runs one round of the puzzle on a SurfaceView. A thread started when the surface is created
 * repeatedly sleeps about 20 ms, then draws and advances the game while holding the holder lock.
 * Touches arrive on the UI thread and are queued as Runnables, which logic runs first, so board
 * and brick changes happen on the game thread. logic scrolls the map, moves the lifted brick and
 * tracks elapsed time against a 180-second limit. Once the board settles it checks for a win or an
 * unmatched cell, and after a delay it sets GameOver.over_status and switches views.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.admob.android.ads.AdView;
import com.solvotro.diamondClear.core.GlobalValues;
import com.solvotro.diamondClear.core.NdkInteropClass;

import java.util.LinkedList;
import java.util.Queue;

public class GameView extends SurfaceView implements Runnable,
		SurfaceHolder.Callback {
	/**
	 * Elapsed seconds after which calTime plays the switch sound once, before the 180-second limit
	 * is reached.
	 */
	public static final int SOUNDSWITCH = 150;
	SurfaceHolder holder;
	Thread gameThread;
	/**
	 * Volatile because surfaceDestroyed clears it on the UI thread while run polls it on the game
	 * thread; surfaceCreated does not set it, so setIsRunning(true) must come first or run exits
	 * at once.
	 */
	volatile boolean isRunning = false;
	Context context;
	GameMap gameMap;
	MapData mapData;
	/**
	 * The brick lifted out of the board, or null; Brick.b_status selects how it moves each frame.
	 */
	static Brick brick;
	Time timeImage;
	public static int nowTime = 0;
	boolean win = false;
	boolean fail = false;
	private int sleepTime = 20;
	/**
	 * Filled by onTouchEvent on the UI thread and drained by logic on the game thread; both sides
	 * lock on the queue itself.
	 */
	Queue<Runnable> events = new LinkedList<Runnable>();
	/**
	 * Round start in ms, taken at construction; calTime measures elapsed time from here.
	 */
	public long startTime = System.currentTimeMillis();
	private long current = 0;
	/**
	 * b_index and a_index are 1 while the back or again button is held, which picks the pressed
	 * image and suppresses brick and map drags.
	 */
	private int b_index = 0;
	private int a_index = 0;
	/**
	 * Frames counted after a win or fail before leaving for the results view.
	 */
	private int fail_win_time = 0;
	/**
	 * Frame counter reused by winOrFail for its delays: 30 frames for time-out or win, 50 for the
	 * fail blink.
	 */
	private int time = 0;
	/**
	 * Cell value isFail found without a partner; -1 until then.
	 */
	private int failNum = -1;
	/**
	 * Blink step count; its parity picks whether the unmatched cell is blanked or restored.
	 */
	private int num = 0;
	/**
	 * True while the unmatched cell is blanked; logic stops scrolling and moving the brick while
	 * set.
	 */
	private boolean failOrShow = false;
	private int fail_row = 0;
	private int fail_col = 0;
	public static int startNum = 0;

	public static int getStartNum() {
		return startNum;
	}

	public static void setNowTime(int nowTime) {
		GameView.nowTime = nowTime;
	}

	public static int getNowTime() {
		return nowTime;
	}

	private int back_width;
	private int back_height;
	private int again_width;
	private int again_height;
	private boolean isOnTouch = false;
	private boolean isCreateAndMove = false;
	private boolean soundSwitched = false;

	public GameView(Context context, AttributeSet aset) {
		super(context, aset);
		init(context);
	}

	public GameView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Registers for surface callbacks so the game thread starts in surfaceCreated, and caches
	 * button sizes used for drawing and for hit tests in the touch handlers.
	 */
	public void init(Context context) {
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		mapData = new MapData(context);
		gameMap = new GameMap();
		timeImage = new Time();
		startNum = mapData.getNum();
		back_width = mapData.backImage[0].getWidth();
		back_height = mapData.backImage[0].getHeight();
		again_width = mapData.againImage[0].getWidth();
		again_height = mapData.againImage[0].getHeight();
	}

	public void draw() {
		Canvas canvas = holder.lockCanvas();
		// Layers paint back to front: background, board, lifted brick, the two bottom-corner
		// buttons, then the timer or the result overlay.
		canvas.drawBitmap(mapData.bgImage, 0, 0, null);
		gameMap.draw(canvas);
		if (brick != null) {
			brick.draw(canvas);
		}
		switch (b_index) {
		case 0:
			canvas.drawBitmap(mapData.backImage[0], 0,
					GlobalValues.StandardWindowHeight - back_height, null);
			break;
		case 1:
			canvas.drawBitmap(mapData.backImage[1], 0,
					GlobalValues.StandardWindowHeight - back_height, null);
			break;
		}
		switch (a_index) {
		case 0:// again_draw_status
			canvas
					.drawBitmap(mapData.againImage[0],
							GlobalValues.StandardWindowWidth - again_width,
							GlobalValues.StandardWindowHeight - again_height,
							null);
			break;
		case 1:// again_draw_status
			canvas
					.drawBitmap(mapData.againImage[1],
							GlobalValues.StandardWindowWidth - again_width,
							GlobalValues.StandardWindowHeight - again_height,
							null);
			break;
		}
		// The timer shows only while the round is undecided; afterwards image[0] (win) or image[1]
		// (fail) is drawn at the origin.
		if ((win == false && fail == false))
			timeImage.draw(canvas);
		else {
			if (win)
				canvas.drawBitmap(mapData.image[0], 0, 0, null);
			if (fail)
				canvas.drawBitmap(mapData.image[1], 0, 0, null);
		}
		if (canvas != null)
			holder.unlockCanvasAndPost(canvas);
	}

	public void setIsCreateAndMove(boolean isCreateAndMove) {
		this.isCreateAndMove = isCreateAndMove;
	}

	public boolean getIsCreateAndMove() {
		return isCreateAndMove;
	}

	/**
	 * Each pass draws before updating, so a frame shows the state left by the previous logic pass;
	 * exceptions are printed and the loop continues.
	 */
	public void run() {
		while (isRunning) {
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (holder) {
				try {
					draw();
					logic();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setIsRunning(boolean isRun) {
		this.isRunning = isRun;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * A new thread per surface creation; surfaceDestroyed only clears the flag, so the old thread
	 * exits after its current pass.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		gameThread = new Thread(this);
		gameThread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		isRunning = false;
	}

	/**
	 * Scrolls the board each frame, calling clearBrick first when it is not already moving down.
	 * When a brick is lifted and the cell above its origin holds a piece, scrolling waits until
	 * the brick is a full cell away from its origin column: with cell width 40, map x 0 and column
	 * 2, it waits for x >= 120 or x <= 40.
	 */
	public void moveMap() {
		if (brick != null) {
			if (b_cRow > 0
					&& mapData.backMap[mapData.getType()][b_cRow - 1][b_cCol] != MapData.TO_GO
					&& mapData.backMap[mapData.getType()][b_cRow - 1][b_cCol] != MapData.WALL) {
				if (brick.getX() >= (b_cCol + 1) * MapData.mapCell_width + gameMap.getPosX()
						|| brick.getX() <= (b_cCol - 1) * MapData.mapCell_width + gameMap.getPosX()) {
					if (!gameMap.isMoveDown()) {
						gameMap.clearBrick();
					}
					gameMap.moveDown();
				}
			} else {
				if (!gameMap.isMoveDown()) {
					gameMap.clearBrick();
				}
				gameMap.moveDown();
			}
		} else {
			if (!gameMap.isMoveDown()) {
				gameMap.clearBrick();
			}
			gameMap.moveDown();
		}
	}

	/**
	 * Status -1 drops the brick and clears the create-and-move flag; 0 calls move(0, 0), 1 moves
	 * right, 2 left, 3 down; other values do nothing.
	 */
	public void moveBrick() {
		if (brick != null) {
			switch (Brick.b_status) {
			case -1:
				brick = null;
				setIsCreateAndMove(false);
				break;
			case 0:
				brick.move(0, 0);
				break;
			case 1:
				brick.moveRight();
				break;
			case 2:
				brick.moveLeft();
				break;
			case 3:
				brick.moveDown();
				break;
			}
		}
	}

	public int getFailOrShow() {
		// Even num gives 0 (blank the cell), odd gives 1 (restore it), so successive frames
		// alternate.
		return num % 2 == 0 ? 0 : 1;
	}

	/**
	 * Keeps the last matching cell in row-major order; if none matches, fail_row and fail_col keep
	 * their earlier values.
	 */
	public void getRowAndCol() {
		for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
				if (mapData.backMap[mapData.getType()][i][j] == failNum) {
					fail_row = i;
					fail_col = j;
				}
			}
		}
	}

	/**
	 * 0 once 180 seconds have passed, 1 otherwise.
	 */
	public int getIsOverTime() {
		return isOverTime() ? 0 : 1;
	}

	/**
	 * On time-out, input is blocked and fail is set after 30 more frames. Otherwise, once the
	 * board is settled or a delay is already running (isOnTouch), an unmatched cell blinks for 50
	 * frames before fail, or an empty board sets win after 30 frames. isOnTouch stays true during
	 * these delays, so logic stops moving pieces and touches are ignored.
	 */
	public void winOrFail() {
		switch (getIsOverTime()) {
		case 0:
			isOnTouch = true;
			time++;
			if (time > 30) {
				time = 0;
				fail = true;
				isOnTouch = false;
			}
			break;
		case 1:
			if ((isOnTouch || calWinOrFail())) {
				// keep blinking the unmatched cell once a fail was detected
				if (failOrShow || isFail()) {
					// The cell is located once, at the first blink step, while time and num are
					// both zero.
					if (time == 0 && num == 0) {
						getRowAndCol();
					}
					switch (getFailOrShow()) {
					case 0:
						gameMap.setMapCell(fail_row, fail_col, MapData.TO_GO);
						failOrShow = true;
						isOnTouch = true;
						break;
					case 1:
						gameMap.setMapCell(fail_row, fail_col, failNum);
						failOrShow = false;
						isOnTouch = true;
						break;
					}
					num++;
					time++;
					// When the blink ends the cell is left showing failNum.
					if (time > 50) {
						time = 0;
						num = 0;
						gameMap.setMapCell(fail_row, fail_col, failNum);
						fail = true;
						isOnTouch = false;
					}
				} else if (!failOrShow && isWin()) {
					isOnTouch = true;
					time++;
					if (time > 30) {
						time = 0;
						win = true;
						isOnTouch = false;
					}
				}
			}
			break;
		}
	}

	/**
	 * Called each frame after a fail; after 101 frames it records result 0, clears fail and
	 * switches to view 3.
	 */
	public void failGame() {
		fail_win_time++;
		if (fail_win_time > 100) {
			GameOver.over_status = 0;
			fail = false;
			MainGameActivity.switchView(3);
		}
	}

	public void winGame() {
		fail_win_time++;
		if (fail_win_time > 100) {
			// Result 1 while a further type exists, 2 on the last: with MAX_TYPE 5, type 3 gives 1
			// and type 4 gives 2.
			if (mapData.getType() < mapData.MAX_TYPE - 1) {
				GameOver.over_status = 1;
			} else {
				GameOver.over_status = 2;
			}
			win = false;
			MainGameActivity.switchView(3);
		}
	}
	
	public void setSoundSwitch(boolean soundSwitch)
	{
		this.soundSwitched = soundSwitch;
	}
	
	public boolean getSoundSwitch()
	{
		return soundSwitched;
	}

	private float y = 0;

	/**
	 * nowTime is whole seconds. y maps elapsed ms onto the timer height minus 5 over 180 s: height
	 * 185 at 90000 ms gives 180 / 180 / 1000 * 90000 = 90 px.
	 */
	public void calTime() {
		current = System.currentTimeMillis() - startTime;
		nowTime = (int) (current / 1000);
		y = ((float) (timeImage.getTimeHeight() - 5)) / 180 / 1000 * current;
		timeImage.movePoint(y);
		// soundSwitched stops the sound from repeating once 150 seconds have passed.
		if(nowTime > SOUNDSWITCH && !soundSwitched)
		{
			soundSwitched = true;
			NdkInteropClass.playSwitch(2);
		}
	}
	
	
	
	/**
	 * All three 8 px steps happen in one call, so only the final position is drawn: x snaps to the
	 * next column, the brick's cell is written at (row, col + 1), and the brick is dropped with
	 * status -1.
	 */
	public void runToRight() {
		int i = 0;
		while (i < 3) {
			brick.move(8, 0);
			i++;
			if (i == 3) {
				brick.setX((brick.getCol() + 1) * MapData.mapCell_width + gameMap.getPosX());
				brick.setIsClearRight(true);
				brick.setIsRunningToRight(false);
				gameMap.setMapCell(brick.getRow(), brick.getCol() + 1, brick
						.getCell());
				brick = null;
				Brick.b_status = -1;
			}
		}
	}
	
	/**
	 * Mirror of runToRight: 24 px left, then snaps to col - 1 and writes the cell there.
	 */
	public void runToLeft() {
		int i = 0;
		while (i < 3) {
			brick.move(-8, 0);
			i++;
			if (i == 3) {
				brick.setX((brick.getCol() - 1) * MapData.mapCell_width + gameMap.getPosX());
				brick.setIsClearLeft(true);
				brick.setIsRunningToLeft(false);
				gameMap.setMapCell(brick.getRow(), brick.getCol() - 1, brick
						.getCell());
				brick = null;
				Brick.b_status = -1;
			}
		}
	}

	/**
	 * Unless input is blocked, the clock advances and either a slide finishes or the map scrolls
	 * and the brick moves, skipped while blinking. winOrFail runs every undecided frame, even
	 * while blocked, so its delays keep counting; once decided, winGame or failGame counts down.
	 */
	public void logic() {
		Runnable r;
		// run all queued touch events before updating the game state
		synchronized (events) {
			while ((r = events.poll()) != null) {
				r.run();
			}
		}
		switch (getWinOrFail()) {
		case -1:
			if(!isOnTouch)
			{
				calTime();
				if(brick != null)
				{
					if(brick.getIsRunningToRight() || brick.getIsRunningToLeft())
					{
						if(brick.getIsRunningToRight())
						{
							runToRight();
						}else if(brick.getIsRunningToLeft())
						{
							runToLeft();
						}
					}else
					{
						if (failOrShow == false) {
							moveMap();
							moveBrick();
						}
					}
				}else
				{
					if (failOrShow == false) {
						moveMap();
						moveBrick();
					}
				}
			}
			winOrFail();
			break;
		case 0:
			winGame();
			break;
		case 1:
			failGame();
			break;
		}

	}

	/**
	 * Origin cell of the brick lifted in onKeyDown; moveMap reads it.
	 */
	private int b_cRow;
	private int b_cCol;

	/**
	 * cal holds the row at index 0 and the column at index 1.
	 */
	public void setRowAndCol(int[] cal) {
		b_cRow = cal[0];
		b_cCol = cal[1];
	}

	/**
	 * True only when no cell of gameMap holds a brick.
	 */
	public boolean isCreateBrick() {
		for (int i = 0; i < mapData.MAXROW; i++) {
			for (int j = 0; j < mapData.MAXCOL; j++) {
				if (gameMap.brick[i][j] != null) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Down, move and up coordinates. onKeyMove is passed pointX and pointY as they are when its
	 * Runnable runs, and onKeyUp reads lastX and lastY rather than its parameters.
	 */
	static int lastX = 0;
	static int lastY = 0;
	static int curX = 0;
	static int curY = 0;
	static int pointX = 0;
	static int pointY = 0;

	/**
	 * When the last press fell in the top-right corner (x > 450, y < 30), sets cells of the
	 * current map to TO_GO.
	 */
	public void test() {
		if (pointX > 450 && pointY < 30) {
			for (int i = 0; i < mapData.MAXROW; i++) {
				for (int j = 0; j < mapData.MAXCOL; j++) {
					if (mapData.backMap[mapData.getType()][i][j] != MapData.TO_GO
							|| mapData.backMap[mapData.getType()][i][j] != MapData.WALL) {
						mapData.backMap[mapData.getType()][i][j] = MapData.TO_GO;
					}
				}
			}
		}
	}

	/**
	 * Settled board: no lifted brick, status -1, no brick in gameMap, not scrolling and not
	 * clearing; onKeyDown and winOrFail both require this.
	 */
	public boolean calWinOrFail() {
		return (brick == null
				&& Brick.b_status == -1
				&& isCreateBrick() == true
				&& gameMap.isMoveDown() == false
				&& gameMap.isClearBrick() == false);
	}

	/**
	 * Ignored while isOnTouch; each Runnable captures its own final coordinates, and every event
	 * is consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (isOnTouch)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			final int px1 = (int) event.getX();
			pointX = px1;
			final int py1 = (int) event.getY();
			pointY = py1;
			Runnable r1 = new Runnable() {
				public void run() {
					onKeyDown(px1, py1);
				}
			};
			synchronized (events) {
				events.add(r1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final int px2 = (int) event.getX();
			curX = px2;
			final int py2 = (int) event.getY();
			curY = py2;
			Runnable r2 = new Runnable() {
				public void run() {
					onKeyMove(px2, py2, pointX, pointY);
				}
			};
			synchronized (events) {
				events.add(r2);
			}
			break;
		case MotionEvent.ACTION_UP:
			final int px3 = (int) event.getX();
			lastX = px3;
			final int py3 = (int) event.getY();
			lastY = py3;
			Runnable r3 = new Runnable() {
				public void run() {
					onKeyUp(px3, py3);
				}
			};
			synchronized (events) {
				events.add(r3);
			}
			break;
		}
		return true;
	}

	/**
	 * Win is checked first: 0 win, 1 fail, -1 undecided.
	 */
	public int getWinOrFail() {
		return (win ? 0 : (fail ? 1 : (-1)));
	}

	/**
	 * Acts only on a settled board: a press on a button marks it pressed; on an empty or wall cell
	 * it starts a map drag; on any other cell it lifts the value into a new Brick, blanks the cell
	 * and sets status 0. A brick placed outside the screen gets status -1 and the rest is skipped.
	 * After a win or fail, a tap jumps straight to results.
	 */
	public void onKeyDown(int pointX, int pointY) {
		switch (getWinOrFail()) {
		// fail & win is false
		case -1:
			if (calWinOrFail()) {
				if (pointX >= 0
						&& pointX <= back_width
						&& pointY >= (GlobalValues.StandardWindowHeight - back_height)
						&& pointY <= GlobalValues.StandardWindowHeight) {
					b_index = 1;
				} else if (pointX >= (GlobalValues.StandardWindowWidth - again_width)
						&& pointX <= GlobalValues.StandardWindowWidth
						&& pointY >= (GlobalValues.StandardWindowHeight - again_height)
						&& pointY <= GlobalValues.StandardWindowHeight) {
					a_index = 1;
				}
				else {
					// Taps mapping to a row or column outside the board are ignored.
					setRowAndCol(gameMap.calRowAndCol(pointX, pointY));
					if (b_cRow >= 0 && b_cRow < mapData.MAXROW && b_cCol >= 0
							&& b_cCol < mapData.MAXCOL) {
						if (mapData.backMap[mapData.getType()][b_cRow][b_cCol] == MapData.TO_GO
								|| mapData.backMap[mapData.getType()][b_cRow][b_cCol] == MapData.WALL) {
							gameMap.onKeyDown(pointX, pointY);
						} else {
							brick = new Brick(gameMap
									.getPosition(pointX, pointY));
							if (brick.getX() < 0
									|| brick.getY() < 0
									|| brick.getX() > GlobalValues.StandardWindowWidth - MapData.mapCell_width
									|| brick.getY() > GlobalValues.StandardWindowHeight - MapData.mapCell_height) {
								Brick.b_status = -1;
								break;
							}
							brick
									.setCell(mapData.backMap[mapData.getType()][b_cRow][b_cCol]);
							gameMap.setMapCell(b_cRow, b_cCol, MapData.TO_GO);
							if (brick != null) {
								Brick.b_status = 0;
								setIsCreateAndMove(true);
							}
						}
					}
				}
			}
			break;
		case 0:// game win
			if (mapData.getType() < mapData.MAX_TYPE - 1) {
				GameOver.over_status = 1;
			} else {
				GameOver.over_status = 2;
			}
			win = false;
			MainGameActivity.switchView(3);
			break;
		case 1:// game fail
			GameOver.over_status = 0;
			fail = false;
			MainGameActivity.switchView(3);
			break;
		}
	}

	/**
	 * Drags the brick unless it is falling (status 3), otherwise the map if it is moving. With a
	 * button held, moving off it releases the button, so lifting the finger elsewhere does not
	 * trigger it.
	 */
	public void onKeyMove(int curX, int curY, int pointX, int pointY) {
		if (b_index == 0 && a_index == 0) {
			if (brick != null && Brick.b_status != -1 && Brick.b_status != 3) {
				if(getIsCreateAndMove() == true)
				brick.onKeyMove(pointX, pointY, curX, curY);
			} else if (GameMap.isMoving()) {
				gameMap.onKeyMove(pointX, pointY, curX, curY);
			}
		} else if (b_index == 1) {
			if (curX > back_width || curY < GlobalValues.StandardWindowHeight - back_height ) {
				b_index = 0;
			}
		} else if (a_index == 1) {
			if (curX < (GlobalValues.StandardWindowWidth - again_width)
					|| curY < (GlobalValues.StandardWindowHeight - again_height)) {
				a_index = 0;
			}
		}
	}

	/**
	 * Releasing on the again button resets nowTime and switches to view 2; releasing on back
	 * switches to view 1; releasing elsewhere only clears the pressed state.
	 */
	public void onKeyUp(int x, int y) {
		if (a_index == 0 && b_index == 0) {
			if (Brick.b_status != -1) {
				if(getIsCreateAndMove() == true)
				brick.onKeyUp(lastX, lastY);
			} else if (GameMap.isMoving()) {
				gameMap.onKeyUp(lastX, lastY);
			}
		} else if (a_index == 1) {
			if (lastX >= (GlobalValues.StandardWindowWidth - again_width)
					&& lastX <= GlobalValues.StandardWindowWidth
					&& lastY >= (GlobalValues.StandardWindowHeight - again_height)
					&& lastY <= GlobalValues.StandardWindowHeight) {
				NdkInteropClass.playSound(R.raw.click, 100);
				mapData.setType(mapData.getType());
				GameView.setNowTime(0);
				MainGameActivity.switchView(2);
			}
			else {
				a_index = 0;
			}
		} else if (b_index == 1) {
			if (lastX >= 0 && lastX <= back_width
					&& lastY >= (GlobalValues.StandardWindowHeight - back_height)
					&& lastY <= GlobalValues.StandardWindowHeight) {
				NdkInteropClass.playSound(R.raw.click, 100);
				b_index = 0;
				MainGameActivity.switchView(1);
			}
			else {
				b_index = 0;
			}
		}
	}

	/**
	 * Ensures hideAd posts at most one message until resetAd re-arms it.
	 */
	boolean adHidden = false;
	/**
	 * Bound to the looper of the thread that constructs the view, so hideAd calls from the game
	 * thread change visibility there; exceptions, such as views not yet set, are swallowed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				ad.setVisibility(View.INVISIBLE);
				imgAd.setVisibility(View.INVISIBLE);
			} catch (Exception e) {

			}
		}
	};

	/**
	 * True when every cell is a wall or TO_GO; also hides the ad.
	 */
	public boolean isWin() {
		for (int i = 0; i < mapData.MAXROW; i++) {
			for (int j = 0; j < mapData.MAXCOL; j++) {
				if ((mapData.backMap[mapData.getType()][i][j] != MapData.WALL)
						&& (mapData.backMap[mapData.getType()][i][j] != MapData.TO_GO)) {
					return false;
				}
			}
		}
		hideAd();
		return true;
	}

	public boolean isOverTime() {
		boolean flag = false;
		if (nowTime >= 180) {
			flag = true;
			hideAd();
		}
		return flag;
	}

	/**
	 * Collects the non-empty, non-wall values; a value with no equal elsewhere becomes failNum.
	 * For [3, 5, 3], 3 finds its partner, while 5 reaches k == point with no match, so failNum is
	 * 5; a result of 0 is rejected.
	 */
	public boolean isFail() {
		int count[] = new int[MapData.MAXROW * MapData.MAXCOL];
		int point = 0;
		for (int i = 0; i < mapData.MAXROW; i++) {
			for (int j = 0; j < mapData.MAXCOL; j++) {
				if ((mapData.backMap[mapData.getType()][i][j] != MapData.TO_GO)
						&& (mapData.backMap[mapData.getType()][i][j] != MapData.WALL)) {
					count[point] = mapData.backMap[mapData.getType()][i][j];
					point++;
				}
			}
		}
		for (int t = 0; t < point + 1; t++) {
			for (int k = 0; k < point + 1; k++) {
				if (point == 0) {
					failNum = count[point];
					if(failNum != 0)
					return true;
				} else {
					if (k != t) {
						if (count[k] == count[t]) {
							break;
						} else if (k == point) {
							failNum = count[t];
							if(failNum != 0)
							return true;
						}
					}

				}
			}
		}
		return false;
	}

	AdView ad;
	ImageView imgAd;

	/**
	 * Synchronized because the game thread reaches it through isWin and isOverTime.
	 */
	synchronized void hideAd() {
		if (!adHidden) {
			adHidden = true;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Stores the ad views used by the handler and re-arms hiding for the next round.
	 */
	public void resetAd(AdView ad, ImageView imgAd) {
		this.ad = ad;
		this.imgAd = imgAd;
		adHidden = false;
	}

}
