/*
 * Handles the stage traps. Snowballs move by a fixed step each update, bounce off the ice bounds
 * and hurt the actor on contact. Ice bushes stay still and vanish after freezing the actor. Both
 * use Enemy's contact rules, so they ignore an invincible, hurt or winning actor.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//机关: 0滚动的雪球, 碰到会受伤; 1冰丛, 碰到会被冰封
public class Trap extends MyObject {
	static Trap[] trap = new Trap[6];
	static {
		for (int i = 0; i < trap.length; i++)
			trap[i] = new Trap();
	}
	static Bitmap img;
	//每关的机关: 种类, x, y, 每帧横移a, 纵移b
	static int[][] trapData = {
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{0,300,300,3,2},
		{0,300,300,3,2},
		{0,300,300,3,2,0,900,500,-2,3},
		{0,300,300,3,2,0,900,500,-2,3},
		{0,300,300,3,2,0,900,500,-2,3},
		{0,300,300,3,2,0,900,500,-2,3,1,450,250,0,0},
		{0,300,300,3,2,0,900,500,-2,3,1,450,250,0,0},
		{0,300,300,3,2,0,900,500,-2,3,0,300,550,4,-3,1,450,250,0,0},
		{0,300,300,3,2,0,900,500,-2,3,0,300,550,4,-3,1,450,250,0,0,1,750,550,0,0},
		{0,300,300,3,2,0,900,500,-2,3,0,300,550,4,-3,1,450,250,0,0,1,750,550,0,0,1,900,250,0,0},
	};
	int type, a, b;

	static void loadTrap(){
		if(img == null)
			img = MyCanvas.createImage(R.drawable.trap0);
	}

	void init(int x, int y, int type, int a, int b){
		this.x = x;
		this.y = y;
		this.type = type;
		this.a = a;
		this.b = b;
		isAlive = true;
	}

	static void updateTrap(){
		for (Trap t : trap) {
			if(!t.isAlive)
				continue;
			if(t.type == 0){//雪球在冰面的边上弹回
				t.x += t.a;
				t.y += t.b;
				// A snowball can pass the edge by up to one step before the reversed step brings
				// it back.
				if(t.x < 0 || t.x > Map.W)
					t.a = -t.a;
				if(t.y < 0 || t.y > Map.H)
					t.b = -t.b;
				Enemy.hurt(t);
			}else if(Enemy.hits(t)){//冰丛冰封主角后碎掉
				t.isAlive = false;
				MyCanvas.frozenFlag = true;
				Sound.playSoundEffect(11);
			}
		}
	}

	void paint_t(Graphics g){
		drawFrame(g, img, 2, 1, type, 0);
	}
}
