/*
 * Keeps up to ten open ice holes, each lasting 100 updates. isOpen tells callers whether a point
 * lies inside any of them. Drawing stretches one bitmap over each hole's bounding square.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;
import android.graphics.Rect;

//冰洞: 开着几秒后冻上; 开着的冰洞里的东西会掉下去
public class IceHole extends MyObject {
	static IceHole[] ih = new IceHole[10];
	static {
		for (int i = 0; i < ih.length; i++)
			ih[i] = new IceHole();
	}
	static Bitmap img;
	int r;

	static void loadIceHole(){
		if(img == null)
			img = MyCanvas.createImage(R.drawable.hole0);
	}

	static void createHole(int x, int y, int r){
		// When all ten slots are open, the new hole is dropped.
		IceHole h = (IceHole)spawn(ih, x, y, 100);
		if(h != null)
			h.r = r;
	}

	//x,y是否在开着的冰洞里, 离洞边至少edge
	static boolean isOpen(int x, int y, int edge){
		for (IceHole h : ih) {
			// edge shrinks the radius tested. With r at or below edge, nothing can fall into that
			// hole.
			if(h.isAlive && Math.hypot(x - h.x, y - h.y) < h.r - edge)
				return true;
		}
		return false;
	}

	static void updateIceHole(){
		age(ih);
	}

	static void drawIceHole(Graphics g){
		for (IceHole h : ih) {
			if(h.isAlive)
				g.c.drawBitmap(img, null, new Rect(Map.getActualX(h.x - h.r), Map.getActualY(h.y - h.r), Map.getActualX(h.x + h.r), Map.getActualY(h.y + h.r)), g.paint);
		}
	}
}
