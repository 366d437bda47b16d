/*
 * Drives the game's menus through the GameBase harness. Taps and keys go through the view's own
 * handlers, and frames run input, update and paint. Each test then checks MyCanvas's static fields
 * or pixels of the painted screen. Because that state is static, each test sets the fields it
 * relies on before acting. Tests that zero a field and call startApp again show that the value
 * survives a restart.
 */
package game.pbzzjzbh;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The frame of the game: start, menus, pause, shop and what is kept. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameBase {
	@Test
	public void startRunsOpeningAnyKeyScreenAndMainMenu() {
		// Sets the counter and state directly so the run starts in the opening. After 260 frames
		// the opening must still be fading, so the pixel is neither the o3 colour nor pure black.
		MyCanvas.openCount = -10;
		MyCanvas.changeMainState(MyCanvas.OPEN);
		frames(260);
		assertEquals(MyCanvas.OPEN, MyCanvas.mainState);
		int faded = screen.getPixel(5, 40);
		assertFalse(shows(R.drawable.o3, 5, 40) || faded == 0xff000000);
		// Ten more frames end the opening, switch to the any-key screen and start the music.
		frames(10);
		assertEquals(MyCanvas.ANYKEY, MyCanvas.mainState);
		assertTrue(Sound.musicStartFlag);
		// The check passes if either sample point matches anykey1's plain colour.
		assertTrue(shows(R.drawable.anykey1, 5, 5) || shows(R.drawable.anykey1, 795, 300));
		tap(400, 240);
		assertEquals(MyCanvas.MAINMENU, MyCanvas.mainState);
	}

	@Test
	public void mainMenuCyclesTogglesAndQuits() {
		MyCanvas.changeMainState(MyCanvas.MAINMENU);
		MyCanvas.pointMainMenu = 0;
		// The tap moves the pointer from 0 to 1, and two left presses go 1, 0, 3, so left wraps
		// past the first entry.
		tap(700, 440);
		assertEquals(1, MyCanvas.pointMainMenu);
		key(KeyEvent.KEYCODE_DPAD_LEFT, 1);
		key(KeyEvent.KEYCODE_DPAD_LEFT, 1);
		assertEquals(3, MyCanvas.pointMainMenu);
		tap(400, 440);
		assertEquals(MyCanvas.ABOUT, MyCanvas.mainState);

		MyCanvas.changeMainState(MyCanvas.MAINMENU);
		// Both flags are set first so the two corner taps can be shown to clear them.
		Sound.musicStartFlag = Sound.soundFlag = true;
		tap(50, 50);
		tap(120, 50);
		assertFalse(Sound.musicStartFlag || Sound.soundFlag);

		// The count is zeroed after quitting, and the test expects startApp to bring back 4, so
		// quitting must have stored it.
		MyCanvas.shopValue[2] = 4;
		tap(750, 50);
		assertTrue(activity.isFinishing());
		assertFalse(MyCanvas.runningFlag);
		MyCanvas.shopValue[2] = 0;
		startApp();
		assertEquals(4, MyCanvas.shopValue[2]);
		// startApp leaves the game on the any-key screen, and the back key there finishes the
		// activity too.
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rankingHelpAndAboutShowAndGoBack() {
		// Menu entries 1 to 3 open ranking, help and about in that order. Each screen's background
		// and back button are checked by pixel, and a tap on that button returns to the main menu.
		byte[] states = {MyCanvas.RANKING, MyCanvas.HELP, MyCanvas.ABOUT};
		for (int i = 0; i < states.length; i++) {
			MyCanvas.changeMainState(MyCanvas.MAINMENU);
			MyCanvas.pointMainMenu = i + 1;
			tap(400, 440);
			frames(1);
			assertEquals(states[i], MyCanvas.mainState);
			assertTrue(shows(R.drawable.m8, 5, 5) && shows(R.drawable.button, 780, 465));
			tap(750, 450);
			assertEquals(MyCanvas.MAINMENU, MyCanvas.mainState);
		}
	}

	@Test
	public void modeSelectThenOnlyUnlockedLevelsOpen() {
		// With achievement 0, the tap at 280,80 on the level grid is expected to be refused.
		MyCanvas.achievement = 0;
		MyCanvas.changeMainState(MyCanvas.MAINMENU);
		MyCanvas.pointMainMenu = 0;
		tap(400, 440);
		assertEquals(MyCanvas.SELECTMODE, MyCanvas.mainState);
		tap(200, 150);
		assertEquals(MyCanvas.SCENESELECT, MyCanvas.mainState);
		tap(280, 80);
		assertEquals(MyCanvas.SCENESELECT, MyCanvas.mainState);
		tap(750, 450);
		assertEquals(MyCanvas.SELECTMODE, MyCanvas.mainState);
	}

	@Test
	public void chosenLevelLoadsShowsTutorialThenPlays() throws Exception {
		// Turning caozuoFlag on with the index and count at zero makes the tutorial show from its
		// start. Four taps, with 20 frames after each, page through it. Play then begins with the
		// clock within 5 of 200. Level 0 starts at passNum 2, which PlayTest counts down as
		// monsters fall into holes.
		MyCanvas.achievement = 0;
		MyCanvas.caozuoFlag = true;
		MyCanvas.caozuoIndex = MyCanvas.caozuoCount = 0;
		MyCanvas.changeMainState(MyCanvas.MAINMENU);
		MyCanvas.changeMainState(MyCanvas.SCENESELECT);
		tap(150, 80);
		assertEquals(MyCanvas.LOADING, MyCanvas.mainState);
		waitForGame();
		assertEquals(2, MyCanvas.passNum);
		for (int page = 0; page < 4; page++) {
			assertTrue(MyCanvas.caozuoFlag);
			tap(400, 240);
			frames(20);
		}
		assertFalse(MyCanvas.caozuoFlag);
		assertEquals(200, MyCanvas.time, 5);
	}

	@Test
	public void gameMenuContinuesHelpsQuitsAndPlayIconsToggle() throws Exception {
		// 640,40 opens the game menu and 400,180 continues. 690,40 and 750,40 toggle music and
		// sound during play, and turning music back on sets musicIndex to 1.
		play(0);
		tap(640, 40);
		assertEquals(MyCanvas.GAMEMENU, MyCanvas.mainState);
		tap(400, 180);
		assertEquals(MyCanvas.GAME, MyCanvas.mainState);
		Sound.musicStartFlag = Sound.soundFlag = true;
		tap(690, 40);
		tap(750, 40);
		assertFalse(Sound.musicStartFlag || Sound.soundFlag);
		tap(690, 40);
		assertEquals(1, Sound.musicIndex);

		// Inside the game menu, 400,240 opens help and 400,300 asks to quit. 400,330 cancels back
		// to GMOpen, and 400,240 on the quit prompt leaves for the main menu.
		tap(640, 40);
		tap(400, 240);
		assertEquals(MyCanvas.GMHelp, MyCanvas.gameMenuState);
		tap(750, 450);
		tap(400, 300);
		assertEquals(MyCanvas.GMQuit, MyCanvas.gameMenuState);
		tap(400, 330);
		assertEquals(MyCanvas.GMOpen, MyCanvas.gameMenuState);
		tap(400, 300);
		tap(400, 240);
		assertEquals(MyCanvas.MAINMENU, MyCanvas.mainState);
	}

	@Test
	public void backgroundPausesAndTouchResumes() throws Exception {
		play(0);
		frames(1);
		int left = MyCanvas.time;
		// While paused, the two-second sleep must leave the level clock within 1 of where it was.
		controller.pause();
		assertEquals(MyCanvas.PAUSE, MyCanvas.mainState);
		Thread.sleep(2100);//the level clock stands still while paused
		tap(400, 240);
		assertEquals(MyCanvas.GAME, MyCanvas.mainState);
		assertEquals(left, MyCanvas.time, 1);
		// With startFlag cleared, a second surfaceCreated must keep the running loop thread.
		// Clearing runningFlag ends that thread so join returns.
		MyActivity.startFlag = false;
		view.surfaceCreated(view.getHolder());
		Thread loop = view.thread;
		view.surfaceCreated(view.getHolder());//the surface made anew on coming back starts no second loop
		MyCanvas.runningFlag = false;
		loop.join();
		assertSame(loop, view.thread);
	}

	@Test
	public void shopBuysOnlyWhenPaidAndKeepsTheCount() throws Exception {
		play(0);
		// After 750,340 turns to shop page 1, the tap at 600,160 is expected to buy item 3.
		// Unpaid, it only toasts; paid, it adds one, and that count survives a restart.
		MyCanvas.shopValue[3] = 0;
		tap(40, 450);
		assertEquals(MyCanvas.SHOP, MyCanvas.mainState);
		tap(750, 340);
		assertEquals(1, MyCanvas.shopPage);
		tap(600, 160);
		assertEquals(0, MyCanvas.shopValue[3]);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买失败"));
		MyActivity.iap.paid = true;
		tap(600, 160);
		assertEquals(1, MyCanvas.shopValue[3]);
		tap(750, 450);
		assertEquals(MyCanvas.GAME, MyCanvas.mainState);
		MyCanvas.shopValue[3] = 0;
		startApp();
		assertEquals(1, MyCanvas.shopValue[3]);
	}

	@Test
	public void progressIsKeptAcrossARestart() {
		// Both saves are called so achievement, scores, gold and shop counts are all stored before
		// the fields are zeroed and startApp reloads them.
		MyCanvas.achievement = 4;
		MyCanvas.topScore = new int[] {500, 400, 300, 200, 100};
		MyCanvas.gold = 70;
		MyCanvas.shopValue = new int[] {1, 2, 3, 4, 5, 6};
		Others.saveGame("sk8er");
		Others.saveGame1("sk8er");
		MyCanvas.achievement = MyCanvas.gold = 0;
		MyCanvas.topScore = new int[5];
		MyCanvas.shopValue = new int[6];
		startApp();
		assertEquals(4, MyCanvas.achievement);
		assertArrayEquals(new int[] {500, 400, 300, 200, 100}, MyCanvas.topScore);
		assertEquals(70, MyCanvas.gold);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, MyCanvas.shopValue);
	}

	@Test
	public void rankingKeepsTheTopFiveInOrder() {
		// The first five scores fill the table as 500, 400, 300, 200, 100. Then 50 is too low to
		// enter, and 450 goes between 500 and 400 and pushes 100 out.
		MyCanvas.topScore = new int[5];
		for (int score : new int[] {300, 500, 100, 400, 200, 50, 450})
			MyCanvas.paiMing(score);
		assertArrayEquals(new int[] {500, 450, 400, 300, 200}, MyCanvas.topScore);
	}
}
