/*
 * Plays an intro sequence of two background scenes with ten captions on a SurfaceView. A worker
 * thread sleeps, draws a frame and then advances state. The status and index fields pick the
 * background and caption, and the sleepTime each frame sets decides how long that frame stays up.
 * status moves from 0 to 1 after the first frame. After that, index counts captions, and once it
 * passes 9 logic calls MainGameActivity.switchView(1). The thread only loops if setIsRun(true) was
 * called before the surface was created.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SynView extends SurfaceView 
	implements Runnable, SurfaceHolder.Callback
{
	Context context;
	SurfaceHolder holder;
	private Paint paint = null;
	/**
	 * One entry per string, at the same index. Each is built once in init and reused by draw.
	 */
	private TextUtil[] textUtil = null;
	String[] string = new String[10];
	Bitmap[] bitmap = new Bitmap[2];
	/**
	 * 0 shows the land scene with caption 0, and 1 shows the ship scene. Only logic changes it.
	 */
	private int status = 0;
	/**
	 * In status 1, the value k selects textUtil[k+1], so index 0 shows caption 1.
	 */
	private int index = 0;
	
	volatile boolean isRunning = false;
	/**
	 * Read by run after draw and logic, so it is how long the frame just drawn stays on screen.
	 * The 1000 applies only to the wait before the very first frame.
	 */
	private int sleepTime = 1000;
	
	public SynView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SynView(Context context) {
		super(context);		
		
		init(context);
	}
	void init(Context context) {
		this.context = context;		
		
		holder = getHolder();
		holder.addCallback(this);
		

		// Both resources must be bitmap images for the BitmapDrawable cast to succeed.
		bitmap [0]= ((BitmapDrawable)context.getResources().getDrawable(R.drawable.land)).getBitmap();
		bitmap [1]= ((BitmapDrawable)context.getResources().getDrawable(R.drawable.ship)).getBitmap();
		paint = new Paint();
		
		string[0] = getResources().getString(R.string.intro1);
		string[1] = getResources().getString(R.string.intro2);
		string[2] = getResources().getString(R.string.intro3);
		string[3] = getResources().getString(R.string.intro4);
		string[4] = getResources().getString(R.string.intro5);
		string[5] = getResources().getString(R.string.intro6);
		string[6] = getResources().getString(R.string.intro7);
		string[7] = getResources().getString(R.string.intro8);
		string[8] = getResources().getString(R.string.intro9);
		string[9] = getResources().getString(R.string.intro10);
		
		textUtil = new TextUtil[10];


		// The entries differ only in the numbers after the text. Captions 3, 5, 7 and 9 use 200
		// and 220 where the others use 50 and 80, so changing one group's layout means editing
		// each entry in it.
		textUtil[0] = new TextUtil(string[0],103, 50,
				280 , 80,
				0,690632,255,16);
		textUtil[1] = new TextUtil(string[1],103, 50,
				280 , 80,
				0,690632,255,16);
		textUtil[2] = new TextUtil(string[2],103, 50,
				245 , 80,
				0,690632,255,16);
		textUtil[3] = new TextUtil(string[3],103, 200,
				270 , 220,
				0,690632,255,16);
		textUtil[4] = new TextUtil(string[4],103, 50,
				285 , 80,
				0,690632,255,16);
		textUtil[5] = new TextUtil(string[5],103, 200,
				285 , 220,
				0,690632,255,16);
		textUtil[6] = new TextUtil(string[6],103, 50,
				285 , 80,
				0,690632,255,16);
		textUtil[7] = new TextUtil(string[7],103, 200,
				285 , 220,
				0,690632,255,16);
		textUtil[8] = new TextUtil(string[8],103, 50,
				285 , 80,
				0,690632,255,16);
		textUtil[9] = new TextUtil(string[9],103, 200,
				285 , 220,
				0,690632,255,16);

	}

	/**
	 * 在此做所有的绘画操作
	 */
public void draw()
{
	Canvas canvas = holder.lockCanvas();
	paint.setAntiAlias(true);
	// Trace: after a 1000 ms wait, status 0 draws land with caption 0 and sets 3000. Then status 1
	// draws captions 1 and 2 for 2000 ms each and caption 3 for 1500 ms.
	switch(status)
	{
		case 0:
			canvas.drawBitmap(bitmap[0], 0, 0, null);
			textUtil[0].DrawText(canvas);
			// Keeps the opening scene up for three seconds before the ship scene.
			sleepTime = 3000;
			break;
		case 1:
			canvas.drawBitmap(bitmap[1], 0, 0, null);
			
			switch(index)
			{
				case 0:
					textUtil[1].DrawText(canvas);
					sleepTime = 2000;
					break;
				case 1:
					textUtil[2].DrawText(canvas);
					sleepTime = 2000;
					break;
				case 2:
					textUtil[3].DrawText(canvas);
					sleepTime = 1500;
					break;
				// Cases 3–8 leave sleepTime as case 2 set it, so captions 4–9 each stay up for
				// 1500 ms.
				case 3:
					textUtil[4].DrawText(canvas);
					break;
				case 4:
					textUtil[5].DrawText(canvas);
					break;
				case 5:
					textUtil[6].DrawText(canvas);
					break;
				case 6:
					textUtil[7].DrawText(canvas);
					break;
				case 7:
					textUtil[8].DrawText(canvas);
					break;
				case 8:
					textUtil[9].DrawText(canvas);
					break;
			}
			break;
	}
	if (canvas != null)
        holder.unlockCanvasAndPost(canvas);

}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) 
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// Each surface creation starts a new thread. It ends at once if isRunning is still false.
		new Thread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		setIsRun(false);
	}

	public void setIsRun(boolean isRunning)
	{
		this.isRunning = isRunning;
	}
	
	@Override
	public void run() 
	{
		// Drawing comes before logic, so each frame shows the state from before that pass's
		// advance. The sleep that follows keeps it visible.
		while(isRunning)
		{	
			try 
			{
				Thread.sleep(sleepTime);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			try {
				draw();
				logic();
				
			}
			catch (Exception e) {
				e.printStackTrace();				
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return true;
	}
	
	/**
	 * The first call only moves from status 0 to 1. Every later call advances index by one.
	 */
	private void logic()
	{
		if(status == 0)
			status = 1;
		else if(status == 1)
		{
			index++;
			if(index > 9)
			{
				// The first time this runs, index is 10, after captions 1–9 have had their turn.
				MainGameActivity.switchView(1);
			}
		}
	}
}
