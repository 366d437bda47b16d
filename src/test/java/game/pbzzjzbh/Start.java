package game.pbzzjzbh;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game with Robolectric as its host (mvn test -Dtest=Start): creates MyActivity, plays the
 * surface's part (an 800x480 size, a canvas for each frame, the holder's callbacks, which Robolectric's
 * own holder never gives) and lets MyCanvas's own thread run from the opening through the any-key
 * screen (a touch) to the main menu, printing the states it passes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Indexed by the value of mainState, so the order must follow the state constants.
	 */
	static final String[] NAMES = {"LOGO", "SOUND", "ANYKEY", "MAINMENU", "SCENESELECT", "HELP", "ABOUT", "OPEN",
			"GAME", "PAUSE", "LOADING", "GAMEMENU", "STAGECLEAN", "ALLCLEAN", "RANKING", "GAMEFAIL", "GAMEWIN",
			"PRELUDE", "SHOP", "SELECTMODE"};

	@Test
	public void start() throws Exception {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		MyCanvas view = (MyCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// Only lockCanvas gives something back; every other holder method gives null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null);
		// The field is private, so it is set by reflection.
		Field surface = MyCanvas.class.getDeclaredField("mSurfaceHolder");
		surface.setAccessible(true);
		surface.set(view, holder);
		view.surfaceChanged(holder, 0, 800, 480);
		view.surfaceCreated(holder);
		int state = -1;
		// Polls every 10 ms for up to 60 s and prints each state once, when it changes.
		for (long end = System.currentTimeMillis() + 60000; state != MyCanvas.MAINMENU && System.currentTimeMillis() < end; Thread.sleep(10)) {
			if (MyCanvas.mainState == state)
				continue;
			state = MyCanvas.mainState;
			System.out.println("state " + NAMES[state]);
			if (state == MyCanvas.ANYKEY) {
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
				// The finger is held long enough for the loop to see it down.
				Thread.sleep(200);
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 240, 0));
			}
		}
		// The loop is stopped and joined before the check, so its thread ends with the test.
		MyCanvas.runningFlag = false;
		view.thread.join();
		assertEquals(MyCanvas.MAINMENU, MyCanvas.mainState);
	}
}
