/*
 * Runs the game as one landscape, full-screen activity that swaps between four layouts: loading,
 * menu, play and game over. Other code asks for a switch through the static switchView, which
 * posts a message to the handler; codes 0 to 3 pick loading, menu, play or game over. Before most
 * switches the handler stops the outgoing view's loop and clears its field. onCreate picks the
 * first screen from the database and starts native background music, and onDestroy resets static
 * game state that outlives the activity.
 */
package com.solvotro.diamondClear.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.admob.android.ads.AdView;
import com.solvotro.ad.AdMaanger;
import com.solvotro.diamondClear.core.MyDataBaseHelper;
import com.solvotro.diamondClear.core.NdkInteropClass;

public class MainGameActivity extends Activity {
	
	MenuView menuView;	// 主界面
	SynView synView;    // 游戏资源载入界面
	GameView gameView; 	// 游戏界面   
	GameOverView gameOverView; // 游戏结束界面
	
	/**
	 * Set in onCreate; switchView dereferences it, so calling switchView before onCreate throws a
	 * NullPointerException.
	 */
	public static MainGameActivity instance;
	
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg){
			
			if(msg.what==0){
				syn();
			}else if(msg.what==1){
				if(synView != null){
					synView.setIsRun(false);
					synView = null;
				}else if(gameView != null){
					gameView.setIsRunning(false);
					gameView = null;
				}else if(gameOverView != null){
					gameOverView = null;
				}
				menu();
			}else if(msg.what==2){
				if(menuView != null){
					menuView.setIsRunning(false);
					menuView = null;
				}else if(gameOverView != null){
					gameOverView = null;
				}
				gameStart();
			}else if(msg.what==3){
				if(menuView != null){
					menuView.setIsRunning(false);
					menuView = null;
				}else if(gameView != null){
					gameView.setIsRunning(false);
					gameView = null;
				}
				
				gameOver();
			}
			
			
		}
	};
	
	
	/**
	 * Posting a message rather than calling menu() or gameStart() directly means the layout change
	 * runs later in the handler, not inside the caller's code.
	 */
	public static void switchView(int view_no){
		// 发送消息 
		Message msg=new Message();
	        	msg.what=view_no;
	            instance.myHandler.sendMessage(msg);
	}
 
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	instance = this;
	
	// 去掉标题栏
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	// 全屏 
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);


	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
	// 横屏模式
	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	
	// The screen is chosen before the native sound layer is set up.
	synOrMenu(this);
	
	NdkInteropClass.init(this);
	NdkInteropClass.setBackgroundMusic(R.raw.backmusic); 
	NdkInteropClass.playBackgroundMusic();
}

public void synOrMenu(Context context){
	/*初始参数化数据*/
	MyDataBaseHelper myData = new MyDataBaseHelper(context);
	myData.open();
	// An empty result set means nothing has been stored yet, which marks the first run; that run
	// shows the loading screen.
	if(myData.fetchAllData().getCount()==0){//判断第一次执行
		syn(); //第一次调用同步游戏界面
	}else{
		menu(); //不是第一次调用主界面
	}
	myData.close();
}

public void onDestroy() {
	super.onDestroy();
	// These statics live beyond this activity instance, so they are reset here so that a new
	// launch in the same process starts clean.
	MenuView.s_status = 0;
	Menu.status =0;
	GameView.setNowTime(0);  // 初始游戏时间 
	GameOver.over_status = -1;
	Brick.b_status = -1;
	GameView.brick = null;
	Help.setIsHelp(false);
	if(gameView!=null){
		gameView.setIsRunning(false);
	}else if(menuView!=null){
		menuView.setIsRunning(false);
	}else if(synView!=null){
		synView.setIsRun(false);
	}
	NdkInteropClass.stopAllSound();
}

public void syn(){
	setContentView(R.layout.synview);
	synView = (SynView) findViewById(R.id.frmsynview);
	synView.setIsRun(true);	
	// The switch sound plays only once the shared game time is above SOUNDSWITCH, so it stays
	// silent on the screens shown at start-up.
	if(GameView.getNowTime() > GameView.SOUNDSWITCH){
		NdkInteropClass.playSwitch(1);	
	}
}

public void menu(){
	setContentView(R.layout.menu);
	menuView = (MenuView) findViewById(R.id.frmMenu);
	menuView.setIsRunning(true);
	if(GameView.getNowTime() > GameView.SOUNDSWITCH){
		NdkInteropClass.playSwitch(1);	
	}
}

public void gameStart(){	
	setContentView(R.layout.gameview);
	gameView = (GameView) findViewById(R.id.frmgameview);
	gameView.setIsRunning(true);
	if(GameView.getNowTime() > GameView.SOUNDSWITCH){
		NdkInteropClass.playSwitch(1);	
	}
	/*------------------广告相关-------------------------*/
	
	// 取得广告View对象
	AdView ad = (AdView) findViewById(R.id.ad);
	// The ad view and the fallback image come from the game layout, so they can only be looked up
	// after setContentView above.
	ImageView imgAd = (ImageView) findViewById(R.id.imgAd);
	
	AdMaanger adM = new AdMaanger();
	adM.manageAd(ad, imgAd, this);
	/*-------------------end-----------------------*/
	// 传递广告View对象
	gameView.resetAd(ad, imgAd);
}

public void gameOver(){
	// 设置为gameover.xml
	setContentView(R.layout.gameover);
	// Unlike the other screens, no running flag is set on this view.
	gameOverView = (GameOverView) findViewById(R.id.frmgameoverview);
	if(GameView.getNowTime() > GameView.SOUNDSWITCH){
		NdkInteropClass.playSwitch(1);	
	}
}

}
