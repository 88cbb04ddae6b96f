package com.dreamgame.social.game;

/** Stand-in for the sign-in service (not rebuilt here): a player, or a player's leaderboard entry. */
public class GamePlayer {
	public String id;
	public String iconUri;
	public String score;
	private final String mNickName;

	public GamePlayer(String id, String nickName, String score) {
		this.id = id;
		this.score = score;
		mNickName = nickName;
	}

	public String getNickName() {
		return mNickName;
	}
}
