/*
 * Wraps an Android Canvas and one shared Paint in J2ME-style drawing calls. setCanvas must be
 * called each frame before any drawing. It resets the colour and saves the canvas. Color, text
 * size and alignment stay in the shared Paint until changed.
 */
package game.pbzzjzbh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

//J2ME式的绘图调用, 画在每一帧的Canvas c上; 图片也用颜色的透明度
public class Graphics {
	Canvas c;
	Paint paint = new Paint();

	//每帧开始: 颜色回到不透明的黑色, 保存未缩放的画布
	void setCanvas(Canvas canvas){
		c = canvas;
		paint.setColor(0xff000000);
		if(c != null)
			c.save();
	}

	void save(){
		c.save();
	}

	void restore(){
		c.restore();
	}

	void setClip(int x, int y, int w, int h){
		// REPLACE sets this rectangle as the whole clip instead of intersecting it with the
		// current one.
		c.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
	}

	//锚点: 1水平居中 8右 2垂直居中 32底 其余为左上
	void drawImage(Bitmap img, int x, int y, int anchor){
		// Bits not listed leave that axis at top-left. E.g. anchor 17 only centers horizontally,
		// and 20 draws from the top-left corner.
		if((anchor & 1) != 0)
			x -= img.getWidth()/2;
		if((anchor & 8) != 0)
			x -= img.getWidth();
		if((anchor & 2) != 0)
			y -= img.getHeight()/2;
		if((anchor & 32) != 0)
			y -= img.getHeight();
		c.drawBitmap(img, x, y, paint);
	}

	void setColor(int argb){
		paint.setColor(argb);
	}

	void fillRect(int x, int y, int w, int h){
		c.drawRect(x, y, x + w, y + h, paint);
	}

	void drawLine(int x1, int y1, int x2, int y2){
		c.drawLine(x1, y1, x2, y2, paint);
	}

	void setTextSize(float size){
		paint.setTextSize(size);
	}

	//锚点: 1水平居中 16顶
	void drawString(String s, int x, int y, int anchor){
		paint.setTextAlign((anchor & 1) != 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
		// ascent() is negative, so subtracting it moves the baseline down and puts the top of the
		// text at y.
		c.drawText(s, x, (anchor & 16) != 0 ? y - paint.ascent() : y, paint);
	}
}
