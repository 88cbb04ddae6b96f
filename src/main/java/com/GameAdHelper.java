/*
 * Connects one activity to an ad plugin and a feedback agent, both created in the constructor
 * before any event can be handled. Numeric event ids from the game are mapped to ad, share, rate,
 * more-apps, quit-dialog and feedback actions. Activity lifecycle calls and back presses are
 * passed straight through to the ad plugin.
 */
package com;

import android.app.Activity;
import android.util.Log;

import com.dreamgame.ad.AdPlugin;
import com.dreamgame.fruitsplashstory.R;
import com.umeng.fb.FeedbackAgent;

public class GameAdHelper {
	
	public Activity mainAct;
	public AdPlugin sAdPlugin;
	public FeedbackAgent umengFeedBackAgent;
	
	public GameAdHelper(Activity main){
		umengFeedBackAgent = new FeedbackAgent(main);
		sAdPlugin = new AdPlugin(main);
		mainAct = main;
	}

	
	/**
	 * Ids 2, 3 and 4 all lead to the same interstitial call. Ids with no case, such as 1, 7, 8, 9
	 * or 12, do nothing except write the two log lines.
	 */
	public void onAdEvent(int id){
		Log.e("GameAdHelper", " onAdEvent:" + id);
		switch(id){
		case  0:
			// 显示插页广告
			sAdPlugin.showSplashInterstitial();
			break;
		case 2:
			// 显示插页广告
			sAdPlugin.showInterstitial();
			break;
		case 3:
			// 显示插页广告
			sAdPlugin.showInterstitial();
			break;
		case 4:
			// 显示插页广告
			sAdPlugin.showInterstitial();
			break;
		case 5:
			// 显示是否退出对话框
			sAdPlugin.switchQuitViewInUIThread();
			break;
		case 6:
			// 跳转至开发者发布的游戏列表界面
			sAdPlugin.showMoreApps();
			break;
		case 10:
			// 发送游戏的分享
			sAdPlugin.share(mainAct.getString(R.string.app_name));
			break;
		case 11:
			// 评价游戏
			sAdPlugin.rate();
			break;
	        case 13: 
	            // 意见反馈
	            umengFeedBackAgent.startFeedbackActivity();
	            break;
		}
		Log.e("GameAdHelper", "" + id + " over");
	}
	
	public void onStart(){
		sAdPlugin.onStart();
	}
	
	public void onResume(){
		sAdPlugin.onResume();
	}
	
	public void onPause(){
		sAdPlugin.onPause();
	}
	
	public void onStop(){
		sAdPlugin.onStop();
	}
	
	public void onDestroy(){
		sAdPlugin.onDestroy();
	}
	
	/**
	 * Returns the plugin's result unchanged.
	 */
	public boolean onBackPressed(){
		return sAdPlugin.onBackPressed();
	}
}
