package com.dreamgame.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the ad network's plugin (no ad network here): ads are only logged; the quit
 * dialog, share and rate are done with plain Android calls.
 */
public class AdPlugin {
	private static final String TAG = "AdPlugin";
	private final Activity mActivity;
	private AlertDialog mQuitDialog;

	public AdPlugin(Activity activity) {
		mActivity = activity;
	}

	public void showSplashInterstitial() { Log.i(TAG, "showSplashInterstitial"); }
	public void showInterstitial() { Log.i(TAG, "showInterstitial"); }
	public void showMoreApps() { Log.i(TAG, "showMoreApps"); }

	public void switchQuitViewInUIThread() {
		mActivity.runOnUiThread(this::switchQuitView);
	}

	/** The back key asks before leaving. */
	public boolean onBackPressed() {
		switchQuitView();
		return true;
	}

	private void switchQuitView() {
		if (mQuitDialog != null && mQuitDialog.isShowing()) {
			mQuitDialog.dismiss();
			return;
		}
		mQuitDialog = new AlertDialog.Builder(mActivity).setMessage("Quit the game?")
				.setPositiveButton(android.R.string.yes, (dialog, which) -> mActivity.finish())
				.setNegativeButton(android.R.string.no, null).show();
	}

	public void share(String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		mActivity.startActivity(Intent.createChooser(send, null));
	}

	public void rate() {
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + mActivity.getPackageName())));
	}

	public void onStart() { Log.i(TAG, "onStart"); }
	public void onResume() { Log.i(TAG, "onResume"); }
	public void onPause() { Log.i(TAG, "onPause"); }
	public void onStop() { Log.i(TAG, "onStop"); }
	public void onDestroy() { Log.i(TAG, "onDestroy"); }
}
