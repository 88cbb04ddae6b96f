package com.dreamgame.social.game;

/** Stand-in for the sign-in service (not rebuilt here): the answer to a sign-in. */
public interface SignInListener {
	void onSignInFailed();

	void onSignInSucceeded();
}
