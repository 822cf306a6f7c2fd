package ads;

import com.taltavik.platform.Storage;

public final class ScoreBoard extends Entity {
	Vec2 namePosition;
	static int lastScore;
	static int bestScoreCache;
	Vec2 scorePosition;
	static String playerName;
	private String highScoreText;
	static int displayedScore;
	static int highScore;

	public ScoreBoard() {
		this.typeId = 203;
		this.timeline = new Timeline(this);
		this.timeline.setAnimation(Animation.DEFAULT, 500);
		this.position = new Vec2(Stage.instance.origin.x
				+ (Stage.instance.grid.getCellSize() * 1.5f),
				Stage.instance.origin.y);
		this.minOffset = -5;
		this.maxOffset = 5;
		this.loader = new SoundLoaderTask(this,
				this.minOffset, this.maxOffset);
		this.namePosition = new Vec2(this.position.x - 60, this.position.y);
		this.scorePosition = new Vec2(this.position.x - 60, this.position.y);
		this.highScoreText = Storage.read("HIGH_SCORE");
		playerName = Storage.read("PLAYER_NAME");
		if (!GameFlags.demoMode && this.highScoreText != null)
			highScore = Integer.parseInt(this.highScoreText);
		else
			highScore = 0;
		if (playerName == null) {
			playerName = "Player";
		}
		displayedScore = highScore;
	}
}
