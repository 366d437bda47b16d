/*
 * Runs a tile-free 2D touch game on a SurfaceView, with one background thread that locks the
 * surface and calls input(), update() and paint() in that order. It then posts the frame, padding
 * each pass to at least 50 ms. Almost all state is static and shared. mainState picks which input,
 * update and draw routine runs, and changeMainState loads the bitmaps a state needs as it is
 * entered. Key events and touches become abstract key codes in Key, which the loop consumes once
 * per frame. Touches are also tested directly against Rects that surfaceChanged scales from an
 * 800x480 logical layout, while drawing scales the canvas so draw code keeps logical coordinates.
 */
package game.pbzzjzbh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

/**
 * Surface view that owns the game thread and receives surface, key, touch and gesture callbacks;
 * its static members hold the game state that other classes read and write.
 */
public class MyCanvas extends SurfaceView implements Runnable,SurfaceHolder.Callback,GestureDetector.OnGestureListener{
	/**
	 * Cached by the constructor so the static createImage can decode bitmaps without a Context.
	 */
	public static Resources res;
	/**
	 * Loop condition of run(); startThread sets it true, and once it is false the loop ends and
	 * the process is killed.
	 */
	public static boolean runningFlag = false;
	
	private SurfaceHolder mSurfaceHolder;
	private GestureDetector gestureScanner;
	public Thread thread;
	
	/**
	 * Set in surfaceChanged; every touch Rect and the canvas scale depend on these, so they are
	 * meaningful only after that callback has run.
	 */
	static int realWidth,realHeight;//真实屏幕的宽和高
	static float rate_x,rate_y;//缩放比例
	
	static final int SCREEN_W=800,SCREEN_H=480;//正常屏幕的宽和高
	
	/**
	 * res is assigned before anything else because changeMainState(OPEN) below decodes bitmaps
	 * through createImage, which reads res; the holder callback registered here is what later
	 * starts the game thread in surfaceCreated.
	 */
	public MyCanvas(Context context)
	{
		super(context);
		res = context.getResources();
		Sound.loadMusic(0); 
		Sound.initEffectSounds();
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		this.setKeepScreenOn(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		gestureScanner = new GestureDetector(this);
		MyObject.canvas = this;
		// Entering OPEN decodes the seven intro bitmaps so drawOpen has them on the first frame.
		changeMainState(OPEN);
		Others.loadGame("sk8er");
		Others.loadGame1("sk8er");
	}
	
	
	/**
	 * Raw key codes equal to the character codes of '0' to '9', '*' and '#'; getKeyTransform maps
	 * them to the abstract KEY_ values below.
	 */
	public final static int KEY_NUM0 = 48,
							KEY_NUM1 = 49,
							KEY_NUM2 = 50,
							KEY_NUM3 = 51,
							KEY_NUM4 = 52,
							KEY_NUM5 = 53,
							KEY_NUM6 = 54,
							KEY_NUM7 = 55,
							KEY_NUM8 = 56,
							KEY_NUM9 = 57,
							KEY_STAR = 42,
							KEY_POUND = 35;
	/**
	 * Negative raw codes that onKeyDown and the touch handler feed to keyPressed for arrows and
	 * soft keys.
	 */
	public final static byte KEY_UP_ARROW = -1,
							KEY_DOWN_ARROW = -2,
							KEY_LEFT_ARROW = -3,
							KEY_RIGHT_ARROW = -4,
							KEY_SOFTKEY3 = -5, 
							KEY_SOFTKEY1 = -6,
							KEY_SOFTKEY2 = -7;
	/**
	 * Abstract keys seen by the per-state input routines; KEY_NONE (0) means no key, and KEY_7 is
	 * 14 while KEY_OTHERS is 13.
	 */
	static final byte KEY_UP = 1,
						KEY_DOWN = 2,
						KEY_LEFT = 3,
						KEY_RIGHT = 4,
						KEY_LEFT_BUTTON = 5,
						KEY_RIGHT_BUTTON = 6,	
						KEY_0 = 7,
						KEY_1 = 8,
						KEY_3 = 9,
						KEY_9 = 10,
						KEY_CODE_POUND = 11,
						KEY_CODE_STAR = 12,
						KEY_7 = 14,
						KEY_OTHERS = 13,
						KEY_NONE = 0;
	/**
	 * Stores the translated key in Key[2], a one-frame press that input() consumes and clears, and
	 * in Key[3], a held key that stays until keyReleased.
	 */
	public void keyPressed(int keyCode) {
    	Key[2] = Key[3] = getKeyTransform(keyCode);
    }
	
	/**
	 * Clears both the pending press and the held key whichever key was released, so releasing any
	 * key ends any hold.
	 */
	public void keyReleased(int key) {
        Key[2] = Key[3] = 0;
        MyCanvas.keyCode = 0;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits through the activity and returns true to consume the event; every other key
		// is translated and then still passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			MyActivity.myActivity.exit();
		}
		else{
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				keyPressed(KEY_UP_ARROW);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				keyPressed(KEY_DOWN_ARROW);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				keyPressed(KEY_LEFT_ARROW);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyPressed(KEY_RIGHT_ARROW);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				keyPressed(KEY_SOFTKEY1);
				break;
			// Step mode: the first MENU press sets teststop, which freezes run(). Each later press
			// clears it with stepCount 1, so run() plays exactly one frame, drops stepCount to 0
			// and sets teststop again. SEARCH leaves step mode and resumes.
			case KeyEvent.KEYCODE_MENU:
				teststop = !teststop;
				stepPlayFlag = true;
				stepCount = 1;
				break;
			case KeyEvent.KEYCODE_SEARCH:
				stepPlayFlag = false;
				teststop = false;
				break;
			default:
				break;
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release clears all key state, so two keys held together cannot be tracked
		// separately.
		keyReleased(0);
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen pixels, not logical coordinates; they are compared with the scaled Rects, and
		// actorAction divides them by rate_x/rate_y.
		onTouchX = (int)event.getX();
		onTouchY = (int)event.getY();
		// Each state block is a separate if that reads mainState afresh, so a state changed by an
		// earlier block lets a later block run in the same touch. For example, tapping the shop
		// icon in GAME switches to SHOP, and the SHOP block below then tests the same point.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(mainState == MAINMENU){
				if(musicRect.contains(onTouchX, onTouchY)){
					Sound.musicStartFlag = !Sound.musicStartFlag;
					if(Sound.musicStartFlag)
						Sound.startMusic(MAINMENU);
					else
						Sound.stopMusic();
				}
				if(soundRect.contains(onTouchX, onTouchY)){
					Sound.soundFlag = !Sound.soundFlag;
				}
				// Saves through saveGame1 before exiting so the data it writes is kept.
				if(quitRect.contains(onTouchX, onTouchY)){
					Others.saveGame1("sk8er");
					MyActivity.myActivity.exit();
				}
				// The arrow areas overlap the centre area by ten logical pixels (279 vs 269 and
				// 545 vs 551); a tap in the overlap calls keyPressed twice, and the later
				// KEY_SOFTKEY1 overwrites the arrow.
				if(mianmenuLeft.contains(onTouchX, onTouchY))
					keyPressed(KEY_LEFT_ARROW);
				if(mianmenuRight.contains(onTouchX, onTouchY))
					keyPressed(KEY_RIGHT_ARROW);
				if(mianmenuRect.contains(onTouchX, onTouchY))
					keyPressed(KEY_SOFTKEY1);
			}
			if(mainState == SCENESELECT){
				// Only scenes with index up to achievement can be started; with achievement 2,
				// scenes 0 to 2 respond and the rest are ignored.
				for (int i = 0; i < ss.length; i++) {
					if(ss[i].contains(onTouchX, onTouchY) && i<=achievement){
						sceneId = i;
						changeMainState(LOADING);
					}
				}
			}
			if(mainState == SELECTMODE){
				if(ms0.contains(onTouchX, onTouchY))
					changeMainState(SCENESELECT);
				ms1.contains(onTouchX, onTouchY);
			}
			if(mainState == ANYKEY && screenFull.contains(onTouchX, onTouchY)){
				keyPressed(KEY_SOFTKEY3);
			}
			// Both buttons reload the save, raise achievement to sceneId+1 when this was the
			// furthest unlocked scene, rank the score and save again. sc0 then moves to the next
			// scene and reinitialises it before LOADING, while sc1 returns to scene select.
			if(mainState == STAGECLEAN){
				if(sc0.contains(onTouchX, onTouchY)){
					Others.loadGame("sk8er");
					if(sceneId>=achievement)
						achievement = sceneId+1;
					paiMing(score);
					Others.saveGame("sk8er");
					sceneId++;
					initScene();
					changeMainState(LOADING);
				}
				if(sc1.contains(onTouchX, onTouchY)){
					Others.loadGame("sk8er");
					if(sceneId>=achievement)
						achievement = sceneId+1;
					paiMing(score);
					Others.saveGame("sk8er");
					changeMainState(SCENESELECT);
				}
			}
			// The end screen ignores taps until allcleanCount, raised once per frame by update(),
			// passes 60, so a tap on arrival cannot skip it.
			if(mainState == ALLCLEAN && allcleanCount>60 && screenFull.contains(onTouchX, onTouchY)){
				paiMing(score);
				Others.saveGame("sk8er");
				pointGameMenu = 0;
				changeGameMenuState(GMOpen);
				changeMainState(MAINMENU);
				if(Sound.musicStartFlag)
					Sound.startMusic(MAINMENU);
			}
			// The buttons are turned into soft keys so inputGameFail acts on them during the next
			// frame's input().
			if(mainState == GAMEFAIL){
				if(gf0.contains(onTouchX, onTouchY))
					keyPressed(KEY_SOFTKEY1);
				if(gf1.contains(onTouchX, onTouchY))
					keyPressed(KEY_SOFTKEY2);
			}
			// During the tutorial any tap is a left soft key that turns pages. Otherwise HUD
			// buttons are checked first, and the menu, music and sound buttons return early so the
			// tap does not also steer the actor.
			if(mainState == GAME){
				if(caozuoFlag){
					if(screenFull.contains(onTouchX, onTouchY))
						keyPressed(KEY_SOFTKEY3);
				}else{
					if(gmButton.contains(onTouchX, onTouchY)){
						changeMainState(GAMEMENU);
						changeGameMenuState(GMOpen);
						return gestureScanner.onTouchEvent(event);
					}
					if(gameMusic.contains(onTouchX, onTouchY)){
						Sound.musicStartFlag = !Sound.musicStartFlag;
						if(Sound.musicStartFlag)
							Sound.startMusic(GAME);
						else
							Sound.stopMusic();
						return gestureScanner.onTouchEvent(event);
					}
					if(gameSound.contains(onTouchX, onTouchY)){
						Sound.soundFlag = !Sound.soundFlag;
						return gestureScanner.onTouchEvent(event);
					}
					if(sm_icon.contains(onTouchX, onTouchY))
						changeMainState(SHOP);
					// Six item slots. Each tap flashes its slot for about ten frames, and if the
					// item count is positive one is used: 0 adds 200 seconds, 1 doubles later
					// scores, 2 refills hp, 3 freezes enemies, 4 sets a 500-frame wudiCount, and 5
					// clears the field.
					for (int i = 0; i < sm.length; i++) {
						if(sm[i].contains(onTouchX, onTouchY)){
							shopFlash[i] = true;
							shopFlashCount[i] = 10;
							if(shopValue[i]>0){
								shopValue[i]--;
								switch (i) {
								case 0:
									sceneTime += 200;
									Sound.playSoundEffect(2);
									break;
								case 1:
									doubleScore = true;
									Sound.playSoundEffect(0);
									break;
								case 2:
									hp = maxHp;
									Sound.playSoundEffect(1);
									break;
								case 3:
									Prop.initFrozenEnemy();
									Sound.playSoundEffect(4);
									break;
								case 4:
									Actor.wudiCount = 500;
									Sound.playSoundEffect(3);
									break;
								case 5:
									// Kills every living enemy for 100 points each (200 under
									// doubleScore) with an effect at its position.
									for (int j = 0; j < Enemy.enemy.length; j++) {
										if(Enemy.enemy[j].isAlive){
											Enemy.enemy[j].isAlive = false;
											addScore(100);
											Effect.createEffect(Enemy.enemy[j].x, Enemy.enemy[j].y, 9, -1);
										}
									}
									// updateGame counts winCount down from 20 and then sets actor
									// status 2; meanwhile the timer is not advanced and
									// actorAction ignores touches.
									winDelay = true;
									winCount = 20;
									Sound.playSoundEffect(9);
									break;
								}
								Toast.makeText(MyActivity.myActivity, "道具使用成功", Toast.LENGTH_SHORT).show();
							}else{
								Sound.playSoundEffect(10);
								Toast.makeText(MyActivity.myActivity, "道具数量不足 请点击商店购买", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				// After HUD handling the same tap steers the actor, unless its status is 2 or 3 or
				// a fall is in progress; this also happens when an item slot was tapped.
				if(actor.status != 3 && actor.status != 2 && Actor.fallDelay == 0)
					actorAction();
			}
			// Tab 0 lists items three to a page, and shopPage*3+i is the item index passed to the
			// purchase call, so page 1 row 2 buys item 5.
			if(mainState == SHOP){
				if(shopTab0.contains(onTouchX, onTouchY))
					tabIndex = 0;
				else
					shopTab1.contains(onTouchX, onTouchY);
				if(tabIndex==0){
					if(shopUd0.contains(onTouchX, onTouchY) && shopPage==1)
						shopPage = 0;
					if(shopUd1.contains(onTouchX, onTouchY) && shopPage==0)
						shopPage = 1;
					for (int i = 0; i < shopBuy.length; i++) {
						if(shopBuy[i].contains(onTouchX, onTouchY))
							MyActivity.iap.buy(shopPage*3+i);
					}
				}else if(tabIndex==1){
					// Tab 1 adds the tapped amount to gold directly and shows it in a toast; the
					// amounts match the table in addGold.
					int[] goldValue = {10,50,150};
					if(shopGold0.contains(onTouchX, onTouchY)){
						Toast.makeText(MyActivity.myActivity, "购买金币"+goldValue[0], Toast.LENGTH_SHORT).show();
						gold += goldValue[0];
					}else if(shopGold1.contains(onTouchX, onTouchY)){
						Toast.makeText(MyActivity.myActivity, "购买金币"+goldValue[1], Toast.LENGTH_SHORT).show();
						gold += goldValue[1];
					}else if(shopGold2.contains(onTouchX, onTouchY)){
						Toast.makeText(MyActivity.myActivity, "购买金币"+goldValue[2], Toast.LENGTH_SHORT).show();
						gold += goldValue[2];
					}
				}
			}
			// The quit dialog's two buttons become soft keys handled by the GMQuit branch of
			// inputGameMenu.
			if(mainState == GAMEMENU && gameMenuState == GMQuit){
				if(gmQuit0.contains(onTouchX, onTouchY))
					keyPressed(KEY_SOFTKEY1);
				if(gmQuit1.contains(onTouchX, onTouchY))
					keyPressed(KEY_SOFTKEY2);
			}
			if(mainState == GAMEMENU && gameMenuState == GMOpen){
				if(gmRect0.contains(onTouchX, onTouchY))
					changeMainState(GAME);
				if(gmRect1.contains(onTouchX, onTouchY))
					changeGameMenuState(GMHelp);
				if(gmRect2.contains(onTouchX, onTouchY))
					changeGameMenuState(GMQuit);
			}
			//其他界面使用屏幕左下角和右下角作为左右软键
			if((mainState != MAINMENU && mainState != GAMEMENU && mainState != GAME && mainState != GAMEFAIL)
					|| (mainState == GAMEMENU && gameMenuState != GMOpen && gameMenuState != GMQuit)){
				// The bottom corners act as soft keys only in states with no buttons of their own,
				// and inside GAMEMENU only on its help and settings pages.
				if(screenLeftBottun.contains(onTouchX, onTouchY))
					keyPressed(KEY_SOFTKEY1);
				if(screenRightBottun.contains(onTouchX, onTouchY))
					keyPressed(KEY_SOFTKEY2);
			}
			// Assigning tempState directly skips changeMainState, so nothing is reloaded and the
			// pauseTime stored on entering PAUSE stays set. When the state is GAME, timer() then
			// adds the paused span back.
			if(mainState == PAUSE && screenFull.contains(onTouchX, onTouchY)){
				mainState = tempState;
				if(Sound.musicStartFlag)
					Sound.startMusic(tempState);
			}
		}
		// Dragging steers on every move event in any state; actorAction checks only its own flags.
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			actorAction();
		}
		// Lifting the finger ends the touch hold and clears keys.
		if(event.getAction() == MotionEvent.ACTION_UP){
			asFlag = false;
			keyReleased(0);
		}
		// Every event also reaches the gesture detector, and onDown returns true so it keeps
		// receiving the rest of the gesture.
		return gestureScanner.onTouchEvent(event);
	}
	
	/**
	 * Last components computed by actorAction.
	 */
	static double sinValue,cosValue;
	/**
	 * Recomputes the speed from the velocity vector, so zeroing a component lowers it; speedX 3
	 * and speedY 4 give 5.
	 */
	static void calcSpeed(){
		Actor.curSpeed = Math.sqrt(actor.speedX*actor.speedX+actor.speedY*actor.speedY);
	}
	
	//根据触摸点与主角的相对位置计算主角的方向和速度
	static void actorAction(){
		// Each call adds 0.2 to the shared speed, up to 13, so the speed builds with repeated
		// touch events rather than per frame.
		if(!hurtFlag && !winDelay && !frozenFlag){
			asFlag = true;
			Actor.curSpeed += 0.2;
			if(Actor.curSpeed>=13.0)
				Actor.curSpeed = 13.0;
			// Offset from the actor's on-screen position to the touch, both in logical units; a is
			// horizontal and b is vertical, with positive b pointing down the screen.
			double a = (double)onTouchX/rate_x - Map.getActualX(actor.x);
			double b = (double)onTouchY/rate_y - Map.getActualY(actor.y);
			double c = Math.sqrt(a*a+b*b);
			if(c==0)
				c = 0.01;
			int dir = 0;
			// The quadrant of (a, b) and tan = a/b pick one of 20 direction indexes. Straight down
			// is 0, right 5, up 10 and left 15, with the threshold bands in between. Each quadrant
			// first zeroes any velocity component pointing away from the touch. For example a=10,
			// b=10 gives tan 1.0 and dir 3, and a=10, b=-10 gives tan -1.0 and dir 7.
			if(b!=0){
				double tan = a/b;
				if(a>=0 && b>0){
					if(actor.speedX<0){
						actor.speedX = 0;
						calcSpeed();
					}
					if(actor.speedY<0){
						actor.speedY = 0;
						calcSpeed();
					}
					if(tan>=0 && tan<0.1584)
						dir = 0;
					if(tan>=0.1584 && tan<0.5095)
						dir = 1;
					if(tan>=0.5095 && tan<1.0)
						dir = 2;
					if(tan>=1.0 && tan<1.9626)
						dir = 3;
					if(tan>=1.9626 && tan<6.3137)
						dir = 4;
					if(tan>=6.3137 && tan<500.0)
						dir = 5;
				}else if(a>0 && b<=0){
					if(actor.speedX<0){
						actor.speedX = 0;
						calcSpeed();
					}
					if(actor.speedY>0){
						actor.speedY = 0;
						calcSpeed();
					}
					if(tan<=0 && tan>-0.1584)
						dir = 10;
					if(tan<=-0.1584 && tan>-0.5095)
						dir = 9;
					if(tan<-0.5095 && tan>-1.0)
						dir = 8;
					if(tan<=-1.0 && tan>-1.9626)
						dir = 7;
					if(tan<=-1.9626 && tan>-6.3137)
						dir = 6;
					if(tan<=-6.3137 && tan>-500.0)
						dir = 5;
				}else if(a<=0 && b<0){
					if(actor.speedX>0){
						actor.speedX = 0;
						calcSpeed();
					}
					if(actor.speedY>0){
						actor.speedY = 0;
						calcSpeed();
					}
					if(tan>=0 && tan<0.1584)
						dir = 10;
					if(tan>=0.1584 && tan<0.5095)
						dir = 11;
					if(tan>=0.5095 && tan<1.0)
						dir = 12;
					if(tan>=1.0 && tan<1.9626)
						dir = 13;
					if(tan>=1.9626 && tan<6.3137)
						dir = 14;
					if(tan>=6.3137 && tan<500.0)
						dir = 15;
				}else if(a<0 && b>=0){
					if(actor.speedX>0){
						actor.speedX = 0;
						calcSpeed();
					}
					if(actor.speedY<0){
						actor.speedY = 0;
						calcSpeed();
					}
					if(tan<=0 && tan>-0.1584)
						dir = 0;
					if(tan<=-0.1584 && tan>-0.5095)
						dir = 19;
					if(tan<-0.5095 && tan>-1.0)
						dir = 18;
					if(tan<=-1.0 && tan>-1.9626)
						dir = 17;
					if(tan<=-1.9626 && tan>-6.3137)
						dir = 16;
					if(tan<=-6.3137 && tan>-500.0)
						dir = 15;
				}
			}else if(a>0){
				dir = 5;
			}else{
				dir = 15;
			}
			actor.direction = dir;
			// a/c and b/c are the unit components in -1 to 1, and each is passed through Math.sin
			// before scaling. With a=3, b=4, c=5 and speed 1 this gives speedX ≈ 0.565 and speedY
			// ≈ 0.717.
			actor.speedX = Actor.curSpeed*Math.sin(a/c);
			actor.speedY = Actor.curSpeed*Math.sin(b/c);
			sinValue = Math.sin(a/c);
			cosValue = Math.sin(b/c);
		}
	}

	
	//--------main menu region---------
	static byte tempState;
	/**
	 * Decodes only the menu bitmaps not yet loaded, but always decodes the button and the first
	 * two loading images again, then starts the menu music and enters MAINMENU.
	 */
	static void toMainenu(){
		int tempId[] = {R.drawable.m0,R.drawable.m1,R.drawable.m2,R.drawable.m3,R.drawable.m4,R.drawable.m5,R.drawable.m6,R.drawable.m7,R.drawable.m8,R.drawable.m9,R.drawable.m10,R.drawable.m11,R.drawable.m12};
		for (int i = 0; i < tempId.length; i++) {
			if(mainmenu[i]==null){
				mainmenu[i] = createImage(tempId[i]);
			}
		}
		button = createImage(R.drawable.button);
		loading[0] = createImage(R.drawable.loading0);
		loading[1] = createImage(R.drawable.loading1);
		Sound.startMusic(MAINMENU);
		Sound.musicStartFlag = true;
		changeMainState(MAINMENU);
	}
	
	/**
	 * Bobbing offset shared by drawMainMenu and drawAnyKey. It moves 3 per frame and reverses once
	 * its magnitude reaches 18, for example 0, 3, ..., 18 and then back down.
	 */
	static boolean upOrDown;
	static int menuUd;
	static int pointMainMenu;
	final static byte MenuOpen = 0,MenuSet = 1,MenuHelp = 2,MenuQuit = 3;
	/**
	 * mainmenu[0] is a strip of four equal-height frames, one per menu entry, and pointMainMenu
	 * picks the frame. The Graphics state is then reset and the scale reapplied before the icons
	 * are drawn.
	 */
	static void drawMainMenu(Graphics g){	
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		if(upOrDown){
			menuUd-=3;
		}else{
			menuUd+=3;
		}
		if(Math.abs(menuUd)>=18){
			upOrDown = !upOrDown;
		}
		g.drawImage(anykey[1], 0, 0,20);
		int h = mainmenu[0].getHeight()/4;
		Others.drawClip(g, 0, pointMainMenu * h, mainmenu[0].getWidth(), mainmenu[0].getHeight()/4, 300, 409, mainmenu[0]);
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);
		
		// Music and sound icons are always drawn; when muted, mainmenu[5] is drawn over them.
		if(Sound.musicStartFlag)
			g.drawImage(mainmenu[3], 22, 12, 20);
		else{
			g.drawImage(mainmenu[3], 22, 12, 20);
			g.drawImage(mainmenu[5], 16, 23,20);
		}
		if(Sound.soundFlag)
			g.drawImage(mainmenu[4], 95, 12, 20);
		else{
			g.drawImage(mainmenu[4], 95, 12, 20);
			g.drawImage(mainmenu[5], 89, 23,20);
		}
		g.drawImage(mainmenu[6], 723, 12, 20);

		
		// Alternates the two arrow images 3 pixels in and out every five frames.
		if(flash_count(10)<5){
			g.drawImage(mainmenu[2], 527, 411, 20);
			g.drawImage(mainmenu[1], 231, 411, 20);
		}else{
			g.drawImage(mainmenu[2], 530, 411, 20);
			g.drawImage(mainmenu[1], 228, 411, 20);
		}
	}
	
	/**
	 * Hit areas in real screen pixels, rebuilt by surfaceChanged.
	 */
	static Rect musicRect,soundRect,quitRect,mianmenuLeft,mianmenuRight,mianmenuRect;

	
	/**
	 * Left and right cycle the selection through 0 to 3; the left soft key opens mode select,
	 * ranking, help or about.
	 */
	static void inputMainMenu(int key){
		switch (key) {
			case KEY_LEFT:
				pointMainMenu = Others.pointMoveDecreaseCyc(0, 3, pointMainMenu);
				break;
			case KEY_RIGHT:
				pointMainMenu = Others.pointMoveAddCyc(0, 3, pointMainMenu);
				break;
			case KEY_LEFT_BUTTON:
				switch (pointMainMenu) {
					case 0:
						pointMainMenu = 0;
						changeMainState(SELECTMODE);
						break;
					case 1:
						changeMainState(RANKING);
						break;
					case 2:
						changeMainState(HELP);
						break;
					case 3:
						changeMainState(ABOUT);
						break;
				}
			break;
		}
	}
	
	//--------button region---------
	static void buttonDraw(Graphics g){
		// Draws the shared back button used on the secondary screens.
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(button, 789, 473, 40);
	}
	
	//--------Scene region---------
	static Rect[] ss = new Rect[4*5];
	static Rect screenFull,screenLeftBottun,screenRightBottun;
	static void drawSceneSelect(Graphics g){		
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(mainmenu[8],400,0,17);
		// A cell is drawn unlocked when its 1-based number is at most achievement+1, which is the
		// same test as index <= achievement in the touch handler; with achievement 0 only cell 1
		// is unlocked.
		for (int i = 0; i < 4; i++) 
			for (int j = 0; j < 5; j++) 
				if(i*5+j+1<=achievement+1){
					g.drawImage(scene[0], j*116+128, i*103+43,20);
					drawNums(g, (i*5+j+1), j*116+153, i*103+66, scene[2]);
				}else{
					g.drawImage(scene[1], j*116+128, i*103+43,20);
					drawNums(g, (i*5+j+1), j*116+153, i*103+66, scene[3]);
				}
		buttonDraw(g);
	}
	
	static String[] helpStr = {"平静的湖面上突然闯入了一群狂吃鱼虾的",
							"怪物，为了保护大家的食物和家园，年轻",
							"的滑冰高手杰克毅然的站了出来。               ",
							"游戏中触摸冰面控制主角在冰面上滑动，",
							"主角滑动的过程中会在冰面上划出划痕，",
							"利用划痕制造冰洞，使怪物掉进冰洞以消",
							"灭怪物，在关卡时间内消灭所有怪物即可",
							"过关。游戏中合理的利用各种道具可以更",
							"有效的对付敌人，注意不要碰到敌人，躲",
							"避滚动的雪球和会将主角冰封住的冰从。"};
	static void drawHelp(Graphics g){
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(mainmenu[8],400,0,17);
		int h = mainmenu[0].getHeight()/4;
		Others.drawRegion(g, 0, h*2, mainmenu[0].getWidth(), mainmenu[0].getHeight()/4, 299, 46, 0, mainmenu[0]);
		
		g.setColor(0xFFFFFFFF);
		for (int i = 0; i < helpStr.length; i++) {
			g.drawString(helpStr[i], 400, 133+32*i, 17);
		}
		
		buttonDraw(g);
	}
	
	/**
	 * Highest unlocked scene index; it is raised on stage clear and failure and stored through
	 * Others.saveGame.
	 */
	static int achievement = 0;
	static  void inputHelp(int key){
		switch (key) {
		case KEY_RIGHT_BUTTON:
			changeMainState(MAINMENU);
			break;
		}
	}
	static void inputSceneSelect(int key){
		switch (key) {
		case KEY_RIGHT_BUTTON:
			changeMainState(SELECTMODE);
			break;
		}
	}
	
	static Rect ms0,ms1;
	static void drawSlectMode(Graphics g){
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(mainmenu[8],400,0,17);
		g.drawImage(mainmenu[9],136,53,20);
		g.drawImage(mainmenu[10],448,179,20);
		g.drawImage(mainmenu[7],448,231,20);
		buttonDraw(g);
	}
	
	static void inputSelectMode(int key){
		switch (key) {
		case KEY_RIGHT_BUTTON:
			changeMainState(MAINMENU);
			break;
		}
	}
	
	/**
	 * Outlined text: the string is drawn in color1 at the eight one-pixel neighbours, then in
	 * color2 at the centre.
	 */
	static void fontEffect(Graphics g,String s,int x,int y,int color1,int color2,int anchor){
		g.setColor(color1);
		g.drawString(s,x+1, y, anchor);
		g.drawString(s,x-1, y, anchor);
		g.drawString(s,x, y-1, anchor);
		g.drawString(s,x, y+1, anchor);
		
		g.drawString(s,x+1, y+1, anchor);
		g.drawString(s,x+1, y-1, anchor);
		g.drawString(s,x-1, y-1, anchor);
		g.drawString(s,x-1, y+1, anchor);
		g.setColor(color2);
		g.drawString(s,x, y, anchor);
		
	}
	//--------about region---------
	static String[] aboutStr = {"示例游戏工作室","客服电话   000-0000-0000","客服邮箱   support@mail.example"};
	/**
	 * The title frame comes from pointMainMenu, which is 3 when this screen is opened from the
	 * main menu.
	 */
	static void drawAbout(Graphics g){
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(mainmenu[8],400,0,17);
		int h = mainmenu[0].getHeight()/4;
		Others.drawRegion(g, 0, pointMainMenu * h, mainmenu[0].getWidth(), mainmenu[0].getHeight()/4, 299, 46, 0, mainmenu[0]);
		
		g.setColor(0xFFFFFFFF);
		for (int i = 0; i < aboutStr.length; i++) {
			g.drawString(aboutStr[i], 400, 133+32*i, 17);
		}
		buttonDraw(g);
	}
	
	//--------ranking region---------
	static void drawRanking(Graphics g){
		// The title frame is likewise chosen by pointMainMenu (1 for ranking); rows of rank and
		// score are 68 pixels apart.
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(mainmenu[8],400,0,17);
		int h = mainmenu[0].getHeight()/4;
		Others.drawRegion(g, 0, pointMainMenu * h, mainmenu[0].getWidth(), mainmenu[0].getHeight()/4, 299, 46, 0, mainmenu[0]);
		
		for (int i = 0; i < topScore.length; i++) {
			drawNums(g, i+1, 275 , 137+68*i, mainmenu[12]);
			g.drawImage(mainmenu[11], 320 , 137+68*i+16,20);
			drawNums(g, topScore[i], 420 , 137+68*i,mainmenu[12]);
		}
		buttonDraw(g);
	}
	/**
	 * The five best scores in descending order, kept by paiMing.
	 */
	static int[] topScore = new int[5]; 
	//--------open region---------
	static int openCount = -10;
	/**
	 * Intro timeline keyed by openCount. Each range slides one image in and then holds it at the
	 * spot where the next range starts: at count 30 the first image reaches x 0, at 55 the second
	 * reaches x 400, and at 78 the third reaches (-20, 282).
	 */
	static void drawOpen(Graphics g){
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0xff000000);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		openCount++;
		if(openCount<=30){
			g.drawImage(open[0],openCount*20 - 600,0, 20);
		}else if(openCount<=55){
			g.drawImage(open[1],(openCount-30)*-20 + 900,80, 20);
			g.drawImage(open[0],0,0, 20);
		}else if(openCount<=78){
			g.drawImage(open[1],400,80, 20);
			g.drawImage(open[0],0,0, 20);
			g.drawImage(open[2],(openCount-60)*20 - 380,480-(openCount-60)*11, 20);
		}else if(openCount<=120){
			g.drawImage(open[1],400,80, 20);
			g.drawImage(open[0],0,0, 20);
			g.drawImage(open[2],-20,282, 20);
		}else if(openCount<=145){
			g.drawImage(open[3],(openCount-125)*20 - 400,(openCount-125)*12 - 210, 20);
		}else if(openCount<=150){
			g.drawImage(open[3],0,30, 20);
		}else if(openCount<=170){
			g.drawImage(open[3],0,30, 20);
			g.drawImage(open[4],260,10, 20);
		}else if(openCount<=190){
			g.drawImage(open[3],0,30, 20);
			g.drawImage(open[4],260,10, 20);
			g.drawImage(open[5],410,33, 20);
		}else if(openCount<=210){
			g.drawImage(open[3],0,30, 20);
			g.drawImage(open[4],260,10, 20);
			g.drawImage(open[5],410,33, 20);
			g.drawImage(open[6],35,480-(openCount-190)*10, 20);
		}else if(openCount<=240){
			g.drawImage(open[3],0,30, 20);
			g.drawImage(open[4],260,10, 20);
			g.drawImage(open[5],410,33, 20);
			g.drawImage(open[6],35,280, 20);
		}else if(openCount<=257){
			// Alpha falls by 15 per frame from 255, reaching 0 at count 257.
			int color = 0x00FFFFFF;
			color |= ((255- (openCount-240)*15)<<24);
			g.setColor(color);
			g.drawImage(open[3],0,30, 20);
			g.drawImage(open[4],260,10, 20);
			g.drawImage(open[5],410,33, 20);
			g.drawImage(open[6],35,280, 20);
		}else{
			// After the timeline, entering ANYKEY releases the intro bitmaps (so does this loop).
			changeMainState(ANYKEY);
			for (int i = 0; i < open.length; i++) {
				open[i] = null;
			}
		}	
	}
	
	//--------loading region---------
	static int loadingCount;
	static void drawLoading(Graphics g){
		if(Others.loadingFlag)
			loadingCount+=4;
		else
			loadingCount+=20;
		g.drawImage(loading[2], 0,0,20);
		g.drawImage(loading[0],103,100,20);
		// The clip limits the scrolling stripes to the bar, and they shift by 8 pixels per frame
		// in a cycle of 46 frames.
		g.setClip(129, 200, 540, 43);
		for (int i = 0; i < 20; i++) {
			g.drawImage(loading[1],i*46-230+flash_count(46)*8, 206,20);
		}
		if(loadingCount>800){
			if(Others.loadingFlag){
				loadingCount = 800;
			}else{
				changeMainState(GAME);
			}
		}
	}
	
	/**
	 * Loads each game class's resources, then the HUD, menu and item-bar bitmaps, skipping any
	 * already decoded; the tutorial pages are loaded only while caozuoFlag is set.
	 */
	static void loadGameRes(){
		Actor.loadActor(0);
		Enemy.loadEnemy();
		Trap.loadTrap();
		Prop.loadPropRes();
		Map.loadMapRes();
		Effect.loadEffect();
		BreakPoint.loadPointBreak();
		IceHole.loadIceHole();
		int tempId[];
		if(caozuoFlag){
			tempId = new int[]{R.drawable.c0,R.drawable.c1,R.drawable.c2,R.drawable.c3,R.drawable.c4,R.drawable.c5,R.drawable.c6,R.drawable.c7};
			for (int i = 0; i < tempId.length; i++) {
				if(caozuo[i]==null){
					caozuo[i] = createImage(tempId[i]);
				}
			}
		}
		
		tempId = new int[]{R.drawable.g0,R.drawable.g1,R.drawable.g2,R.drawable.g3,R.drawable.g4,R.drawable.g5,R.drawable.g6,R.drawable.g7,R.drawable.g8,R.drawable.g9,R.drawable.g10,R.drawable.g11,R.drawable.g12,R.drawable.g13,R.drawable.g14,R.drawable.g15,R.drawable.g16,R.drawable.g17,R.drawable.g18,R.drawable.g19,R.drawable.g20,R.drawable.g21,R.drawable.g22};
		for (int i = 0; i < tempId.length; i++) {
			if(game_2[i]==null){
				game_2[i] = createImage(tempId[i]);
			}
		}		
		
		tempId = new int[]{R.drawable.gm0,R.drawable.gm1,R.drawable.gm2};
		for (int i = 0; i < tempId.length; i++) {
			if(gamemenu[i]==null){
				gamemenu[i] = createImage(tempId[i]);
			}
		}
		
		tempId = new int[]{R.drawable.sm0,R.drawable.sm1,R.drawable.sm2,R.drawable.sm3,R.drawable.sm4,R.drawable.sm5,R.drawable.sm6,R.drawable.sm7,R.drawable.sm8,R.drawable.sm9,R.drawable.sm10,R.drawable.sm11,R.drawable.sm12,R.drawable.sm13,R.drawable.sm14,R.drawable.sm15};
		for (int i = 0; i < tempId.length; i++) {
			if(shopmenu[i]==null){
				shopmenu[i] = createImage(tempId[i]);
			}
		}
	}
	
	

	//--------main game region---------
	static int sceneId;
	/**
	 * Whether the bonus enemy has already spawned this scene.
	 */
	static boolean boxFlag;
	static boolean doubleScore;
	static int shopPage;
	static long startTime;
	static long pauseTime;//离开游戏画面的时刻,回来后计时补上这段时间
	/**
	 * Number of enemies placed from the scene table.
	 */
	static int passNum;
	static int hp;
	static int milk;
	static  final int maxHp = 100;
	/**
	 * Seconds allowed for the scene; items can raise it during play.
	 */
	static int sceneTime;
	static int time;
	static int score;
	static int bulletNum;
	static boolean stop;
	/**
	 * Resets every per-scene value and kills every pooled object before placing the scene's own.
	 * Scenes below 10 get 200 seconds and later ones 300. The tables are indexed by sceneId, so
	 * sceneId must be within them.
	 */
	static void initScene(){
		boxFlag = false;
		doubleScore = false;
		shopPage = 0;
		startTime = System.currentTimeMillis();
		pauseTime = 0;
		passNum = 0;
		Actor.curSpeed = 0;
		frozenFlag = false;
		score = 0;
		hp = maxHp;
		sceneTime = 300;
		if(sceneId<10)
			sceneTime = 200;
		bulletNum = 10;
		milk = 1;
		Actor.wudiCount = 0;
		hurtFlag = false;
		winDelay = false;
		winCount = 0;
		Map.lastX = 0;
		Map.screenX = 0;
		failFlag = false;
		Prop.fastFlag = false;
		Prop.frozenEnemy = false;
		allcleanCount = 0;
		actor.init();
		Map.createFlat(true);
		for (int i = 0; i < Prop.prop.length; i++) {
			Prop.prop[i].isAlive = false;
		}
		for (int i = 0; i < Enemy.enemy.length; i++) {
			Enemy.enemy[i].isAlive = false;
		}
		for (int i = 0; i < Effect.effect.length; i++) {
			Effect.effect[i].isAlive = false;
		}
		for (int i = 0; i < Wispers.wispers.length; i++) {
			Wispers.wispers[i].isAlive = false;
		}
		for (int i = 0; i < BreakPoint.breakPoint.length; i++) {
			BreakPoint.breakPoint[i].isAlive = false;
		}
		for (int i = 0; i < IceHole.ih.length; i++) {
			IceHole.ih[i].isAlive = false;
		}
		for (int i = 0; i < Trap.trap.length; i++) {
			Trap.trap[i].isAlive = false;
		}		
		
		// Props are stored as triples passed in order, enemies as triples whose first value is
		// passed last, and traps as groups of five.
		for (int i = 0; i < Prop.propData[sceneId].length/3; i++) {
			Prop.prop[i].init(Prop.propData[sceneId][i*3+0],Prop.propData[sceneId][i*3+1],Prop.propData[sceneId][i*3+2]);
		}	

		for (int i = 0; i < Enemy.enemyData[sceneId].length/3; i++) {
			Enemy.enemy[i].init(Enemy.enemyData[sceneId][i*3+1],Enemy.enemyData[sceneId][i*3+2],Enemy.enemyData[sceneId][i*3+0]);
			passNum++;
		}
		
		for (int i = 0; i < Trap.trapData[sceneId].length/5; i++) {
			Trap.trap[i].init(Trap.trapData[sceneId][i*5+1],Trap.trapData[sceneId][i*5+2],Trap.trapData[sceneId][i*5+0],Trap.trapData[sceneId][i*5+3],Trap.trapData[sceneId][i*5+4]);
		}
	}
	
	/**
	 * Each hit costs 16 of 100 hp, so the seventh hit from full health (100-112) ends the game.
	 */
	static void actorHurt(){
		hp -= 16;
		if(hp<=0)
			changeMainState(GAMEFAIL);
	}
	/**
	 * A fall costs 34, so three falls from full health (100-102) end the game.
	 */
	static void actorFall(){
		hp -= 34;
		if(hp<=0)
			changeMainState(GAMEFAIL);
	}
	/**
	 * Draws back to front: map, ice holes, break points, effects, depth-sorted objects, messages,
	 * HUD and item bar.
	 */
	static void drawGame(Graphics g){
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);	
		
		Map.drawMap(g);
		IceHole.drawIceHole(g);
		BreakPoint.drawBreakPoint(g);
		Effect.drawEffect(g);
		drawObj(g);
		Enemy.drawEnemyMessage(g);
		Prop.drawPropMessage(g);
		drawStatus(g);
		drawShopMenu(g);
	}
	
	/**
	 * Hidden during the tutorial. A flashing slot uses its alternate image, shifted left and up,
	 * until its count drops below zero, and each slot shows its item count below it.
	 */
	static void drawShopMenu(Graphics g){
		if(!caozuoFlag){
			g.restore();
			g.save();
			g.c.scale(rate_x, rate_y);	
			g.drawImage(shopmenu[0], 8, 415, 20);
			g.drawImage(shopmenu[9], 48,430 - flash_count(10), 20);
			for (int i = 0; i < 6; i++) {
				if(shopFlash[i]){
					shopFlashCount[i]--;
					if(shopFlashCount[i]<0)
					shopFlash[i] = false;
					
					g.drawImage(shopmenu[i+10], i*55+300-52-4, 411,20);
				}else{
					g.drawImage(shopmenu[i+1], i*55+300-52, 420,20);
				}
				g.drawImage(shopmenu[7], i*55+305-52, 463,20);
				drawNums(g, shopValue[i], i*55+318-52, 463,shopmenu[8]);
			}
		}
	}
	
	/**
	 * One row per drawable object: kind (1 actor, 2 enemy, 3 trap, 4 prop), index in its pool, and
	 * y; at most 80 rows.
	 */
	static int obj[][] = new int[80][3];//0种类 1 编号 2y坐标
	static int actorLen;
	static void drawObj(Graphics g) {
		sequence();
		for (int i = 0; i < actorLen; i++) {
			switch (obj[i][0]) {
			case 1:
				actor.drawActor(g);
				break;
			case 2:
				if (Enemy.enemy[obj[i][1]].isAlive)
					Enemy.enemy[obj[i][1]].paint_e(g);
				break;
			case 3:
				if (Trap.trap[obj[i][1]].isAlive)
					Trap.trap[obj[i][1]].paint_t(g);
				break;
			case 4:
				if (Prop.prop[obj[i][1]].isAlive)
					Prop.prop[obj[i][1]].paint_p(g);
				break;
			}
		}
		g.save();
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.restore();
	}

	/**
	 * The actor always takes the first row, then living enemies, traps and props, and the rows are
	 * then sorted by y. Objects lower on the screen are drawn later and so appear in front.
	 */
	static void sequence() {
		int num = 0;
		sequenceAccount(num, 1, 0, actor.y);
		num++;
		for (int j = 0; j < Enemy.enemy.length; j++) {
			if (Enemy.enemy[j].isAlive) {
				sequenceAccount(num, 2, j, Enemy.enemy[j].y);
				num++;
			}
		}
		for (int j = 0; j < Trap.trap.length; j++) {
			if (Trap.trap[j].isAlive) {
				sequenceAccount(num, 3, j, Trap.trap[j].y);
				num++;
			}
		}
		for (int j = 0; j < Prop.prop.length; j++) {
			if (Prop.prop[j].isAlive) {
				sequenceAccount(num, 4, j, Prop.prop[j].y);
				num++;
			}
		}
		objectSequence(num);
	}

	static void sequenceAccount(int num, int type, int ob, int h) {
		obj[num][0] = type;
		obj[num][1] = ob;
		obj[num][2] = h;
	}

	/**
	 * Bubble sort of the first num rows by ascending y, swapping all three columns together; ys
	 * 300, 120, 200 end as 120, 200, 300.
	 */
	static void objectSequence(int num) {
		actorLen = num;
		for (int ii = num; --ii >= 0;) {
			for (int j = 0; j < ii; j++) {
				if (obj[j][0] != 0) {
					if (obj[j][2] > obj[j + 1][2]) {
						int temp[] = { obj[j][0], obj[j][1], obj[j][2] };
						obj[j][0] = obj[j + 1][0];
						obj[j + 1][0] = temp[0];

						obj[j][1] = obj[j + 1][1];
						obj[j + 1][1] = temp[1];

						obj[j][2] = obj[j + 1][2];
						obj[j + 1][2] = temp[2];
					}
				}
			}
		}
	}
	
	static boolean caozuoSlip;
	static int caozuoCount;
	static int caozuoIndex;
	/**
	 * Tutorial pages over the game. caozuoCount falls by 100 per frame and settles at 0. Once
	 * caozuoSlip is set, it keeps falling until it passes -800 (nine frames from 0), then jumps to
	 * 800 and moves to the next page, which slides in from the right.
	 */
	static void drawCaoZuo(Graphics g){
		drawGame(g);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);	
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(caozuo[caozuoIndex], caozuoCount + 400, 60, 17);
		for (int i = 0; i < 4; i++) {
			g.drawImage(caozuo[6], 313+i*50, 383,20);
			if(i==caozuoIndex){
				g.drawImage(caozuo[7], 313+i*50, 383,20);
			}
		}
		caozuoCount-=100;
		if(caozuoSlip){
			if(caozuoCount<-800){
				caozuoSlip = false;
				caozuoCount = 800;
				caozuoIndex++;
			}
		}else{
			if(caozuoCount<=0){
				caozuoCount = 0;
			}
		}
		
		// The prompt appears only while a page is at rest.
		if(caozuoCount==0)
		g.drawImage(caozuo[5], 400,420, 17);
		
	}
	
	/**
	 * The hp bar is drawn empty and then full, clipped to a width of 107 x hp / maxHp; hp 50 shows
	 * 53 pixels.
	 */
	static void drawStatus(Graphics g){
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);	
		
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(game_2[0],658, 455,20);
		g.setClip(680, 455, (int)(107.0*hp/maxHp), 480);
		g.drawImage(game_2[1],658, 455,20);
		
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(game_2[2], 620, 6,20);
		if(Sound.musicStartFlag)
			g.drawImage(game_2[3], 680, 6,20);
		else
			g.drawImage(game_2[4], 680, 6,20);
		
		if(Sound.soundFlag)
			g.drawImage(game_2[5], 740, 6,20);
		else
			g.drawImage(game_2[6], 740, 6,20);
		
		g.drawImage(game_2[13],2, 2,20);

		g.drawImage(game_2[14], 320, 10,20);
		
		
		// Below 30 seconds the time blinks, hidden for 8 of every 16 frames, except at 0.
		if(time<30&&time!=0){
			if(flash_count(16)<8)
				drawNums(g, time, 52, 14,game_2[7]);
		}else
			drawNums(g, time, 52, 14,game_2[7]);
		
		drawNums(g, score, 413, 20,game_2[7]);
		
		g.restore();
		g.save();
	}
	
	static boolean failFlag;
	/**
	 * Draws the game, then a translucent black overlay and the fail title and buttons.
	 */
	static void drawGameFail(Graphics g){
		drawGame(g);
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);	
		g.setColor(0x66000000);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0xff000000);
		g.drawImage(game_2[8], 400,20, 17);
		g.drawImage(game_2[9], 264, 336,20);
		g.drawImage(game_2[10], 446,336,20);
		
	}
	
	static void drawStageClean(Graphics g){
		drawGame(g);
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);	
		g.setColor(0x66000000);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0xff000000);
		g.drawImage(game_2[11], 400,16, 17);
		g.drawImage(game_2[12], 264, 358,20);
		g.drawImage(game_2[10], 446,358,20);
		
	}

	static int allcleanCount;
	static void drawAllClean(Graphics g){
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);	
		g.drawImage(game_2[22], 0,0,20);
	}
	
	/**
	 * Retry reinitialises the same scene and goes straight to GAME without the loading screen.
	 */
	static void inputGameFail(int key){
		if(key == KEY_LEFT_BUTTON){
			initScene();
			changeMainState(GAME);
		}
		if(key == KEY_RIGHT_BUTTON){
			changeMainState(SCENESELECT);
		}
	}

	//--------number region---------
	static void drawNums(Graphics g, int number, int x, int y,Bitmap image) {
		int w = image.getWidth() / 10;
		int h = image.getHeight();
		if(number>=0){
			String tempNum = String.valueOf(number);
			for (int i = 0; i < tempNum.length(); i++)
				Others.drawRegion(g,Integer.parseInt(tempNum.substring(i, i + 1)) * w, 0, w, h, i*w - ((tempNum.length()-1)*w)/2+x, y,0, image);

		}		
	}
	
	
	static boolean caozuoFlag = true;
	/**
	 * During the tutorial the left soft key starts the next slide if the page is at rest. On page
	 * 3 it ends the tutorial, clears the held key so the press does not reach the actor, and frees
	 * the tutorial bitmaps; after that, the press and held keys go to the actor.
	 */
	static void inputGame(int key,int keyr){
		if(caozuoFlag){
			if(key==MyCanvas.KEY_LEFT_BUTTON){
				if(caozuoCount==0)
					caozuoSlip = true;
				if(caozuoIndex==3){
					caozuoFlag = false;
					Key[3] = 0;
					MyCanvas.keyCode = 0;
					for (int i = 0; i < caozuo.length; i++) {
						caozuo[i] = null;
					}
					return;
				}
			}
		}else{
			actor.input(key,keyr);		
		}
	}
	static byte gameMenuState;
	static int pointGameMenu;
	final static byte	GMOpen = 0,
						GMSet = 1,
						GMHelp = 2,
						GMQuit = 3;
	
	static boolean frozenFlag;
	static boolean hurtFlag;
	static int onTouchX = -1,onTouchY = -1;
	static boolean teststop;
	static boolean stepPlayFlag;
	static int stepCount;
	static boolean winDelay;
	static int winCount;
	/**
	 * Per-frame game step. The timer is frozen during winDelay, all pools are updated, and once
	 * per scene a type 10 enemy spawns in the first free slot when Others.createRandom(0, 1000)
	 * returns 0.
	 */
	static void updateGame(){
		if(!caozuoFlag){
			if(winDelay){
				winCount--;
				if(winCount<=0){
					actor.changeStatus((byte)2);
					winDelay = false;
				}
			}else{
				timer();
			}

			actor.updateActor();		
			BreakPoint.updateBreakPoint();
			Enemy.updateEnemy();
			Trap.updateTrap();
			Prop.updateProp();
			Prop.updatePropMessage();
			Effect.updateEffect();
			Wispers.updateWispers();
			IceHole.updateIceHole();
			if(!boxFlag){
				if(Others.createRandom(0, 1000)==0){
					for (int i = 0; i < Enemy.enemy.length; i++) {
						if(!Enemy.enemy[i].isAlive){
							Enemy.enemy[i].init(Others.createRandom(100, 1000), Others.createRandom(200, 700), 10);
							boxFlag = true;
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Shifts startTime forward by the time spent away, so with startTime T, paused at P and
	 * resumed at R, it becomes T+(R-P). The remaining time is sceneTime minus the whole seconds
	 * elapsed, and reaching 0 fails the scene.
	 */
	static void timer(){
		if(pauseTime>0){
			startTime += System.currentTimeMillis() - pauseTime;
			pauseTime = 0;
		}
		time = sceneTime - (int)(System.currentTimeMillis() - startTime)/1000;
		if (time <= 0) {
			changeMainState(GAMEFAIL);
		}
	}
	
	/**
	 * Image blocks of four values each; getImageData reads block n from index 4*(n-1).
	 */
	static short[] mBase = {0,0,161,381, 161,0,167,381, 328,0,168,381, 496,0,166,381, 0,381,47,58, 47,381,47,56, 94,381,47,38, 141,381,47,35, 188,381,47,34};
	static short[][] mFrame = {{1,1,-85,-367},{1,2,-86,-367},{1,3,-87,-366},{1,4,-85,-366},
								{1,1,-85,-367,1,8,41,-340},{1,2,-86,-367,1,7,37,-344},{1,6,40,-353,1,1,-85,-367},
								{1,5,41,-355,1,2,-86,-367},{1,9,44,-358,1,1,-85,-367},{1,2,-86,-367,1,9,54,-364},
								{1,1,-85,-367,1,9,62,-370},{1,9,85,-382,1,2,-86,-367}};
	/**
	 * Frame numbers for an animation, each repeated for three frames.
	 */
	static int[] mCartoon = {1,1,1,2,2,2,3,3,3,4,4,4,5,5,5,6,6,6,7,7,7,8,8,8,9,9,9,10,10,10,11,11,11,12,12,12};
	
	//根据两个坐标值的正负返回翻转类型
	static int getTransType(int frameData0,int frameData1){
		// Maps the sign pair to 0 to 3; (5, -3) gives 1 and (-5, -3) gives 3.
		return frameData0>=0&&frameData1>=0?0:frameData0>=0&&frameData1<0?1:frameData0<0&&frameData1>=0?2:3;
	}
	
	//从图块数据中取出第frameIndex块的4个值
	static short[] getImageData(int frameIndex,short[] Base){
		// frameIndex is 1-based and its sign is ignored, so -2 reads Base[4] to Base[7].
		short[] data = new short[4];
		int temp_index = Math.abs(frameIndex)-1;
		for (int i = 0; i < data.length; i++) {
			data[i] = Base[(temp_index<<2)+i];
		}
		return data;
	}
	
	/**
	 * Keys are handled per submenu. From the quit page, confirm returns to the main menu with
	 * music, and cancel goes back to the fail screen if the scene had already failed, otherwise to
	 * the menu.
	 */
	static void inputGameMenu(int key){
		switch (gameMenuState) {
		case GMOpen:
			switch (key) {
			case KEY_UP:
				pointGameMenu = Others.pointMoveDecreaseCyc(0, 3, pointGameMenu);
				break;
			case KEY_DOWN:
				pointGameMenu = Others.pointMoveAddCyc(0, 3, pointGameMenu);
				break;
			case KEY_LEFT_BUTTON:
				switch (pointGameMenu) {
				case 0:
					changeMainState(GAME);
					break;
				case 1:
					changeGameMenuState( GMSet);
					break;
				case 2:
					changeGameMenuState( GMHelp);
					break;
				case 3:
					changeGameMenuState( GMQuit);
					break;
				}
				break;
			case KEY_RIGHT_BUTTON:
				//返回主游戏
				pointGameMenu = 0;
				changeMainState(GAME);
				break;
			}
			break;
		case GMSet:
			switch (key) {
			case KEY_LEFT_BUTTON:
			case KEY_RIGHT_BUTTON:
				//返回
				changeGameMenuState( GMOpen);
				break;
			}
			break;
		case GMHelp:
			switch (key) {
			case KEY_RIGHT_BUTTON:
				//返回
				changeGameMenuState( GMOpen);
				break;
			}
			break;
		case GMQuit:
			switch (key) {
			case KEY_LEFT_BUTTON:
				//返回主菜单
				pointGameMenu = 0;
				changeGameMenuState( GMOpen);
				changeMainState(MAINMENU);
				if(Sound.musicStartFlag)
					Sound.startMusic(MAINMENU);
				break;
			case KEY_RIGHT_BUTTON:
				//返回游戏
				if(failFlag)
					changeMainState(GAMEFAIL);
				else
					changeGameMenuState( GMOpen);
				break;
			}
			break;
		}
	}
	
	static void changeGameMenuState(byte gamemenustate){
		MyCanvas.gameMenuState = gamemenustate;
	}
	
	/**
	 * Draws the game under a translucent overlay, then the current submenu.
	 */
	static void drawGameMenu(Graphics g){
		drawGame(g);
		g.restore();
		g.save();
		g.c.scale(rate_x, rate_y);	
		g.setColor(0x66000000);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0xff000000);
		switch (gameMenuState) {
		case GMOpen:
			g.drawImage(gamemenu[1], 400, 82, 17);
			for (int i = 0; i < 3; i++) {
				Others.drawClip(g, 0, i*42, 170, 42, 316, 160+i*60, gamemenu[0]);
			}		
			break;
		case GMHelp:
			drawHelp(g);
			break;
		case GMQuit:
			g.drawImage(gamemenu[1], 400, 82, 17);
			g.drawImage(gamemenu[2], 400, 132, 17);
			break;
		}
	}
	
	static boolean asFlag;//触摸是否按下

	static void drawPause(Graphics g){
		g.setColor(0xff000000);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0xffffffff);//游戏基本颜色为白色
		g.drawString("暂停中，触摸屏幕继续", 400, 160, 17);
	}
	

	
	/**
	 * Moves the pending press to Key[1] and the held key to Key[0], then clears the pending press
	 * so each press is seen for exactly one frame. Exceptions are logged so the loop keeps
	 * running.
	 */
	static void input(){
		Key[1] = Key[2];
		Key[0] = Key[3];

		Key[2] = KEY_NONE;
		try {
			switch (mainState) {
				case SOUND:
					inputSound(Key[1]);
					break;
				case ANYKEY:
					if (Key[1] != KEY_NONE) //按下任意键都可以
						changeMainState(MAINMENU);
					break;
				case MAINMENU:	
					inputMainMenu(Key[1]);
					break;
				case RANKING:	
					if(Key[1]==KEY_RIGHT_BUTTON)//返回
						changeMainState(MAINMENU);
					break;
				case HELP:	
					inputHelp(Key[1]);
					break;
				case ABOUT:	
					if(Key[1]==KEY_RIGHT_BUTTON)//返回
						changeMainState(MAINMENU);
					break;
				case OPEN:
					break;
				case GAME: //游戏中
					inputGame(Key[1],Key[0]);
					break;
				case GAMEMENU:
					inputGameMenu(Key[1]);
					break;
				case GAMEFAIL:
					inputGameFail(Key[1]);
					break;
				case SCENESELECT:
					inputSceneSelect(Key[1]);
					break;
				case SELECTMODE:
					inputSelectMode(Key[1]);
					break;
				// Leaving the shop frees its bitmaps; changeMainState(SHOP) decodes them again on
				// the next visit.
				case SHOP:
					if(Key[1]==KEY_RIGHT_BUTTON){//返回
						changeMainState(GAME);
						for (int i = 0; i < shop.length; i++) {
							shop[i] = null;
						}
					}
					break;
			}
		} catch (Exception ex) {
			System.out.println("input ex = " + ex+" mainState = "+mainState);
		}
	}
	
	/**
	 * Filled triangle built from lines with its apex at (x, y): dir 0 widens downward, 1 upward, 2
	 * to the right and 3 to the left.
	 */
	static void triangleDraw(Graphics g,int x,int y,int dir,int color,int size){
		g.setColor(color);
		switch (dir) {
		case 0:
			for (int i = 0; i < size; i++) {
				g.drawLine(x-i, y+i,x+i,y+i);
			}
			break;
		case 1:
			for (int i = 0; i < size; i++) {
				g.drawLine(x-i, y-i,x+i,y-i);
			}
			break;
		case 2:
			g.setColor(color);
			for (int i = 0; i < size; i++) {
				g.drawLine(x+i, y-i,x+i,y+i);
			}
			break;
		case 3:
			g.setColor(color);
			for (int i = 0; i < size; i++) {
				g.drawLine(x-i, y-i,x-i,y+i);
			}
			break;
		}
	
		
	}
	
	/**
	 * Frame counter advanced by update(); flash_count(n) cycles from 0 to n-1 and drives all
	 * blinking.
	 */
	static int flash_count;
	static int flash_count(int num){
		return flash_count%num;
	}
	
	
	/**
	 * Increments the frame counter, then runs the per-state logic that is not tied to input.
	 */
	static void update(){
		flash_count++;
		switch (mainState) {
			case LOGO:
				updateLogo();
				break;
			case ANYKEY:
			case MAINMENU:
				Wispers.updateWispers();
				break;
			case GAME:
				updateGame();
				break;
			case ALLCLEAN:
				allcleanCount++;
				break;
		}
	}
	
	static int logoCount;
	/**
	 * logoCount starts at 0, so the first update already moves to SOUND.
	 */
	static void updateLogo(){
		logoCount++;
		if(logoCount>0)
			changeMainState(SOUND);
	}
	
	static void inputSound(int key){
		if (key == KEY_LEFT_BUTTON && keyCode == KEY_SOFTKEY1) {
			Sound.startMusic(MAINMENU);
			changeMainState(ANYKEY);
		}
		if (key == KEY_RIGHT_BUTTON) {
			Sound.startMusic(MAINMENU);
			changeMainState(ANYKEY);
		}
	}
	
	static void drawSound(Graphics g){
		g.setColor(0xff000000);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
	}

	/**
	 * Records pauseTime when leaving GAME, sets the state first, then decodes the bitmaps the new
	 * state needs. Arrays already loaded are skipped; an exception is logged while the new state
	 * stays set.
	 */
	static void changeMainState(byte mainstate){
		if(mainState == GAME && mainstate != GAME)
			pauseTime = System.currentTimeMillis();
		mainState = mainstate;
		try {
			switch (mainState) {
				case LOGO:
					break;
				case SOUND:
					break;
				case ANYKEY:
					for (int i = 0; i < open.length; i++) {
						open[i] = null;
					}
					Wispers.loadWispers();
					int tempId[] = {R.drawable.anykey0,R.drawable.anykey1,R.drawable.anykey2};
					for (int i = 0; i < tempId.length; i++) {
						if(anykey[i] == null){
							anykey[i] = createImage(tempId[i]);
						}
					}
					Sound.musicStartFlag = true;
					Sound.soundFlag = true;
					Sound.startMusic(MAINMENU);
					break;
				case MAINMENU:
					int tempId2[] = {R.drawable.m0,R.drawable.m1,R.drawable.m2,R.drawable.m3,R.drawable.m4,R.drawable.m5,R.drawable.m6,R.drawable.m7,R.drawable.m8,R.drawable.m9,R.drawable.m10,R.drawable.m11,R.drawable.m12};
					for (int i = 0; i < tempId2.length; i++) {
						if(mainmenu[i]==null){
							mainmenu[i] = createImage(tempId2[i]);
						}
					}
					
					button = createImage(R.drawable.button);
					loading[0] = createImage(R.drawable.loading0);
					loading[1] = createImage(R.drawable.loading1);
					loading[2] = createImage(R.drawable.loading2);
					break;
				case SCENESELECT:
					int tempId3[] = {R.drawable.s0,R.drawable.s1,R.drawable.s2,R.drawable.s3};
					for (int i = 0; i < tempId3.length; i++) {
						if(scene[i]==null){
							scene[i] = createImage(tempId3[i]);
						}
					}
					break;
				case GAME:
					
					break;
				case PAUSE:
					break;
				// Resets progress and starts the loader thread in Others unless one is already
				// loading.
				case LOADING:
					loadingCount = 0;
					if(!Others.loadingFlag)
					others.startThread();
					break;
				case OPEN:
					int tempId4[] = {R.drawable.o0,R.drawable.o1,R.drawable.o2,R.drawable.o3,R.drawable.o4,R.drawable.o5,R.drawable.o6};
					for (int i = 0; i < tempId4.length; i++) {
						if(open[i]==null){
							open[i] = createImage(tempId4[i]);
						}
					}
					break;
				case HELP:
					break;
				case ABOUT:
					break;
				case RANKING:
					game_2[10] = createImage(R.drawable.g10);
					if(gamemenu[0]==null){
						gamemenu[0] = createImage(R.drawable.gm0);
					}
					break;
				// A failed scene never raises achievement past itself, unlike a clear, which
				// unlocks sceneId+1; the score is still ranked and saved.
				case GAMEFAIL:
					failFlag = true;
					Others.loadGame("sk8er");
					if(sceneId>=achievement)
						achievement = sceneId;
					paiMing(score);
					Others.saveGame("sk8er");
					break;
				case SHOP:
					int tempId6[] = {R.drawable.shop0,R.drawable.shop1,R.drawable.shop2,R.drawable.shop3,R.drawable.shop4,R.drawable.shop5,R.drawable.shop6,R.drawable.shop7,R.drawable.shop8,R.drawable.shop9,R.drawable.shop10,R.drawable.shop11,R.drawable.shop12,R.drawable.shop13,R.drawable.shop14,R.drawable.shop15,R.drawable.shop16,R.drawable.shop17,R.drawable.shop18,R.drawable.shop19,R.drawable.shop20,R.drawable.shop21,R.drawable.shop22,R.drawable.shop23,R.drawable.shop24,R.drawable.shop25,R.drawable.shop26,R.drawable.shop27,R.drawable.shop28,R.drawable.shop29,R.drawable.shop30,R.drawable.shop31,R.drawable.shop32};
					for (int i = 0; i < tempId6.length; i++) {
						if(shop[i]==null){
							shop[i] = createImage(tempId6[i]);
						}
					}
					break;
			}
		} catch (Exception ex) {
			System.out.println("changeMainState ex = " + ex+"  mainState = "+mainState);
		}
	}
	
	//--------image region---------
	public static Bitmap createImage(int id){
		// Returns null if decoding throws, so callers drawing the result must tolerate a missing
		// bitmap.
		Bitmap bit = null;
		try {
			 bit = BitmapFactory.decodeResource(res, id);
		} catch (Exception e) {
			System.out.println("createImage error = " + e+id);
		}
		return bit;
	}
	
	
	/**
	 * Double score adds the value twice, so 100 becomes 200.
	 */
	static void addScore(int value){
		score+=value;
		if(doubleScore)
			score+=value;
	}
	/**
	 * Inserts newScore before the first smaller entry, shifts the rest down and drops the last.
	 * [500,300,200,100,0] with 250 becomes [500,300,250,200,100]; a score equal to an entry goes
	 * after it, and 0 never enters a zero-filled table.
	 */
	static void paiMing(int newScore){
		int temp0,temp1 = 0;
		for (int i = 0; i < topScore.length; i++) {
			if(newScore>topScore[i]){
				temp0 = topScore[i];
					topScore[i] = newScore;
				for (int j = i+1; j < topScore.length; j++) {
					if(j==i+1){
						temp1 = topScore[j];
						topScore[j] = temp0;
					}else{
						temp0 = topScore[j];
						topScore[j] = temp1;
						temp1 = temp0;
					}
				}
				break;
			}
		}
		
	}
	
	/**
	 * One Graphics wrapper reused every frame; setCanvas points it at the canvas just locked.
	 */
	Graphics g = new Graphics();
	/**
	 * While teststop or stop is set, no frame is built. Otherwise the canvas is locked, input,
	 * update and paint run, and the thread sleeps for the rest of 50 ms; a 20 ms frame sleeps 30
	 * ms.
	 */
	public void run(){
		while (runningFlag) {
			Canvas canvas = null;
			try {
				if(!teststop){
					if(stepPlayFlag){
						stepCount--;
						if(stepCount<=0){
							teststop = true;
						}
					}	
					if (!stop) {
						long time = System.currentTimeMillis();
						canvas = mSurfaceHolder.lockCanvas(null);
						g.setCanvas(canvas);
						input();
						update();
						// lockCanvas can return null when the surface is unavailable; input and
						// update still run but nothing is drawn.
						if(canvas != null) paint(g);
						if ((time = (System.currentTimeMillis() - time)) < 50) {
							try {
								Thread.sleep(50 - time);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}				
				}
			} finally {
				// The finally block posts every canvas that was locked, even if the frame threw.
				if (canvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}	
		// Ending the loop ends the whole process.
		exitGame();
	}
	
	private void exitGame() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	
	private void startThread()
	{
		System.out.println("<start thread>");
		runningFlag = true;
		// A new thread is created on every call, so the isAlive check is always false here;
		// surfaceCreated guards against starting twice.
		thread = new Thread(this, "");
		if (!thread.isAlive()) thread.start();
	}
	
	/**
	 *游戏中的键盘命令
	 */
	static int keyCode = 0;
	/**
	 * [0] held key and [1] press for this frame, both read by input routines; [2] pending press
	 * and [3] held key, both written by keyPressed.
	 */
	static int[] Key = new int[4];//键盘数组
	
	/**
	 * Values of mainState; paint, input and changeMainState switch on them.
	 */
	final static byte LOGO = 0;
	final static byte SOUND = 1;
	final static byte ANYKEY = 2;
	final static byte MAINMENU = 3;
	final static byte SCENESELECT = 4;
	final static byte HELP = 5;
	final static byte ABOUT = 6;
	final static byte OPEN = 7;
	final static byte GAME = 8;
	final static byte PAUSE = 9;
	final static byte LOADING = 10;
	final static byte GAMEMENU = 11;
	final static byte STAGECLEAN = 12;
	final static byte ALLCLEAN = 13;
	final static byte RANKING = 14;
	final static byte GAMEFAIL = 15;
	final static byte GAMEWIN = 16;
	final static byte PRELUDE = 17;
	final static byte SHOP = 18;
	final static byte SELECTMODE = 19;
	
	static byte mainState ;
	/**
	 * Instance used to start the loader thread from LOADING.
	 */
	static Others others = new Others();
	static Actor actor = new Actor();
	
	static Bitmap[] anykey = new Bitmap[3];
	static Bitmap[] mainmenu = new Bitmap[13];
	static Bitmap button;
	static Bitmap[] loading = new Bitmap[3];
	static Bitmap[] game_2 = new Bitmap[23];
	static Bitmap[] gamemenu = new Bitmap[3];
	static Bitmap[] caozuo = new Bitmap[8];
	static Bitmap[] scene = new Bitmap[4];
	static Bitmap[] open = new Bitmap[7];
	static Bitmap[] shopmenu = new Bitmap[16];
	static Bitmap[] shop = new Bitmap[33];
	
	static Rect gmRect0,gmRect1,gmRect2;

	static Rect gameMusic,gameSound;
	static Rect gmButton;
	static Rect gmQuit0,gmQuit1;
	static Rect gf0,gf1,sc0,sc1;//游戏失败和过关界面的按钮
	static Rect sm_icon;
	static Rect[] sm = new Rect[6];
	static Rect[] shopBuy = new Rect[3];
	static Rect shopUd0,shopUd1,shopTab0,shopTab1,shopGold0,shopGold1,shopGold2;
	
	
	static int gold;
	static void setGold(int value){
		gold = value;
		System.out.println("gold="+gold);
	}
	
	/**
	 * index 0 to 2 adds 10, 50 or 150 gold and saves through saveGame1.
	 */
	static void addGold(int index){
		int[] t = {10,50,150};
		gold +=  t[index]; 
		Others.saveGame1("sk8er");
	}
	static void submitPayEvent(int index){
		shopValue[index]++;
	}
	
	
	/**
	 * Adds one of the item and saves, with a toast; submitPayEvent adds one without saving.
	 */
	static void buyItems(int index){
		Toast.makeText(MyActivity.myActivity, "道具购买成功", Toast.LENGTH_SHORT).show();
		shopValue[index]++;
		Others.saveGame1("sk8er");
	}
	/**
	 * Item counts. Indexes match the six item-bar slots and the shop rows at shopPage*3+row.
	 */
	static int[] shopValue = new int[6];
	static boolean[] shopFlash = new boolean[6];
	static int[] shopFlashCount = new int[6];
	/**
	 * Costs below 1 are drawn with a separate image instead of digits; others are shown truncated
	 * to int.
	 */
	static float[] propCost = {0.01f,2.0f,4.0f,6.0f,8.0f,10.0f};
	static int tabIndex;
	
	static void drawShop(Graphics g){
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(mainmenu[8],400,0,17);
		if(tabIndex==0){
			g.drawImage(shop[19], 93, 16,20);
			
			for (int i = 0; i < 3; i++) {
				g.drawImage(shop[0], 100, i*112+112,20);
				g.drawImage(shop[1], 538, i*112+132,20);
				g.drawImage(shop[i+4+shopPage*3], 160, i*112+167,3);
				g.drawImage(shop[16], 213, i*112+135,20);
				g.drawImage(shop[17], 213, i*112+173,20);
				g.drawImage(shop[i+10+shopPage*3], 273, i*112+135,20);
				drawNums(g, shopValue[i+shopPage*3], 293, i*112+170,shop[18]);
				g.drawImage(shop[30], 346, i*112+173,20);
				
				if(propCost[i+shopPage*3]<1){
					g.drawImage(shop[31], 466, i*112+173,20);
					
					g.drawImage(shop[32], 401, i*112+170,20);
				}else{
					g.drawImage(shop[31], 446, i*112+173,20);
					drawNums(g, (int)propCost[i+shopPage*3], 426, i*112+170,shop[18]);
				}
			}
			g.drawImage(shop[2], 732, 329,20);
			g.drawImage(shop[3], 732, 183,20);
		}else if(tabIndex==1){
			g.drawImage(shop[20], 93, 16,20);
			g.drawImage(shop[21], 257, 34,20);
			
			// Subtraction binds before the shift, so the banner is centred: width 400 gives
			// (800-400)>>1 = 200.
			int tx = SCREEN_W-shop[26].getWidth()>>1;
			int ty = 112;
			g.drawImage(shop[26], tx, ty,20);
			
			g.drawImage(shop[27], 137, 155,20);
			g.drawImage(shop[28], 316, 155,20);
			g.drawImage(shop[29], 495, 155,20);
		}
		buttonDraw(g);
	}
	
	
	/**
	 * Stops music, remembers the current state and switches to PAUSE; if already paused it does
	 * nothing, so tempState is never overwritten with PAUSE.
	 */
	static void hideNotify() {
		if(mainState!=PAUSE){//游戏暂停其他状态下
			Sound.stopMusic();//停音乐
			tempState = mainState;
			changeMainState(PAUSE);	
		}
	}
	
	/**
	 * Updates the same bob as the main menu and blinks the prompt on for 10 of every 20 frames.
	 */
	static void drawAnyKey(Graphics g){
		if(upOrDown){
			menuUd-=3;
		}else{
			menuUd+=3;
		}
		if(Math.abs(menuUd)>=18){
			upOrDown = !upOrDown;
		}
		g.drawImage(anykey[1], 400, 0, 17);
		if(flash_count(20)<10)
			g.drawImage(anykey[2], 400, 470, 33);
	}
	
	//用白色填充整个屏幕
	static void backDraw(Graphics g){
		g.setColor(0xffffffff);
		g.fillRect(0,0,SCREEN_W,SCREEN_H);
	}
	
	/**
	 * Turns on anti-aliasing and bitmap filtering, scales to logical coordinates, then draws the
	 * current state; exceptions are logged instead of ending the loop.
	 */
	protected void paint(Graphics g){
		try {
			//开启抗锯齿和位图过滤
			g.c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			g.c.scale(rate_x, rate_y);
			g.setTextSize(30);
			g.setClip(0, 0, SCREEN_W, SCREEN_H);
			switch (mainState) {
				case SOUND:
					drawSound(g);
					break;
				case ANYKEY:
					drawAnyKey(g);
					Wispers.drawWispers(g);
					break;
				case MAINMENU:
					drawMainMenu(g);
					Wispers.drawWispers(g);
					break;
				case SCENESELECT:
					drawSceneSelect(g);
					break;
				case HELP:
					drawHelp(g);
					break;
				case ABOUT:
					drawAbout(g);
					break;
				case OPEN:
					drawOpen(g);
					break;
				case GAME:
					if(caozuoFlag)
						drawCaoZuo(g);
					else
						drawGame(g);
					break;
				case PAUSE:
					drawPause(g);
					break;
				case LOADING:
					drawLoading(g);
					break;
				case GAMEMENU:
					drawGameMenu(g);
					break;
				case STAGECLEAN:
					drawStageClean(g);
					break;
				case ALLCLEAN:
					drawAllClean(g);
					break;
				case RANKING:
					drawRanking(g);
					break;
				case GAMEFAIL:
					drawGameFail(g);
					break;
				case SHOP:
					drawShop(g);
					break;
				case SELECTMODE:
					drawSlectMode(g);
					break;
			}
		} catch (Exception ex) {
			System.out.println("paint ex = " + ex+" mainState = "+mainState);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		System.out.println("-----------surfaceChanged : width="+width+",height="+height);
		realWidth = width;
		realHeight = height;
		rate_x = (float)width/SCREEN_W;
		rate_y = (float)height/SCREEN_H;
		screenFull = new Rect(0, 0, calcRateX(SCREEN_W), calcRateY(SCREEN_H));
		screenLeftBottun = new Rect(0, calcRateY(380), calcRateX(100), calcRateY(480));
		screenRightBottun = new Rect(calcRateX(700), calcRateY(380), calcRateX(800), calcRateY(480));
		screenFull = new Rect(0, 0, calcRateX(SCREEN_W), calcRateY(SCREEN_H));
		musicRect = new Rect(calcRateX(22), calcRateY(12), calcRateX(94), calcRateY(96));
		soundRect = new Rect(calcRateX(95), calcRateY(12), calcRateX(167), calcRateY(96));
		quitRect = new Rect(calcRateX(723), calcRateY(12), calcRateX(795), calcRateY(96));
		mianmenuLeft = new Rect(0, calcRateY(400), calcRateX(279), calcRateY(480));
		mianmenuRight = new Rect(calcRateX(545), calcRateY(400), calcRateX(800), calcRateY(480));
		mianmenuRect = new Rect(calcRateX(269), calcRateY(400), calcRateX(551), calcRateY(480));
		gmButton = new Rect(calcRateX(620), calcRateY(0), calcRateX(678), calcRateY(88));
		gmRect0 = new Rect(calcRateX(306), calcRateY(157), calcRateX(494), calcRateY(216));
		gmRect1 = new Rect(calcRateX(306), calcRateY(217), calcRateX(494), calcRateY(276));
		gmRect2 = new Rect(calcRateX(306), calcRateY(277), calcRateX(494), calcRateY(337));
		gameMusic = new Rect(calcRateX(660), calcRateY(0), calcRateX(718), calcRateY(88));
		gameSound = new Rect(calcRateX(720), calcRateY(0), calcRateX(778), calcRateY(88));
		gmQuit0 = new Rect(calcRateX(363), calcRateY(212), calcRateX(442), calcRateY(282));
		gmQuit1 = new Rect(calcRateX(363), calcRateY(290), calcRateX(442), calcRateY(370));
		gf0 = new Rect(calcRateX(264), calcRateY(336), calcRateX(364), calcRateY(436));
		gf1 = new Rect(calcRateX(446), calcRateY(336), calcRateX(546), calcRateY(436));
		sc0 = new Rect(calcRateX(264), calcRateY(358), calcRateX(364), calcRateY(458));
		sc1 = new Rect(calcRateX(446), calcRateY(358), calcRateX(546), calcRateY(458));
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				ss[i*5+j] = new Rect(calcRateX(j*116+128), calcRateY(i*103+43), calcRateX(j*116+128+82), calcRateY(i*103+43+82));
			}
		}
		sm_icon = new Rect(calcRateX(8), calcRateY(415), calcRateX(84), calcRateY(480));
		for (int i = 0; i < 6; i++) {
			sm[i] = new Rect(calcRateX(i*55+300-52), calcRateY(420), calcRateX(i*55+300+45-52), calcRateY(480));
		}
		shopUd0 = new Rect(calcRateX(732), calcRateY(183), calcRateX(782), calcRateY(218));
		shopUd1 = new Rect(calcRateX(732), calcRateY(329), calcRateX(782), calcRateY(364));
		shopTab0 = new Rect(calcRateX(93), calcRateY(16), calcRateX(244), calcRateY(101));
		shopTab1 = new Rect(calcRateX(257), calcRateY(34), calcRateX(408), calcRateY(119));
		shopGold0 = new Rect(calcRateX(137), calcRateY(155), calcRateX(300), calcRateY(394));
		shopGold1 = new Rect(calcRateX(316), calcRateY(155), calcRateX(479), calcRateY(394));
		shopGold2 = new Rect(calcRateX(495), calcRateY(155), calcRateX(658), calcRateY(394));
		for (int i = 0; i < shopBuy.length; i++) {
			shopBuy[i] = new Rect(calcRateX(538), calcRateY(i*112+132), calcRateX(693), calcRateY(i*112+132+66));
		}
		ms0 = new Rect(calcRateX(136), calcRateY(53), calcRateX(374), calcRateY(274));
		ms1 = new Rect(calcRateX(448), calcRateY(179), calcRateX(686), calcRateY(400));
	}
	
	/**
	 * 
	 * 根据屏幕种类对坐标进行缩放
	 * 
	 * @param x
	 *  x坐标
	 * @return int x缩放后坐标
	 */
	static int calcRateX(int x) {	
			// Truncates toward zero, so 364 x 1.6 = 582.4 becomes 582.
			return (int)(x* rate_x);
	}

	/**
	 * 
	 * 根据屏幕种类对坐标进行缩放
	 * 
	 * @param y
	 *  y坐标
	 * @return int y缩放后坐标
	 */
	static int calcRateY(int y) {
		return (int)(y* rate_y);
	}
	
	
		/**
		 * 
		 * 根据按键值返回对应类型的按键值
		 * 
		 * @param key
		 *  按键值
		 * @return byte 返回类型
		 */
		protected byte getKeyTransform(int key) {
			// Keypad 2, 4, 6 and 8 act as arrows and 5 as the left soft key, and SOFTKEY3 acts
			// like SOFTKEY1. Any other code becomes KEY_OTHERS, which is non-zero and so still
			// counts as a press on the ANYKEY screen.
			switch (key) {
			case KEY_UP_ARROW:
				key = KEY_UP;
				break;
			case KEY_DOWN_ARROW:
				key = KEY_DOWN;
				break;
			case KEY_LEFT_ARROW:
				key = KEY_LEFT;
				break;
			case KEY_RIGHT_ARROW:
				key = KEY_RIGHT;
				break;
			case KEY_SOFTKEY1:
			case KEY_SOFTKEY3:
				key = KEY_LEFT_BUTTON;
				break;
			case KEY_SOFTKEY2:
				key = KEY_RIGHT_BUTTON;
				break;
			case KEY_NUM1:
				key = KEY_1;
				break;
			case KEY_NUM2:
				key = KEY_UP;
				break;
			case KEY_NUM3:
				key  = KEY_3;
				break;
			case KEY_NUM4:
				key = KEY_LEFT;
				break;
			case KEY_NUM5:
				key = KEY_LEFT_BUTTON;
				break;
			case KEY_NUM6:
				key = KEY_RIGHT;
				break;
			case KEY_NUM7:
				key = KEY_7;
				break;
			case KEY_NUM8:
				key = KEY_DOWN;
				break;
			case KEY_NUM9:
				key = KEY_9;
				break;
			case KEY_POUND:// #
				key = KEY_CODE_POUND;
				break;
			case KEY_STAR:// *
				key = KEY_CODE_STAR;
				break;
			case KEY_NUM0:
				key = KEY_0;
				break;
	        default:
	        	key = KEY_OTHERS;
			}
			return (byte) key;
		}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("surfaceCreated-----------------");
		// The activity flag makes the thread start only once, even when the surface is created
		// again.
		if(!MyActivity.startFlag){
			MyActivity.startFlag = true;
			startThread();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("surfaceDestroyed-----------------");
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true lets the detector receive the rest of the gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
}
