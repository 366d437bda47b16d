/*
 * Starts the game. It stores itself in a static field that other classes use for resources,
 * preferences and sounds, then shows a MyCanvas. It pauses through MyCanvas and clears runningFlag
 * before finishing.
 */
package game.pbzzjzbh;

import android.app.Activity;
import android.os.Bundle;

public class MyActivity extends Activity {
	static MyActivity myActivity;
	static boolean startFlag;//游戏线程已经开始
	static Iap iap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before MyCanvas is built, so code run from its constructor can already reach the
		// activity.
		myActivity = this;
		iap = new Iap();
		setContentView(new MyCanvas(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyCanvas.hideNotify();
	}

	void exit(){
		MyCanvas.runningFlag = false;
		finish();
	}
}
