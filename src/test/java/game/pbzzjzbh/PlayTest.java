/*
 * Checks what meets the skater during play: monsters, traps, props, the item bar and the bonus
 * box. Each test loads a level through play. It then moves objects onto the skater with
 * putOnSkater or sets flags directly, and after a few frames reads hp, score, passNum and flags. A
 * large Actor.wudiCount keeps the skater unhurt while other effects are tested.
 */
package game.pbzzjzbh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Monsters, traps, props, the item bar and the bonus box. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameBase {
	/**
	 * This is read when the test object is made, before startApp, so the tests rely on
	 * MyCanvas.actor staying the same object.
	 */
	Actor actor = MyCanvas.actor;

	void putOnSkater(MyObject o) {
		o.x = actor.x;
		o.y = actor.y;
	}

	@Test
	public void monsterTouchHurtsUnlessInvincible() throws Exception {
		play(0);
		Prop.initFrozenEnemy();
		// While wudiCount is positive, touching the monster costs nothing. At 0, the next frames
		// take 16 hp (100 to 84), set hurtFlag and play sound5. Twenty frames away from the
		// monster clear the flag.
		Actor.wudiCount = 500;
		putOnSkater(Enemy.enemy[0]);
		frames(3);
		assertEquals(100, MyCanvas.hp);
		Actor.wudiCount = 0;
		frames(2);
		assertEquals(84, MyCanvas.hp);
		assertTrue(MyCanvas.hurtFlag);
		assertTrue(shadowOf(Sound.pool).wasResourcePlayed(R.raw.sound5));
		Enemy.enemy[0].x += 300;
		frames(20);
		assertFalse(MyCanvas.hurtFlag);
	}

	@Test
	public void monsterInAHoleScoresAndTheLastOneWins() throws Exception {
		play(0);
		// A loop of half side 100 round 800,300 traps the first monster, giving 100 points and
		// taking passNum from 2 to 1. With doubleScore on, the second monster dropped in the
		// still-open hole adds 200 and, as the last one, starts winDelay.
		Actor.wudiCount = 100000;
		Prop.initFrozenEnemy();
		Enemy.enemy[0].x = 800;
		Enemy.enemy[0].y = 300;
		skateLoop(800, 300, 100);
		assertFalse(Enemy.enemy[0].isAlive);
		assertEquals(100, MyCanvas.score);
		assertEquals(1, MyCanvas.passNum);
		MyCanvas.doubleScore = true;
		Enemy.enemy[1].x = 800;
		Enemy.enemy[1].y = 300;
		frames(1);
		assertFalse(Enemy.enemy[1].isAlive);
		assertEquals(300, MyCanvas.score);
		assertTrue(MyCanvas.winDelay);
	}

	@Test
	public void snowballHurtsAndIceClumpFreezes() throws Exception {
		play(15);
		Prop.initFrozenEnemy();
		Trap ball = Trap.trap[0], clump = Trap.trap[2];
		// Put at the field's right edge, the snowball is expected to turn back inside W within two
		// frames. Stopped on the skater, it takes 16 hp. The ice clump then freezes him, so a
		// touch leaves status 1 and speed 0 until 40 frames thaw him, with no further hp lost.
		ball.x = Map.W - 1;
		frames(2);
		assertTrue(ball.a < 0 && ball.x < Map.W);
		putOnSkater(ball);
		ball.a = ball.b = 0;
		frames(1);
		assertEquals(84, MyCanvas.hp);
		ball.isAlive = false;
		frames(20);
		putOnSkater(clump);
		frames(1);
		assertTrue(MyCanvas.frozenFlag && !clump.isAlive);
		touch(MotionEvent.ACTION_DOWN, 700, 240);
		frames(1);
		assertEquals(1, actor.status);
		assertEquals(0, Actor.curSpeed, 0);
		frames(40);
		assertFalse(MyCanvas.frozenFlag);
		assertEquals(84, MyCanvas.hp);
	}

	@Test
	public void speedAndFreezePropsWorkAndShowTheirMessage() throws Exception {
		play(5);
		Actor.wudiCount = 100000;
		// Prop 0 sets fastFlag and shows g15, which is gone 40 frames later. Prop 1 freezes the
		// monsters and shows g16. The monsters keep their place through 160 frames, by which time
		// fastFlag has ended, and frozenEnemy ends within 50 more.
		putOnSkater(Prop.prop[0]);
		frames(1);
		assertTrue(Prop.fastFlag && !Prop.prop[0].isAlive);
		assertTrue(shows(R.drawable.g15, 400, 120));
		frames(40);
		assertFalse(shows(R.drawable.g15, 400, 120));
		putOnSkater(Prop.prop[1]);
		frames(1);
		assertTrue(Prop.frozenEnemy);
		assertTrue(shows(R.drawable.g16, 400, 120));
		Enemy e = Enemy.enemy[0];
		int x = e.x, y = e.y;
		frames(160);
		assertFalse(Prop.fastFlag);
		assertEquals(x, e.x);
		assertEquals(y, e.y);
		frames(50);
		assertFalse(Prop.frozenEnemy);
	}

	@Test
	public void itemBarUsesOneOfEachUntilNoneAreLeft() throws Exception {
		play(0);
		Actor.wudiCount = 100000;
		// Each item-bar slot, 55 pixels apart from x 270, spends one of its shopValue count. The
		// effects are time back to 400, double score, hp to 100, frozen monsters, a wudiCount of
		// 499, and both monsters gone for 2 × 200 points. With every count at 0, a tap changes
		// nothing and only toasts.
		Arrays.fill(MyCanvas.shopValue, 1);
		MyCanvas.hp = 50;
		tap(270, 450);
		assertEquals(400, MyCanvas.sceneTime);
		tap(325, 450);
		assertTrue(MyCanvas.doubleScore);
		tap(380, 450);
		assertEquals(100, MyCanvas.hp);
		tap(435, 450);
		assertTrue(Prop.frozenEnemy);
		tap(490, 450);
		assertEquals(499, Actor.wudiCount);
		tap(545, 450);
		assertFalse(Enemy.enemy[0].isAlive || Enemy.enemy[1].isAlive);
		assertEquals(400, MyCanvas.score);
		assertTrue(MyCanvas.winDelay);
		assertArrayEquals(new int[6], MyCanvas.shopValue);
		tap(270, 450);
		assertEquals(400, MyCanvas.sceneTime);
		assertEquals("道具数量不足 请点击商店购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bonusBoxDropsOnceHurtsNoOneAndScoresWhenItFalls() throws Exception {
		play(0);
		for (Enemy e : Enemy.enemy)
			e.isAlive = false;
		// update alone, with no input or paint, runs until boxFlag turns true. The box must then
		// sit in slot 0 as type 10 within 100–999 by 200–699. Over 3000 more updates no monster
		// appears in slot 1. Touching the box costs no hp, and holing it brings the score to 500
		// and passNum to 2.
		MyCanvas.boxFlag = false;
		for (int i = 0; i < 100000 && !MyCanvas.boxFlag; i++)
			MyCanvas.update();
		Enemy box = Enemy.enemy[0];
		assertEquals(10, box.type);
		assertTrue(box.x >= 100 && box.x < 1000 && box.y >= 200 && box.y < 700);
		for (int i = 0; i < 3000; i++)
			MyCanvas.update();
		assertFalse(Enemy.enemy[1].isAlive);
		putOnSkater(box);
		frames(1);
		assertEquals(100, MyCanvas.hp);
		box.x = 800;
		box.y = 300;
		skateLoop(800, 300, 100);
		assertFalse(box.isAlive);
		assertEquals(500, MyCanvas.score);
		assertEquals(2, MyCanvas.passNum);
	}
}
