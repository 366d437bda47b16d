package game.pbzzjzbh;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The app as a phone joins it: MyActivity, its MyCanvas on an 800x480 surface, touches and keys, frames as run() makes them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameBase {
	ActivityController<MyActivity> controller;
	MyActivity activity;
	MyCanvas view;
	Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		view = (MyCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Gives the view its 800x480 size; the holder argument is not needed for that here.
		view.surfaceChanged(null, 0, 800, 480);
		// Each test then starts on the any-key screen without waiting for the opening.
		MyCanvas.changeMainState(MyCanvas.ANYKEY);//as the opening ends
	}

	/** n frames of the game loop: input, update, paint on a fresh canvas. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Every frame paints on a fresh Canvas over the same bitmap, so screen always holds
			// the last frame for shows().
			view.g.setCanvas(new Canvas(screen));
			MyCanvas.input();
			MyCanvas.update();
			view.paint(view.g);
		}
	}

	void touch(int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger down at x,y for one frame. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void key(int keyCode, int frames) {
		view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(frames);
		view.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Does the screen show the plain colour of drawable id at x,y? */
	boolean shows(int id, int x, int y) {
		// Only the drawable's top-left pixel is compared, so this holds just for drawables of one
		// plain colour.
		return screen.getPixel(x, y) == BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
	}

	/** Level index chosen and loaded by the game's own loading thread, tutorial done. */
	void play(int level) throws InterruptedException {
		// With the tutorial off, play starts as soon as loading ends.
		MyCanvas.caozuoFlag = false;
		MyCanvas.sceneId = level;
		MyCanvas.changeMainState(MyCanvas.MAINMENU);
		MyCanvas.changeMainState(MyCanvas.LOADING);
		waitForGame();
		// Set after loading, so no bonus box drops during a test; PlayTest clears it to make one
		// drop.
		MyCanvas.boxFlag = true;
	}

	/** Frames until the loading thread is done and play begins. */
	void waitForGame() throws InterruptedException {
		// Sleeps 10 ms a frame while the loading thread works, so that thread gets time; gives up
		// after 2000 frames.
		for (int i = 0; i < 2000 && MyCanvas.mainState != MyCanvas.GAME; i++) {
			frames(1);
			Thread.sleep(Others.loadingFlag ? 10 : 0);
		}
		assertEquals(MyCanvas.GAME, MyCanvas.mainState);
	}

	/** Steers the skater by touch toward field point x,y until he is there or falls. */
	void skateTo(int x, int y) {
		for (int i = 0; i < 200; i++) {
			// Status 3 is the fall into a hole, after which steering is useless.
			if (Math.abs(MyCanvas.actor.x - x) + Math.abs(MyCanvas.actor.y - y) < 20 || MyCanvas.actor.status == 3)
				return;
			for (int j = 0; j < 3; j++)
				touch(MotionEvent.ACTION_MOVE, Map.getActualX(x), Map.getActualY(y));
			frames(1);
		}
	}

	/** Skates a square loop of half side r round field point x,y. */
	void skateLoop(int x, int y, int r) {
		// The finger stays down for the whole loop, and the moves in skateTo steer it.
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		// The last corner equals the first, so the square is closed.
		int[] dx = {-1, 1, 1, -1, -1}, dy = {-1, -1, 1, 1, -1};
		for (int i = 0; i < dx.length; i++)
			skateTo(x + dx[i] * r, y + dy[i] * r);
		touch(MotionEvent.ACTION_UP, 400, 240);
	}
}
