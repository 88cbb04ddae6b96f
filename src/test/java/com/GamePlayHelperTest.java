/*
 * Checks the sign-in helper through AppActivity.onGameEvent: 100 signs in, 101 signs out, 102
 * shows a leaderboard, 103 submits a score and 104 walks the player-centred scores. Replies reach
 * Lua through the bridge stub, and SocialPlugin's posted answers need the main looper idled before
 * they arrive.
 */
package com;

import static com.AppActivityTest.LUA;
import static com.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GamePlayHelperTest {
	/**
	 * The replies for signed in (0) and signed out (1).
	 */
	private static final String IN = "onGooglePlayState(0)", OUT = "onGooglePlayState(1)";

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		ShadowLog.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInAndOutReachLua() {
		AppActivity.onGameEvent(100, "", "");
		idle();
		AppActivity.onGameEvent(100, "", "");
		AppActivity.onGameEvent(101, "", "");
		AppActivity.onGameEvent(101, "", "");
		// The first sign-in replies only after idling, because SocialPlugin posts its success. A
		// second 100 while signed in replies at once, and 101 replies OUT even when already signed
		// out.
		assertEquals(List.of(IN, IN, OUT, OUT), logs(LUA));
	}

	@Test
	public void leaderboardWhileSignedOutOnlySignsIn() {
		AppActivity.onGameEvent(102, "", "");
		idle();
		// While signed out, 102 signs in instead of showing the board, so only IN arrives.
		assertEquals(List.of(IN), logs(LUA));
	}

	@Test
	public void submittedScoreIsShownAndWalkedAsTheOwnEntry() {
		AppActivity.onGameEvent(100, "", "");
		idle();
		// The score arrives as text in cdata, and the leaderboard then logs the one entry holding
		// it.
		AppActivity.onGameEvent(103, "", "1234");
		AppActivity.onGameEvent(102, "", "");
		assertEquals(List.of("high_score: Player 1234"), logs("SocialPlugin"));

		AppActivity.onGameEvent(104, "high_score", "");
		// The first 104 only starts the load; its entries arrive on idling and log nothing.
		idle();
		assertEquals(List.of(), logs("this "));
		// The second 104 walks the loaded entries at once. It logs the score, and it marks the
		// entry whose id is the signed-in player's.
		AppActivity.onGameEvent(104, "high_score", "");
		assertEquals(List.of("1234"), logs("score = "));
		assertEquals(List.of("is my self"), logs("this "));
	}
}
