package app.gamecenter.ui;

/**
 * One player of a game's leaderboard.
 */
public class LeaderBoardEntry {
	public String id;
	public String name;
	public String avatar;
	public int score;
}
