/*
 * Drives the ad helper through AppActivity.onAdEvent and checks what each id does. Ids 0, 2 and 6
 * ask AdPlugin for its splash, interstitial and more-apps ads. Id 5 and the back key toggle the
 * quit dialog, and 10, 11 and 13 start the share, rate and feedback screens. An id with no case
 * has no visible effect.
 */
package com;

import static com.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dreamgame.fruitsplashstory.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameAdHelperTest {
	private AppActivity activity;

	@Before
	public void start() {
		// A fresh activity per test replaces the static helpers, and its setup already logs
		// onStart and onResume under AdPlugin.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void adIdsAskForTheirAds() {
		AppActivity.onAdEvent(0);
		AppActivity.onAdEvent(2);
		AppActivity.onAdEvent(6);
		// The list begins with onStart and onResume because setup logged them before the three
		// events.
		assertEquals(List.of("onStart", "onResume", "showSplashInterstitial", "showInterstitial", "showMoreApps"),
				logs("AdPlugin"));
	}

	@Test
	public void quitDialogTogglesAndItsYesEndsTheActivity() {
		// The dialog shows without idling, because runOnUiThread runs the task at once when it is
		// called on the UI thread, as the test thread is here.
		AppActivity.onAdEvent(5);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// AdPlugin takes the back key: it dismisses the showing dialog and answers true, so the
		// activity does not finish.
		activity.onBackPressed();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The old dialog is no longer showing, so this press builds and shows a new one.
		activity.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog delivers a button click as a message on the main looper, so finish() runs
		// only after the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareRateAndFeedbackStartTheirScreens() {
		ShadowActivity shadow = shadowOf(activity);
		AppActivity.onAdEvent(10);
		// Share wraps its send intent in a chooser, and the chooser's EXTRA_INTENT holds it; the
		// text sent is the app name.
		Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
		AppActivity.onAdEvent(11);
		// Rate opens the store page built from the package name.
		assertEquals("market://details?id=com.dreamgame.fruitsplashstory", shadow.getNextStartedActivity().getDataString());
		AppActivity.onAdEvent(13);
		assertEquals(Intent.ACTION_SENDTO, shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void unlistedIdIsOnlyLogged() {
		// Dialogs and started activities are reset between tests, so null here means id 7 opened
		// nothing.
		AppActivity.onAdEvent(7);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(List.of("onStart", "onResume"), logs("AdPlugin"));
	}
}
