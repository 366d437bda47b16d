/*
 * Provides shared helpers. It loads a stage on its own thread, with loadingFlag raised until
 * resources and scene are ready. It stores values in SharedPreferences as "head" plus "value0",
 * "value1" and so on, and draws parts of bitmaps. It also gives random and cyclic counters.
 */
package game.pbzzjzbh;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import java.util.Random;

public class Others implements Runnable {
	static boolean loadingFlag;//关卡载入中
	static Random random = new Random();

	//在自己的线程里载入所选的关卡
	void startThread(){
		// Raised before the thread starts, so a caller never sees it false while loading is
		// pending.
		loadingFlag = true;
		new Thread(this, "loading").start();
	}

	public void run(){
		MyCanvas.loadGameRes();
		MyCanvas.initScene();
		loadingFlag = false;
	}

	//记录name: 一个数值和一组数值, 第一次运行时都为0
	static int load(String name, int[] values){
		SharedPreferences sp = MyActivity.myActivity.getSharedPreferences(name, Context.MODE_PRIVATE);
		for (int i = 0; i < values.length; i++) {
			values[i] = sp.getInt("value" + i, 0);
		}
		// Values the file has no entry for come back as 0.
		return sp.getInt("head", 0);
	}

	static void save(String name, int head, int[] values){
		SharedPreferences.Editor editor = MyActivity.myActivity.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putInt("head", head);
		for (int i = 0; i < values.length; i++) {
			editor.putInt("value" + i, values[i]);
		}
		// commit writes to storage before returning.
		editor.commit();
	}

	//关卡进度和排行
	static void loadGame(String name){
		MyCanvas.achievement = load(name, MyCanvas.topScore);
	}

	static void saveGame(String name){
		save(name, MyCanvas.achievement, MyCanvas.topScore);
	}

	//金币和道具数量
	static void loadGame1(String name){
		// Shop data lives in a separate file named with a trailing "1".
		MyCanvas.setGold(load(name + "1", MyCanvas.shopValue));
	}

	static void saveGame1(String name){
		save(name + "1", MyCanvas.gold, MyCanvas.shopValue);
	}

	//把img中(sx,sy)处w*h的一块画在x,y
	static void drawClip(Graphics g, int sx, int sy, int w, int h, int x, int y, Bitmap img){
		g.c.drawBitmap(img, new Rect(sx, sy, sx + w, sy + h), new Rect(x, y, x + w, y + h), g.paint);
	}

	//游戏只用trans 0: 原样画出
	static void drawRegion(Graphics g, int sx, int sy, int w, int h, int x, int y, int trans, Bitmap img){
		drawClip(g, sx, sy, w, h, x, y, img);
	}

	//a到b-1之间的随机数
	static int createRandom(int a, int b){
		// b must be greater than a, since Random.nextInt throws IllegalArgumentException on a
		// bound of zero or less.
		return a + random.nextInt(b - a);
	}

	static int pointMoveAddCyc(int min, int max, int cur){
		// Wraps past max back to min. E.g. min 0, max 3: 3 goes to 0, 2 goes to 3.
		return cur >= max ? min : cur + 1;
	}

	static int pointMoveDecreaseCyc(int min, int max, int cur){
		// Wraps below min to max. E.g. min 0, max 3: 0 goes to 3.
		return cur <= min ? max : cur - 1;
	}
}
