/*
 * Scrolls a view over an ice field larger than the screen. scroll centres the view on a point but
 * clamps it inside the field, getActualX/Y subtract that offset to turn field coordinates into
 * screen ones, and drawMap paints the ice shifted by the same offset. loadMapRes must run before
 * drawMap.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//冰面: 比屏幕大, 视图跟随主角并停在冰面的边缘
public class Map {
	static final int W = 1200, H = 800;
	static int screenX, screenY;//视图的滚动
	static int lastX;//上一帧视图的screenX
	static Bitmap ice;

	static void loadMapRes(){
		if(ice == null)
			ice = MyCanvas.createImage(R.drawable.ice0);
	}

	//冰面坐标转为屏幕坐标
	static int getActualX(int x){
		return x - screenX;
	}

	static int getActualY(int y){
		return y - screenY;
	}

	//关卡新的冰面, follow时视图在主角的起点上
	static void createFlat(boolean follow){
		if(follow)
			scroll(MyCanvas.actor.x, MyCanvas.actor.y);
	}

	//视图以x,y为中心, 停在冰面的边缘
	static void scroll(int x, int y){
		lastX = screenX;
		// With SCREEN_W 800, centring on x 1190 gives 790, which is clamped to W-800 = 400, so the
		// field's right edge meets the screen's edge.
		screenX = Math.max(0, Math.min(W - MyCanvas.SCREEN_W, x - MyCanvas.SCREEN_W/2));
		screenY = Math.max(0, Math.min(H - MyCanvas.SCREEN_H, y - MyCanvas.SCREEN_H/2));
	}

	static void drawMap(Graphics g){
		g.setClip(0, 0, MyCanvas.SCREEN_W, MyCanvas.SCREEN_H);
		g.drawImage(ice, -screenX, -screenY, 20);
	}
}
