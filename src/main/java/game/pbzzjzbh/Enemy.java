/*
 * Runs the wandering monsters and reward boxes. Each update first checks for an open ice hole: a
 * fallen monster scores and counts down passNum, and the last one starts the win delay. Otherwise
 * the monster steps toward a random target unless monsters are frozen, then checks contact with
 * the actor. hits and hurt are shared with Trap.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//怪物: 0-2三种在冰面上游荡, 掉进冰洞就消失; 10是奖励箱
public class Enemy extends MyObject {
	static Enemy[] enemy = new Enemy[9];
	static {
		for (int i = 0; i < enemy.length; i++)
			enemy[i] = new Enemy();
	}
	static Bitmap img;//种类0,1,2和奖励箱
	//每关的怪物: 种类, x, y
	static int[][] enemyData = {
		{0,200,150,0,1000,150},
		{0,200,150,0,1000,150,0,200,650},
		{0,200,150,0,1000,150,0,200,650,0,1000,650},
		{0,200,150,0,1000,150,0,200,650,1,1000,650},
		{0,200,150,0,1000,150,1,200,650,1,1000,650},
		{0,200,150,1,1000,150,1,200,650,1,1000,650},
		{0,200,150,1,1000,150,1,200,650,1,1000,650,1,600,120},
		{1,200,150,1,1000,150,1,200,650,1,1000,650,1,600,120},
		{1,200,150,1,1000,150,1,200,650,1,1000,650,1,600,120,1,600,680},
		{1,200,150,1,1000,150,1,200,650,2,1000,650,2,600,120,2,600,680},
		{1,200,150,1,1000,150,1,200,650,2,1000,650,2,600,120,2,600,680},
		{1,200,150,1,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680},
		{1,200,150,1,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680},
		{1,200,150,2,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680},
		{2,200,150,2,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680},
		{2,200,150,2,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680},
		{2,200,150,2,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680,2,150,400},
		{2,200,150,2,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680,2,150,400},
		{2,200,150,2,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680,2,150,400,2,1050,400},
		{2,200,150,2,1000,150,2,200,650,2,1000,650,2,600,120,2,600,680,2,150,400,2,1050,400},
	};
	int type;
	int targetX, targetY;//游荡的目标

	static void loadEnemy(){
		if(img == null)
			img = MyCanvas.createImage(R.drawable.enemy0);
	}

	void init(int x, int y, int type){
		this.x = targetX = x;
		this.y = targetY = y;
		this.type = type;
		isAlive = true;
	}

	static void updateEnemy(){
		for (Enemy e : enemy) {
			if(e.isAlive)
				e.update();
		}
	}

	void update(){
		// Edge 0: the monster falls as soon as its position is inside the hole's radius.
		if(IceHole.isOpen(x, y, 0)){//掉进冰洞
			isAlive = false;
			Effect.createEffect(x, y, 9, -1);
			Sound.playSoundEffect(7);
			// Reward boxes score 500 and do not count toward passNum; monsters score 100 each.
			if(type == 10){
				MyCanvas.addScore(500);
			}else{
				MyCanvas.addScore(100);
				if(--MyCanvas.passNum == 0){
					MyCanvas.winDelay = true;
					MyCanvas.winCount = 20;
				}
			}
			return;
		}
		if(type == 10)
			return;
		if(!Prop.frozenEnemy){
			// Steps are clamped to the remaining distance, so the target is reached exactly and a
			// new one is picked. E.g. type 1 moves 2 per axis, and a target 7 right takes four
			// steps: 2, 2, 2, 1.
			if(x == targetX && y == targetY){
				targetX = Others.createRandom(50, Map.W - 50);
				targetY = Others.createRandom(50, Map.H - 50);
			}
			int speed = type + 1;
			x += Math.max(-speed, Math.min(speed, targetX - x));
			y += Math.max(-speed, Math.min(speed, targetY - y));
		}
		// Frozen monsters stop moving but still hurt the actor.
		hurt(this);
	}

	//主角在冰面上站着, 不无敌也没在受伤时, 是否碰到了o
	static boolean hits(MyObject o){
		// Contact counts only in the GAME state, with no invincibility, no hurt already running
		// and the actor in status 0 or 1.
		return MyCanvas.mainState == MyCanvas.GAME && Actor.wudiCount == 0 && !MyCanvas.hurtFlag
				&& MyCanvas.actor.status < 2 && MyCanvas.actor.near(o);
	}

	static void hurt(MyObject o){
		if(hits(o)){
			MyCanvas.hurtFlag = true;
			MyCanvas.actorHurt();
			Sound.playSoundEffect(5);
		}
	}

	void paint_e(Graphics g){
		// Column 3 of the sheet is the reward box; other types use their own column.
		drawFrame(g, img, 4, 1, type == 10 ? 3 : type, 0);
	}

	//剩下的怪物数
	static void drawEnemyMessage(Graphics g){
		g.drawImage(MyCanvas.game_2[17], 180, 10, 20);
		MyCanvas.drawNums(g, MyCanvas.passNum, 270, 20, MyCanvas.game_2[7]);
	}
}
