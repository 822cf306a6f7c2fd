/*
 * Score display entity whose static name and score fields are shared and reset by each new
 * instance from stored values.
 */
package ads;

import com.taltavik.platform.Storage;
import game.Vector2;

public final class ScoreBoard extends Entity {
	Vector2 namePosition;
	static int lastScore;
	static int bestScoreCache;
	Vector2 scorePosition;
	static String playerName;
	private String highScoreText;
	static int displayedScore;
	static int highScore;
	Bounds bounds = new Bounds();

	public ScoreBoard() {
		this.typeId = 203;
		this.timeline = new Timeline(this);
		this.timeline.play(Animation.DEFAULT, 500);
		// Placed one and a half grid cells right of the stage origin, with the name and score
		// anchors 60 units further left.
		this.position = new Vector2(Stage.instance.origin.x
				+ (Stage.instance.grid.getCellSize() * 1.5f),
				Stage.instance.origin.y);
		this.minOffset = -5;
		this.maxOffset = 5;
		this.loader = new SoundLoaderTask(this,
				this.minOffset, this.maxOffset);
		this.namePosition = new Vector2(this.position.x - 60, this.position.y);
		this.scorePosition = new Vector2(this.position.x - 60, this.position.y);
		this.highScoreText = Storage.read("HIGH_SCORE");
		playerName = Storage.read("PLAYER_NAME");
		// Demo mode ignores the stored best score. Text that is not a number makes parseInt throw.
		if (!GameFlags.demoMode && this.highScoreText != null)
			highScore = Integer.parseInt(this.highScoreText);
		else
			highScore = 0;
		if (playerName == null) {
			playerName = "Player";
		}
		// The shown score starts at the best score.
		displayedScore = highScore;
	}
}
