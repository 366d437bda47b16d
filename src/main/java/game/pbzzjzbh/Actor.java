/*
 * Moves the player across the ice: each frame updateActor drops the slide speed unless a touch
 * holds it, moves and clamps the position, scrolls the map, leaves scratch marks and checks for
 * open ice holes. The hurt, frozen, win and fall states share count and pause movement until their
 * frame counts run out. input turns held arrow keys into touches through MyCanvas.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//主角: 触摸冰面让他滑行, 松开后滑行减速直到停下
public class Actor extends MyObject {
	static double curSpeed;
	static int fallDelay;//掉进冰洞后回到起点前的帧数
	static int wudiCount;//无敌剩下的帧数
	static Bitmap img;//20个方向 x 4种状态
	static final int START_X = 600, START_Y = 400;
	double speedX, speedY;
	/**
	 * Kept as doubles so sub-pixel steps add up between frames; x and y are their truncated
	 * copies.
	 */
	double fx, fy;//精确的位置
	int direction;//0下 5右 10上 15左
	byte status;//0滑行 1冰封 2胜利 3掉落
	int count;//受伤, 冰封和胜利的帧数
	int pointX, pointY;//上一道划痕的位置
	boolean keyHeld;//方向键按着

	static void loadActor(int id){
		int[] ids = {R.drawable.actor0};
		if(img == null)
			img = MyCanvas.createImage(ids[id]);
	}

	void init(){
		fx = pointX = x = START_X;
		fy = pointY = y = START_Y;
		speedX = speedY = curSpeed = 0;
		direction = status = 0;
		count = fallDelay = 0;
	}

	void changeStatus(byte status){
		this.status = status;
		count = 0;
	}

	void updateActor(){
		if(wudiCount > 0)
			wudiCount--;
		count++;
		if(status == 2){//胜利动作约两秒后过关
			if(count >= 40)
				MyCanvas.changeMainState(MyCanvas.sceneId == 19 ? MyCanvas.ALLCLEAN : MyCanvas.STAGECLEAN);
			return;
		}
		if(status == 3){//掉进冰洞
			if(--fallDelay <= 0){
				MyCanvas.actorFall();
				init();
				Map.scroll(x, y);
			}
			return;
		}
		// count was reset to 0 on the last normal frame, so here it counts frames since the hurt
		// or freeze began.
		if(MyCanvas.hurtFlag || MyCanvas.frozenFlag){//受伤约一秒, 冰封约两秒, 站着不动
			speedX = speedY = curSpeed = 0;
			status = (byte)(MyCanvas.frozenFlag ? 1 : 0);
			if(count >= (MyCanvas.frozenFlag ? 40 : 20)){
				MyCanvas.hurtFlag = MyCanvas.frozenFlag = false;
				status = 0;
			}
			return;
		}
		// Keeps count at zero while sliding normally, so the next hurt or freeze starts its timer
		// from 0.
		count = 0;
		if(!MyCanvas.asFlag){
			// Without a held touch, speed drops 0.3 per frame and both components scale by the
			// same factor, which keeps the direction. E.g. curSpeed 3, speedX 1.8, speedY 2.4
			// gives 2.7, 1.62, 2.16.
			double speed = Math.max(0, curSpeed - 0.3);
			// Skipping zero speed avoids dividing by zero once the actor has stopped.
			if(curSpeed > 0){
				speedX *= speed/curSpeed;
				speedY *= speed/curSpeed;
			}
			curSpeed = speed;
		}
		double rate = Prop.fastFlag ? 1.5 : 1;
		fx = Math.max(0, Math.min(Map.W, fx + speedX*rate));
		fy = Math.max(0, Math.min(Map.H, fy + speedY*rate));
		x = (int)fx;
		y = (int)fy;
		Map.scroll(x, y);
		// A scratch is left after every 10 units of Manhattan distance from the last one.
		if(Math.abs(x - pointX) + Math.abs(y - pointY) >= 10){
			pointX = x;
			pointY = y;
			BreakPoint.createPoint(x, y);
		}
		// The actor falls only when at least 24 units inside a hole's rim.
		if(IceHole.isOpen(x, y, 24)){
			status = 3;
			fallDelay = 20;
			speedX = speedY = curSpeed = 0;
			Sound.playSoundEffect(6);
		}
	}

	//方向键按着时像向那个方向触摸一样
	void input(int key, int keyr){
		if(keyr >= MyCanvas.KEY_UP && keyr <= MyCanvas.KEY_RIGHT){
			// Offset entries in order: up, down, left, right, each 100 units from the actor's
			// screen position, then scaled into touch coordinates.
			int[] dx = {0, 0, -100, 100}, dy = {-100, 100, 0, 0};
			MyCanvas.onTouchX = (int)((Map.getActualX(x) + dx[keyr - 1])*MyCanvas.rate_x);
			MyCanvas.onTouchY = (int)((Map.getActualY(y) + dy[keyr - 1])*MyCanvas.rate_y);
			if(status < 2 && fallDelay == 0)
				MyCanvas.actorAction();
			keyHeld = true;
		}else if(keyHeld){
			// Releasing the key clears asFlag, so the deceleration in updateActor starts again.
			keyHeld = false;
			MyCanvas.asFlag = false;
		}
	}

	void drawActor(Graphics g){
		if((MyCanvas.hurtFlag || wudiCount > 0) && MyCanvas.flash_count(4) < 2)
			return;//受伤和无敌时闪烁
		drawFrame(g, img, 20, 4, direction, status);
	}
}
