/*
 * Creates one ad helper, one purchase helper and one sign-in helper in onCreate and keeps them in
 * static fields, so Lua's static calls can reach them without an instance. Each lifecycle callback
 * goes only to the helpers that take it. onCreate must run before any static call or lifecycle
 * step, because until then the fields are null and every forward would throw a
 * NullPointerException.
 */
package com;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it makes the three helpers, forwards the lifecycle to them and hands Lua's
 * static calls on to them.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Each onCreate overwrites these, so the static calls always reach the helpers of the most
	 * recently created activity; every test relies on this by building a fresh activity.
	 */
	static GameAdHelper sAdHelper;
	static GameIAPHelper sIAPHelper;
	static GamePlayHelper sPlayHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sAdHelper = new GameAdHelper(this);
		sIAPHelper = new GameIAPHelper(this);
		sPlayHelper = new GamePlayHelper(this);
	}

	public static void onAdEvent(int id) {
		sAdHelper.onAdEvent(id);
	}

	public static void onIAPEvent(int eid, String pid, int index) {
		sIAPHelper.onIAPEvent(eid, pid, index);
	}

	public static void onGameEvent(int eid, String data, String cdata) {
		sPlayHelper.onGameEvent(eid, data, cdata);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The helpers start after the platform's onStart, and in onPause, onStop and onDestroy
		// they are told before super runs, so they stop before the activity does.
		sAdHelper.onStart();
		sPlayHelper.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sAdHelper.onResume();
	}

	@Override
	protected void onPause() {
		sAdHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		sAdHelper.onStop();
		sPlayHelper.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		sAdHelper.onDestroy();
		sIAPHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both helpers, whatever its requestCode, and the ad helper never
		// sees one.
		sIAPHelper.onActivityResult(requestCode, resultCode, data);
		sPlayHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The ad helper sees the back key first; the default back handling, which finishes the
		// activity, runs only when it answers false.
		if (!sAdHelper.onBackPressed()) super.onBackPressed();
	}
}
