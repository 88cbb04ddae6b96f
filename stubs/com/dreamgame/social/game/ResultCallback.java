package com.dreamgame.social.game;

/** Stand-in for the sign-in service (not rebuilt here): the answer to a load. */
public interface ResultCallback<T> {
	void onResult(T result);
}
