/*
 * Links a social game-services plugin to Lua for sign-in, sign-out, leaderboard display, score
 * submission and loading of player-centred scores. Sign-in state reaches the Lua global
 * onGooglePlayState as "0" when signed in, or "1" when signed out or sign-in failed. The sign-in
 * listener set up in the constructor stores the current player in mplayer on success. Events are
 * dropped while the plugin reports it is unavailable. Start, stop and activity results are passed
 * through to the plugin.
 */
package com;

import android.content.Intent;
import android.util.Log;

import com.dreamgame.fruitsplashstory.R;
import com.dreamgame.social.SocialPlugin;
import com.dreamgame.social.game.GamePlayer;
import com.dreamgame.social.game.ResultCallback;
import com.dreamgame.social.game.SignInListener;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GamePlayHelper  {
	
	protected SocialPlugin mPlugin;
	/**
	 * Set only when sign-in succeeds. It is read when the loaded score list is logged.
	 */
	protected GamePlayer mplayer;
	/**
	 * Replaced asynchronously by the score-loading callback, and only with a non-null list.
	 */
	protected List<GamePlayer> mPlayerList;
	protected Cocos2dxActivity mainAct;
	
	public GamePlayHelper(Cocos2dxActivity main){
		mainAct = main;
		mPlugin = new SocialPlugin(mainAct,0,new SignInListener(){

			@Override
			public void onSignInFailed() {
				onGameCall(0,"1",0);
			}

			@Override
			public void onSignInSucceeded() {		
				mplayer = mPlugin.getCurrentPlayer();
				onGameCall(0,"0",0);
			}}, false);
	}
	
	public void onGameEvent(int eid,String data,String cdata)
	{
		Log.e("GamePlayHelper","onGameEvent eid:"+eid+" key:"+data+" val:"+cdata);
		
		// An unavailable plugin means no call to Lua, not even a sign-in failure.
		if (!mPlugin.isAvailable()) {
            return;
        }
		
		switch(eid)
		{
		case 100:
			// sign in
			if (mPlugin.isSinedIn()) {
	            onGameCall(0,"0",0);
	        } else {
	            mPlugin.signIn();
	        }
			break;
		case 101:
			// sign out
			if (mPlugin.isSinedIn()) {
	            mPlugin.signOut();
	        }
			// Reports "1" whether or not a session existed before.
			onGameCall(0,"1",0);
			break;
		case 102:
			// show high score leaderboard
			if (mPlugin.isSinedIn()) {
				String id = mainAct.getString(R.string.leaderboard_high_score);
				mPlugin.showLeaderboard(id);
			} else {
				// When not signed in, this starts sign-in instead. Nothing here opens the
				// leaderboard once sign-in finishes.
				mPlugin.signIn();
            }
			break;
		case 103:
			// submit score
			if (mPlugin.isSinedIn()) {
				String id = mainAct.getString(R.string.leaderboard_high_score);
				// cdata must be a decimal integer, or Integer.parseInt throws
				// NumberFormatException.
				mPlugin.submitScore(id, Integer.parseInt(cdata));
			}
			else
			{
				mPlugin.signIn();
			}
			break;
		case 104:
			// load player centered scores
			if (mPlugin.isSinedIn()) {
				// Takes a snapshot before the asynchronous load. The loop below therefore logs the
				// list from an earlier call, and on the first call it logs nothing.
				List<GamePlayer> gplst = mPlayerList;
				// The result is only stored in mPlayerList and is never sent to Lua.
				mPlugin.loadPlayerCenteredScores(data, 5, new ResultCallback<List<GamePlayer>>(){

				 @Override
				 public void onResult(List<GamePlayer> players) {
					 if(players!=null)
					 {
						 Log.e("GamePlayHelper","loadPlayerCenteredScores arg0:"+players);
						 mPlayerList = players;
					 }
				 }});

				if(gplst !=null)
				{
					for(int i=0;i<gplst.size();i++)
					{
						Log.e("name = ", gplst.get(i).getNickName());
						if(gplst.get(i).iconUri!=null){
							Log.e("iconurl = ", gplst.get(i).iconUri);
						}

						if(gplst.get(i).score!=null){
							Log.e("score = ", gplst.get(i).score);
						}

						Log.e("player id = ", mplayer.id);
						Log.e("glist id = ", gplst.get(i).id);
						// Compares each entry's id with the signed-in player's id, only to log
						// whether the entry is that player.
						if(gplst.get(i).id.equals(mplayer.id))
						{
							Log.e("this ","is my self");
						}
						else
						{
							Log.e("this not","is my self");
						}
					}
				}
            }
			break;
		}
	}
	
	protected void onStart(){
		mPlugin.onStart();
	}
	
	protected void onStop(){
		mPlugin.onStop();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		mPlugin.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Every state report ends up in onGooglePlayState, run on the GL thread.
	 */
	public void onGameCall(int id,final String result,int index)
	{
		mainAct.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onGooglePlayState", result);
			}
		});
			
	}
	
	
}
