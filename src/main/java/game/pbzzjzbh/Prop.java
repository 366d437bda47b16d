/*
 * Handles the two power-ups. When the actor touches a live one, it sets a 200-frame speed or
 * monster-freeze timer and shows a 40-frame message. updateProp counts the timers down and checks
 * pickups each frame. Actor reads fastFlag for a 1.5x step, and Enemy reads frozenEnemy to stop
 * wandering.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//道具: 0加速, 1冰冻怪物; 主角碰到时拾起, 提示约两秒
public class Prop extends MyObject {
	static Prop[] prop = new Prop[2];
	static {
		for (int i = 0; i < prop.length; i++)
			prop[i] = new Prop();
	}
	static Bitmap img;
	//每关的道具: x, y, 种类
	static int[][] propData = {
		{400,250,0}, {400,250,0}, {400,250,0}, {400,250,0}, {400,250,0},
		{400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1},
		{400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1},
		{400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1}, {400,250,0,800,550,1}
	};
	static boolean fastFlag, frozenEnemy;
	static int fastCount, frozenCount;
	static int message, messageCount;//提示的道具和剩下的帧数
	int type;

	static void loadPropRes(){
		if(img == null)
			img = MyCanvas.createImage(R.drawable.prop0);
	}

	void init(int x, int y, int type){
		this.x = x;
		this.y = y;
		this.type = type;
		isAlive = true;
	}

	static void initFrozenEnemy(){
		frozenEnemy = true;
		frozenCount = 200;
	}

	static void updateProp(){
		// A pickup while the timer runs resets it to 200 instead of adding to it.
		if(fastFlag && --fastCount <= 0)
			fastFlag = false;
		if(frozenEnemy && --frozenCount <= 0)
			frozenEnemy = false;
		for (Prop p : prop) {
			// Pickup needs only contact, whatever state the actor is in.
			if(p.isAlive && MyCanvas.actor.near(p)){
				p.isAlive = false;
				if(p.type == 0){
					fastFlag = true;
					fastCount = 200;
				}else{
					initFrozenEnemy();
				}
				message = p.type;
				messageCount = 40;
				Sound.playSoundEffect(8);
			}
		}
	}

	static void updatePropMessage(){
		if(messageCount > 0)
			messageCount--;
	}

	static void drawPropMessage(Graphics g){
		if(messageCount > 0)
			g.drawImage(MyCanvas.game_2[15 + message], 400, 100, 17);
	}

	void paint_p(Graphics g){
		drawFrame(g, img, 2, 1, type, 0);
	}
}
