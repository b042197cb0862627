package com.solvotro.diamondClear.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.solvotro.diamondClear.core.MyDataBaseHelper;

/**
 * The host's part that Robolectric leaves out: it starts the launcher activity, gives the
 * SurfaceView that shows a 480 x 320 surface (and takes it from the one that no longer shows),
 * lets the media stand-in know the sounds, turns taps and drags into MotionEvents on the showing
 * view, lets the app's threads and main looper run, and writes the screen to a PNG.
 */
public class GameHost {
	/**
	 * Frames are drawn into back; screen holds the last posted frame.
	 */
	private final Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
	private final Bitmap back = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
	private ActivityController<MainGameActivity> controller;
	MainGameActivity activity;
	private SurfaceView shown;
	private Surface surface;
	private final boolean surfaces;

	/**
	 * With surfaces false, no view gets a surface: no thread runs and tests drive the frames. The
	 * score table holds these best scores first, one row a level.
	 */
	public GameHost(boolean surfaces, long... scores) {
		this.surfaces = surfaces;
		MyDataBaseHelper data = new MyDataBaseHelper(RuntimeEnvironment.getApplication());
		data.open();
		for (int type = 0; type < scores.length; type++)
			data.insertData(type, scores[type]);
		data.close();
		start();
	}

	private void start() {
		// a new process: the best scores cached from an earlier run are gone
		java.util.Arrays.fill(GameOver.highScore, 0);
		// Every source reads as 1000 ms long with no preparation delay, so the music can be
		// created and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainGameActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** The app closed and opened again, its data kept. */
	public void restart() {
		close();
		start();
	}

	public void close() {
		controller.pause().stop().destroy();
		idle();
	}

	/** Runs what the main looper holds, then gives a newly shown SurfaceView its surface. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		SurfaceView view = find(activity.getWindow().getDecorView());
		// The same view still shows, so its surface stays.
		if (view == shown)
			return;
		if (surface != null) {
			// Cleared before surfaceDestroyed, so a drawing thread's next lockCanvas gets null
			// rather than a canvas.
			surface.live = false;
			((SurfaceHolder.Callback) shown).surfaceDestroyed(surface);
			surface = null;
		}
		shown = view;
		if (view != null && surfaces) {
			surface = new Surface();
			try {
				// The view's own class must declare a field named holder, which is replaced with
				// this surface.
				java.lang.reflect.Field field = view.getClass().getDeclaredField("holder");
				field.setAccessible(true);
				field.set(view, surface);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			((SurfaceHolder.Callback) view).surfaceCreated(surface);
		}
	}

	private static SurfaceView find(View view) {
		if (view instanceof SurfaceView)
			return (SurfaceView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				SurfaceView found = find(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public SurfaceView shown() {
		return shown;
	}

	public void run(long millis) throws InterruptedException {
		// Wall-clock time, since the app's own threads draw in real time.
		long end = System.currentTimeMillis() + millis;
		do {
			idle();
			// The sleep gives those threads time to run between idles.
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		// Runs whatever was posted during the last sleep.
		idle();
	}

	/** Opens a screen as the app does: 1 menu, 2 the level of MapData's type, 3 game over. */
	public void open(int view) {
		MainGameActivity.switchView(view);
		idle();
	}

	/** Without surfaces: runs n frames of the shown game as its thread does, until it leaves. */
	public void frames(int n) {
		GameView game = activity.gameView;
		// Stops once the activity's gameView changes, which means the level has been left.
		for (int i = 0; i < n && activity.gameView == game; i++) {
			game.logic();
			idle();
		}
	}

	/** Without surfaces: the level of this type from the menu, as a tap on its cell opens it. */
	public GameView level(int type) {
		open(1);
		// Set between the two opens, so the game screen builds this type's board.
		MapData.setType(type);
		open(2);
		return activity.gameView;
	}

	/** Without surfaces: a piece pressed, moved dx sideways, held 12 frames and let go. */
	public void slide(int x, int y, int dx) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x + dx, y);
		// 12 frames cover a 20 px drag past DRAG and a 38 px slide at 6 px a frame.
		frames(12);
		touch(MotionEvent.ACTION_UP, x + dx, y);
		frames(1);
	}

	public static int cell(int row, int col) {
		return MapData.backMap[MapData.getType()][row][col];
	}

	public void touch(int action, int x, int y) {
		// Both times are 0, and no modifier keys are held.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		shown.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(60);
		touch(MotionEvent.ACTION_UP, x, y);
		run(60);
	}

	/** Presses at (x1, y1), moves to (x2, y2), holds there a moment and lets go. */
	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		run(60);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		run(400);
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(60);
	}

	public void png(String path) throws Exception {
		try (OutputStream out = new FileOutputStream(path)) {
			// Under the same lock as unlockCanvasAndPost, so the PNG never holds a half-copied
			// frame.
			synchronized (screen) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/** A view's surface: frames drawn into back show on the screen once posted, until it is destroyed. */
	private class Surface implements SurfaceHolder {
		volatile boolean live = true;

		@Override
		public Canvas lockCanvas() {
			// Once destroyed, it returns null as a real surface can.
			return live ? new Canvas(back) : null;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (screen) {
				new Canvas(screen).drawBitmap(back, 0, 0, null);
			}
		}

		@Override
		public Rect getSurfaceFrame() {
			// Matches the window in GlobalValues.
			return new Rect(0, 0, 480, 320);
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public android.view.Surface getSurface() {
			// Nothing here has a real android.view.Surface.
			return null;
		}
	}
}
