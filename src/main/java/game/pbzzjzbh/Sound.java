/*
 * Plays looping background music through one MediaPlayer, switching between the menu track and the
 * game track. It plays short effects from a SoundPool loaded by initEffectSounds. Effects play
 * only when soundFlag is set, and the pool must be loaded before that.
 */
package game.pbzzjzbh;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class Sound {
	static boolean musicStartFlag, soundFlag;
	static int[] musicId = {R.raw.music0, R.raw.music1};//0菜单 1游戏
	//0双倍 1满血 2加时 3无敌 4冰冻 5受伤 6掉落 7怪物掉落 8拾起道具 9炸弹 10道具不足 11被冰封
	static int[] soundId = {R.raw.sound0, R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5,
							R.raw.sound6, R.raw.sound7, R.raw.sound8, R.raw.sound9, R.raw.sound10, R.raw.sound11};
	static int[] effectSound = new int[soundId.length];
	static MediaPlayer player;//打不开时为null, 游戏就没有音乐
	/**
	 * Starts at -1, so the first startMusic always loads a track.
	 */
	static int musicIndex = -1;
	static SoundPool pool;

	static void loadMusic(int index){
		if(player != null)
			player.release();
		musicIndex = index;
		player = MediaPlayer.create(MyActivity.myActivity, musicId[index]);
		if(player != null)
			player.setLooping(true);
	}

	//游戏中放游戏音乐, 其他界面放菜单音乐
	static void startMusic(int state){
		int index = state == MyCanvas.GAME ? 1 : 0;
		if(index != musicIndex)
			loadMusic(index);
		if(player != null)
			player.start();
	}

	static void stopMusic(){
		if(player != null && player.isPlaying())
			player.pause();
	}

	static void initEffectSounds(){
		// At most 4 effects sound at once.
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < soundId.length; i++) {
			effectSound[i] = pool.load(MyActivity.myActivity, soundId[i], 1);
		}
	}

	static void playSoundEffect(int index){
		if(soundFlag)
			pool.play(effectSound[index], 1, 1, 0, 0, 1);
	}
}
