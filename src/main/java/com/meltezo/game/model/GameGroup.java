package com.meltezo.game.model;

import java.util.ArrayList;
import java.util.List;

/** A titled group of games in a game list. */
public final class GameGroup {
	private final String title;
	private final List<GameItem> games = new ArrayList<GameItem>();

	public GameGroup(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<GameItem> getGames() {
		return games;
	}
}
