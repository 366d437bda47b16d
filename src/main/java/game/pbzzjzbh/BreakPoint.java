/*
 * Keeps a pool of scratch marks that each live 120 updates. When a new mark lands within 16 units
 * of an older live mark, ring removes that mark and every newer one and opens an ice hole at their
 * average position, with a radius equal to their average distance from that point.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//划痕: 主角滑过时留下, 几秒后融化; 新划痕靠近自己较早的一道时, 两者之间的划痕围成一圈, 圈中心开出冰洞
public class BreakPoint extends MyObject {
	static BreakPoint[] breakPoint = new BreakPoint[150];
	static {
		for (int i = 0; i < breakPoint.length; i++)
			breakPoint[i] = new BreakPoint();
	}
	static Bitmap img;
	static int num;//最新划痕的编号
	int id;

	static void loadPointBreak(){
		if(img == null)
			img = MyCanvas.createImage(R.drawable.point0);
	}

	static void createPoint(int x, int y){
		num++;
		for (BreakPoint p : breakPoint) {
			// Only marks more than 5 ids older count, so the marks just laid behind the actor
			// never close a ring. E.g. with num 20, only ids below 15 match.
			if(p.isAlive && p.id < num - 5 && Math.abs(p.x - x) + Math.abs(p.y - y) < 16){
				ring(p.id, x, y);
				return;
			}
		}
		BreakPoint p = (BreakPoint)spawn(breakPoint, x, y, 120);
		if(p != null)
			p.id = num;
	}

	//从编号first起的划痕和x,y围成的圈: 划痕消失, 圈的中心开出和圈一样大的冰洞
	static void ring(int first, int x, int y){
		// n starts at 1 and cx, cy at the new point, so the new position is part of the center.
		// The matched mark itself passes the id test, so n is at least 2.
		int n = 1, cx = x, cy = y, r = 0;
		for (BreakPoint p : breakPoint) {
			if(p.isAlive && p.id >= first){
				n++;
				cx += p.x;
				cy += p.y;
			}
		}
		cx /= n;
		cy /= n;
		for (BreakPoint p : breakPoint) {
			if(p.isAlive && p.id >= first){
				p.isAlive = false;
				// r is an int, so each distance is cut to a whole number as it is added.
				r += Math.hypot(p.x - cx, p.y - cy);
			}
		}
		IceHole.createHole(cx, cy, r/(n - 1));
	}

	static void updateBreakPoint(){
		age(breakPoint);
	}

	static void drawBreakPoint(Graphics g){
		for (BreakPoint p : breakPoint) {
			if(p.isAlive)
				g.drawImage(img, Map.getActualX(p.x), Map.getActualY(p.y), 3);
		}
	}
}
