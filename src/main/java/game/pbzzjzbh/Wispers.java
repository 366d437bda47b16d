/*
 * Animates a fixed pool of 30 snowflakes. loadWispers loads the image once and scatters every
 * flake with a random speed. updateWispers moves each live flake down and jitters it sideways, and
 * puts it back at the top at a new random x once it falls below the screen. drawWispers paints the
 * live flakes.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//飘落的雪花, 在任意键界面和主菜单上
public class Wispers extends MyObject {
	static Wispers[] wispers = new Wispers[30];
	static {
		for (int i = 0; i < wispers.length; i++)
			wispers[i] = new Wispers();
	}
	static Bitmap img;
	int speed;

	static void loadWispers(){
		if(img == null)
			img = MyCanvas.createImage(R.drawable.wisper0);
		for (Wispers w : wispers) {
			w.x = Others.createRandom(0, MyCanvas.SCREEN_W);
			w.y = Others.createRandom(0, MyCanvas.SCREEN_H);
			w.speed = Others.createRandom(1, 4);
			w.isAlive = true;
		}
	}

	static void updateWispers(){
		for (Wispers w : wispers) {
			if(w.isAlive){
				w.y += w.speed;
				w.x += Others.createRandom(-1, 2);
				if(w.y > MyCanvas.SCREEN_H){
					w.y = 0;
					w.x = Others.createRandom(0, MyCanvas.SCREEN_W);
				}
			}
		}
	}

	static void drawWispers(Graphics g){
		for (Wispers w : wispers) {
			if(w.isAlive)
				g.drawImage(img, w.x, w.y, 3);
		}
	}
}
