/*
 * Shows the menu on a SurfaceView. A worker thread repaints it about every 20 ms while touch
 * events from the UI thread are passed straight to Menu. init builds MenuData before anything can
 * draw, because draw reads its static backdrop. surfaceCreated starts the render thread, and
 * surfaceDestroyed clears the running flag so the thread leaves its loop. The loop tests isRunning
 * before its first frame, so setIsRunning(true) must be called before the surface is created, or
 * the thread ends at once.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/*
	NAME:menuview
	DESC:
		In this class, we will handle event and draw.
*/
public class MenuView extends SurfaceView 
	implements Runnable, SurfaceHolder.Callback
{

	SurfaceHolder holder;	///使用SurfaceHolder，可以控制Surface的尺寸和格式，或者监视Surface的改变
	/**
	 * Volatile because the UI thread writes it while the render thread reads it each pass.
	 */
	volatile boolean isRunning = false;		///状态
	Context context;
	Thread menuThread;
	/**
	 * Holds the press position so later MOVE events can report the drag relative to where it
	 * began.
	 */
	int pointX,pointY;
	int lastX,lastY;
	int curX,curY;
	public static int s_status = 0;
	MenuData menuData;
	Menu menu;
	Help help ;
	
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MenuView(Context context) {
		super(context);		
		
		init(context);
	}
	
	/**
	 * Both constructors funnel here. The callback is registered before any surface exists, so
	 * surfaceCreated cannot be missed.
	 */
	void init(Context context) {
		this.context = context;		
		
		holder = getHolder();
		holder.addCallback(this);
		
		menuData = new MenuData(context);
		//直接創造數據
		menu = new Menu(context);	
		help = new Help(context);
		
	}
	
	/**
	 * Painting order sets layering. The backdrop goes first, the menu paints over it and the help
	 * panel, when shown, covers both.
	 */
	public void draw()
	{
		// lockCanvas may return null while the surface is not ready; that frame is skipped.
		Canvas canvas = holder.lockCanvas();
		if (canvas == null)
			return;
		
		//画背景
		canvas.drawBitmap(MenuData.bitmap[12], 0, 0, null);
		
		//画菜单
		menu.draw(canvas);		
			
		if (Help.getIsHelp()){
			//画Help
			help.draw(canvas);
		}
				
			
		if(canvas != null)
			holder.unlockCanvasAndPost(canvas);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is started on every surface creation. Each one ends when isRunning turns
		// false.
		menuThread = new Thread(this);
		menuThread.start();		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// The thread is not joined, so one draw may still be running when this returns.
		isRunning = false;		
	}

	@Override
	public void run() 
	{
		// Each pass sleeps 20 ms and then draws, capping the rate near 50 frames per second. Any
		// exception from a frame is printed, and the loop continues.
		while(isRunning)
		{	
			try 
			{
				Thread.sleep(20);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// The holder serves as the lock around each frame.
			synchronized (holder)
			{
				try
				{					
					draw();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}				
			}
		}
	}
	
	public void setIsRunning(boolean isRun)
	{
		isRunning = isRun;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				
				pointX = (int) event.getX();
				pointY = (int) event.getY();
				//直接触发menu动作
				menu.onKeyDown(pointX, pointY);				
				
				break;
				
			case MotionEvent.ACTION_UP:
				
				lastX = (int) event.getX();
				lastY = (int) event.getY();
				//直接触发menu动作
				menu.onKeyUp(lastX, lastY);
				
				break;
				
			case MotionEvent.ACTION_MOVE:
				curX = (int) event.getX();
				curY = (int) event.getY();				
				//直接触发menu动作
				menu.onKeyMove(pointX, pointY, curX, curY);
				
				break;
		}
		// Returns true for every event so the view keeps receiving the MOVE and UP events that
		// follow a press.
		return true;
	}
}
