/*
 * Gives the ice objects a position, a live flag and a frame count. It also provides fixed-size
 * pools: spawn reuses the first dead slot and age counts life down.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//冰面上的物体共有的成员
public class MyObject {
	static MyCanvas canvas;
	int x, y;
	boolean isAlive;
	int life;//剩下的帧数

	//是否碰到另一个物体
	boolean near(MyObject o){
		// Axis-aligned box test: both distances must be under 30.
		return Math.abs(x - o.x) < 30 && Math.abs(y - o.y) < 30;
	}

	//画出img(cols列rows行)中col列row行的一帧, 脚站在冰面上的x,y处
	void drawFrame(Graphics g, Bitmap img, int cols, int rows, int col, int row){
		int w = img.getWidth()/cols, h = img.getHeight()/rows;
		// Anchors the frame bottom-center at x,y.
		Others.drawClip(g, col*w, row*h, w, h, Map.getActualX(x) - w/2, Map.getActualY(y) - h, img);
	}

	//在池中第一个空位放一个活life帧的物体, 池满时为null
	static MyObject spawn(MyObject[] pool, int x, int y, int life){
		for (int i = 0; i < pool.length; i++) {
			if(!pool[i].isAlive){
				pool[i].x = x;
				pool[i].y = y;
				pool[i].life = life;
				pool[i].isAlive = true;
				return pool[i];
			}
		}
		return null;
	}

	//池中活着的物体过一帧, 寿命到了就消失
	static void age(MyObject[] pool){
		for (int i = 0; i < pool.length; i++) {
			// A life of 1 lasts one update: the decrement reaches 0 and the object dies.
			if(pool[i].isAlive && --pool[i].life <= 0)
				pool[i].isAlive = false;
		}
	}
}
