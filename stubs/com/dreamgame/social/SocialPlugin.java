package com.dreamgame.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dreamgame.social.game.GamePlayer;
import com.dreamgame.social.game.ResultCallback;
import com.dreamgame.social.game.SignInListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sign-in and leaderboard service (not rebuilt here): one local player signs in,
 * and its best scores are kept in memory. Like a real service it answers later, on the main
 * looper.
 */
public class SocialPlugin {
	private static final String TAG = "SocialPlugin";
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final SignInListener mListener;
	private final Map<String, Integer> mBestScores = new HashMap<>();
	private GamePlayer mPlayer;

	public SocialPlugin(Activity activity, int clients, SignInListener listener, boolean debug) {
		mListener = listener;
	}

	public boolean isAvailable() {
		return true;
	}

	public boolean isSinedIn() {
		return mPlayer != null;
	}

	public void signIn() {
		mPlayer = new GamePlayer("local_player", "Player", null);
		mHandler.post(mListener::onSignInSucceeded);
	}

	public void signOut() {
		mPlayer = null;
	}

	public GamePlayer getCurrentPlayer() {
		return mPlayer;
	}

	public void submitScore(String board, int score) {
		mBestScores.merge(board, score, Math::max);
	}

	/** No board screen here: its entries are logged. */
	public void showLeaderboard(String board) {
		for (GamePlayer entry : entries(board)) {
			Log.i(TAG, board + ": " + entry.getNickName() + " " + entry.score);
		}
	}

	public void loadPlayerCenteredScores(String board, int max, ResultCallback<List<GamePlayer>> callback) {
		List<GamePlayer> entries = entries(board);
		mHandler.post(() -> callback.onResult(entries));
	}

	private List<GamePlayer> entries(String board) {
		List<GamePlayer> entries = new ArrayList<>();
		Integer best = mBestScores.get(board);
		if (best != null) entries.add(new GamePlayer(mPlayer.id, mPlayer.getNickName(), best.toString()));
		return entries;
	}

	public void onStart() { Log.i(TAG, "onStart"); }
	public void onStop() { Log.i(TAG, "onStop"); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult"); }
}
