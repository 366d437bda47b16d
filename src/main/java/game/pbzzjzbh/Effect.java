/*
 * Plays a short five-frame animation at a spot on the ice, using a pool of ten slots that each
 * live 10 updates.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;

//效果: 冰面上一点的短动画; 游戏只有一种, 9怪物消失
public class Effect extends MyObject {
	static Effect[] effect = new Effect[10];
	static {
		for (int i = 0; i < effect.length; i++)
			effect[i] = new Effect();
	}
	static Bitmap img;//5帧

	static void loadEffect(){
		if(img == null)
			img = MyCanvas.createImage(R.drawable.effect0);
	}

	//id: -1, 不跟随任何物体
	static void createEffect(int x, int y, int type, int id){
		spawn(effect, x, y, 10);
	}

	static void updateEffect(){
		age(effect);
	}

	static void drawEffect(Graphics g){
		int w = img.getWidth()/5, h = img.getHeight();
		for (Effect e : effect) {
			if(e.isAlive)
				Others.drawClip(g, (10 - e.life)/2*w, 0, w, h, Map.getActualX(e.x) - w/2, Map.getActualY(e.y) - h/2, img);
		}
	}
}
