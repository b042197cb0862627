/*
 * Shows the game-over screen on a SurfaceView and turns taps into navigation. When the surface is
 * created, it paints the menu background and then the GameOver panel once. Taps are hit-tested
 * against the button rectangles that GameOver exposes, sized from GameOverData. The choose button
 * returns to a menu, again restarts the current type, and next moves to the following type after a
 * win.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solvotro.diamondClear.core.NdkInteropClass;

public class GameOverView extends SurfaceView implements SurfaceHolder.Callback {
	SurfaceHolder holder;
	boolean isRunning = false;
	Thread gameOverThread;
	int pointX, pointY;
	GameOverData gameOverData;
	GameOver gameOver;
	Context context;

	public GameOverView(Context c) {
		super(c);
		init(c);
	}

	public GameOverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		holder = this.getHolder();
		holder.addCallback(this);
		// Must come before new GameOver, whose constructor lays out positions from GameOverData's
		// static sizes.
		gameOverData = new GameOverData(context);
		gameOver = new GameOver(context);
	}

	public void draw(){
		Canvas canvas = holder.lockCanvas();
		canvas.drawBitmap(GameOverData.bitmap[8], 0, 0, null);
		gameOver.draw(canvas);
		if(canvas != null){
			holder.unlockCanvasAndPost(canvas);
		} 		
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	/**
	 * Any exception while drawing is printed rather than passed back to the surface callback.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			draw();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
	public boolean onTouchEvent(MotionEvent e){
		switch(e.getAction()){
		case MotionEvent.ACTION_DOWN:
			pointX = (int)e.getX();
			pointY = (int)e.getY();
			// Reset on every press, before the hit test, whichever button is hit.
			GameView.setNowTime(0);
			if(pointX >= gameOver.
					choose_left && pointX <= gameOver.choose_left +
			GameOverData.width[1] && 
			pointY >= gameOver.choose_top && pointY <= gameOver.choose_top +
			GameOverData.height[1]){
				MenuView.s_status = 1;
				NdkInteropClass.playSound(R.raw.click, 100);
				// Picks the menu state from the type: below MAX_BLUE_TYPE gives 2, otherwise 3.
				if(MapData.getType() < MapData.MAX_BLUE_TYPE){
					Menu.status = 2;
				}else{
					Menu.status = 3;
				}
				MainGameActivity.switchView(1);
			}else if(pointX >= gameOver.again_left && pointX <= gameOver.
			again_left + GameOverData.width[0] &&
			pointY >= gameOver.again_top && pointY <= gameOver.again_top +
			GameOverData.height[0]){
				MapData.setType(MapData.getType());
				NdkInteropClass.playSound(R.raw.click, 100);
				MainGameActivity.switchView(2);
			}else if(pointX >= gameOver.next_left && pointX <= gameOver.
			next_left + GameOverData.width[4] &&
			pointY >= gameOver.next_top && pointY <= gameOver.next_top +
			GameOverData.height[4]&&
					GameOver.over_status == 1){
				// Reached only after a win, because the hit test also requires over_status == 1.
				// It moves to the next type before switching to view 2.
				MapData.setType(MapData.getType() + 1);
				NdkInteropClass.playSound(R.raw.click, 100);
				MainGameActivity.switchView(2);
			}
			break;
		}
		// Returns true for every event, so the view keeps receiving the gesture.
		return true;
	}
}
