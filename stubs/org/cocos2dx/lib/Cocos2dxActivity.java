package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): there is no GL
 * view, so tasks for the GL thread run on the UI thread.
 */
public class Cocos2dxActivity extends Activity {

	/**
	 * Here the task runs on the UI thread; cocos2d-x queues it to its GL thread.
	 */
	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}
