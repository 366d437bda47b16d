package game.pbzzjzbh;

//冰面上的物体共有的成员
public class MyObject {
	static MyCanvas canvas;
	int x, y;
	boolean isAlive;
	int life;//剩下的帧数

	//是否碰到另一个物体
	boolean near(MyObject o){
		return Math.abs(x - o.x) < 30 && Math.abs(y - o.y) < 30;
	}

	//池中活着的物体过一帧, 寿命到了就消失
	static void age(MyObject[] pool){
		for (int i = 0; i < pool.length; i++) {
			if(pool[i].isAlive && --pool[i].life <= 0)
				pool[i].isAlive = false;
		}
	}
}
