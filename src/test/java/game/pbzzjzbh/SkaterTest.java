/*
 * Exercises the skater and the holes his path cuts: steering by touch and D-pad, gliding to a
 * stop, and the view following him up to the field's edge. It also covers a closed loop opening a
 * hole, holes and scratches freezing over, falls costing hp, and the win and fail paths between
 * levels. openHoles counts live entries in IceHole's array.
 */
package game.pbzzjzbh;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The skater, the field, the scratches and the holes. */
@RunWith(RobolectricTestRunner.class)
public class SkaterTest extends GameBase {
	Actor actor = MyCanvas.actor;

	int openHoles() {
		int n = 0;
		for (IceHole h : IceHole.ih)
			n += h.isAlive ? 1 : 0;
		return n;
	}

	@Test
	public void touchSteersGlidesAndTheViewStopsAtTheEdge() throws Exception {
		play(0);
		Actor.wudiCount = 100000;
		touch(MotionEvent.ACTION_DOWN, 500, 240);
		// Skating right to 1190,400 gives direction 5 and speed 13. The view clamps at screenX 400
		// (1200 − 800) and screenY 160 (400 − 240). A straight run opens no hole. After release he
		// glides to a stop within 60 frames and stays at x 1200, the field's right edge.
		skateTo(1190, 400);
		assertEquals(5, actor.direction);
		assertEquals(13.0, Actor.curSpeed, 0.01);
		assertEquals(400, Map.screenX);
		assertEquals(160, Map.screenY);
		assertEquals(0, openHoles());
		touch(MotionEvent.ACTION_UP, 500, 240);
		frames(60);
		assertEquals(0, Actor.curSpeed, 0);
		assertEquals(1200, actor.x);
		frames(1);
		assertEquals(1200, actor.x);
	}

	@Test
	public void loopOpensAHoleWhereTheRingWas() throws Exception {
		play(0);
		Actor.wudiCount = 100000;
		// A loop of half side 100 round 800,300 must leave exactly one hole, centred within 25 of
		// that point with a radius of 110 ± 30, and must not make the skater fall.
		skateLoop(800, 300, 100);
		frames(5);
		assertEquals(1, openHoles());
		IceHole hole = IceHole.ih[0];
		assertEquals(800, hole.x, 25);
		assertEquals(300, hole.y, 25);
		assertEquals(110, hole.r, 30);
		assertEquals(0, actor.status);
	}

	@Test
	public void scratchesMeltAndHolesFreezeOver() throws Exception {
		play(0);
		Actor.wudiCount = 100000;
		skateLoop(800, 300, 100);
		// After 170 frames the hole has closed and every scratch has melted, so skating onto the
		// spot no longer drops him.
		frames(170);
		assertEquals(0, openHoles());
		for (BreakPoint p : BreakPoint.breakPoint)
			assertFalse(p.isAlive);
		skateTo(800, 300);
		assertEquals(0, actor.status);
	}

	@Test
	public void fallingInAHoleCostsHpAndStartsOverUntilTheFailScreen() throws Exception {
		play(0);
		Actor.wudiCount = 100000;
		Prop.initFrozenEnemy();
		// Starting at hp 50, falling into the hole sets status 3. Twenty frames later he has lost
		// 34 hp and is back at START_X/START_Y. A second fall from 16 hp ends in GAMEFAIL, and the
		// score of 700 is found as the top score after a restart.
		MyCanvas.score = 700;
		MyCanvas.hp = 50;
		skateLoop(800, 300, 100);
		skateTo(800, 300);
		assertEquals(3, actor.status);
		touch(MotionEvent.ACTION_UP, 400, 240);
		frames(20);
		assertEquals(16, MyCanvas.hp);
		assertEquals(MyCanvas.GAME, MyCanvas.mainState);
		assertEquals(0, actor.status);
		assertEquals(Actor.START_X, actor.x);
		assertEquals(Actor.START_Y, actor.y);

		touch(MotionEvent.ACTION_DOWN, 400, 240);
		skateTo(800, 300);
		frames(20);
		assertEquals(MyCanvas.GAMEFAIL, MyCanvas.mainState);
		MyCanvas.topScore[0] = 0;
		startApp();
		assertEquals(700, MyCanvas.topScore[0]);
	}

	@Test
	public void dPadSteers() throws Exception {
		play(0);
		Actor.wudiCount = 100000;
		// Holding up for 20 frames gives direction 10 and a speed above 3, and the speed fades to
		// 0 within 30 frames. Left gives direction 15.
		key(KeyEvent.KEYCODE_DPAD_UP, 20);
		assertEquals(10, actor.direction);
		assertTrue(actor.y < Actor.START_Y && Actor.curSpeed > 3);
		frames(30);
		assertEquals(0, Actor.curSpeed, 0);
		key(KeyEvent.KEYCODE_DPAD_LEFT, 5);
		assertEquals(15, actor.direction);
		assertTrue(actor.x < Actor.START_X);
	}

	@Test
	public void lastMonsterGoneWinsClearsAndUnlocksTheNextLevel() throws Exception {
		play(0);
		// Item 5 removes both monsters, so the win comes at once: status 2 after 20 frames and
		// STAGECLEAN after 45 more. 300,400 goes on to the next level and 490,400 returns to level
		// selection. Each clear raises achievement by one, and clearing level 19 leads to ALLCLEAN
		// and then back to the main menu.
		MyCanvas.shopValue[5] = 1;
		tap(545, 450);
		frames(20);
		assertEquals(2, actor.status);
		frames(45);
		assertEquals(MyCanvas.STAGECLEAN, MyCanvas.mainState);
		tap(300, 400);
		assertEquals(1, MyCanvas.sceneId);
		waitForGame();
		assertEquals(3, MyCanvas.passNum);
		startApp();
		assertEquals(1, MyCanvas.achievement);
		assertEquals(200, MyCanvas.topScore[0]);

		play(1);
		MyCanvas.shopValue[5] = 1;
		tap(545, 450);
		frames(65);
		tap(490, 400);
		assertEquals(MyCanvas.SCENESELECT, MyCanvas.mainState);
		assertEquals(2, MyCanvas.achievement);

		play(19);
		Actor.wudiCount = 100000;
		MyCanvas.shopValue[5] = 1;
		tap(545, 450);
		frames(65);
		assertEquals(MyCanvas.ALLCLEAN, MyCanvas.mainState);
		frames(60);
		tap(400, 240);
		assertEquals(MyCanvas.MAINMENU, MyCanvas.mainState);
	}

	@Test
	public void timeRunningOutFailsAndTheFailScreenRetriesOrLeaves() throws Exception {
		play(0);
		// Moving startTime back by 200000 runs the clock out on the next frame. 300,380 then
		// retries with the clock back near 200, and 490,380 leaves for level selection.
		MyCanvas.startTime -= 200000;
		frames(1);
		assertEquals(MyCanvas.GAMEFAIL, MyCanvas.mainState);
		tap(300, 380);
		assertEquals(MyCanvas.GAME, MyCanvas.mainState);
		frames(1);
		assertEquals(200, MyCanvas.time, 1);
		MyCanvas.startTime -= 200000;
		frames(1);
		tap(490, 380);
		assertEquals(MyCanvas.SCENESELECT, MyCanvas.mainState);
	}
}
