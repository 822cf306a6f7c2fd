/*
 * Shows the online high-score table. The first update loads its bitmaps, makes sure a UUID exists,
 * and starts a background thread. That thread posts the UUID, the stored player name and the
 * stored high score, then parses the reply into names, scores and the player's rank. The thread
 * sets the loading, connectionFailed and scoresReady flags, and paint reads them to pick between a
 * loading message, a retry prompt and the table. Quit and back actions switch to screen 301, and
 * retry starts a new submission thread.
 */
package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;
import game.Vector2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class HighScoreScreen extends Render3DScreen implements Runnable {
	private Bitmap quitButton, yesButton;
	private String[] names;
	/**
	 * Sized for 50 entries, though parsing fills 30 and paint shows the first 10.
	 */
	private String[] scores;
	private String playerRank;
	private String response;
	private String requestBody;
	private boolean firstRun;
	private Bitmap noButton;
	private Bitmap background;
	private BitmapFont bmFont;
	private boolean connectionFailed;
	private boolean loading;
	private boolean scoresReady;
	private boolean initializing;
	private Vector2 retryPos;

	/**
	 * All loading is deferred to the first update call, which firstRun gates.
	 */
	public HighScoreScreen() {
		this.screenId = 305;
		this.firstRun = true;
		this.initializing = true;
	}

	public final void update() {
		if (firstRun) {
			Log.print("runOnlyOnce Code");
			this.initializing = true;

			Log.print("loading bitmaps .... ");
			Util.initNetwork();
			quitButton = new Bitmap("roundQuit.png");
			yesButton = new Bitmap("level select/yes_button.png");
			noButton = new Bitmap("level select/no_button.png");
			background = new Bitmap("archeryBG/3.png");

			bmFont = ScreenManager.commonFont;
			Util.finishLoading();
			this.initializing = false;

			this.connectionFailed = false;
			this.loading = true;
			this.scoresReady = false;

			this.names = new String[50];
			this.scores = new String[50];
			this.playerRank = "NA";
			// The retry button sits in the bottom-right corner, e.g. (180, 280) on a 240x320
			// screen with a 60x40 button.
			retryPos = new Vector2(GameMain.screenWidth - this.yesButton.getWidth(),
					GameMain.screenHeight - this.yesButton.getHeight());
			// The UUID is ensured before submitting because the request body carries it.
			checkUUIDStatus();
			startSubmit();
			this.firstRun = false;
		}
	}

	public final void paint(Graphics g) {
		if (initializing) {
			String txt = "Loading...";
			Bitmap.fillRect(g, 0, 0, GameMain.screenWidth, GameMain.screenHeight, 0,
					0, 0);
			Bitmap.drawText(g, txt, GameMain.screenWidth / 2 - txt.length() / 2,
					GameMain.screenHeight / 2, 255, 255, 255);
			return;
		}

		Bitmap.draw(g, background, 0, 0);
		bmFont.drawText("Global Hi-scores", g, GameMain.screenWidth / 2
				- (bmFont.measureWidth("Global Hi-scores") / 2),
				GameMain.screenHeight / 30);

		// Loading takes precedence over failure, and failure over the table, so only one state is
		// drawn over the background and title.
		if (this.loading) {
			bmFont.drawText("Loading", g,
					GameMain.screenWidth / 2
							- (bmFont.measureWidth("Loading") / 2),
					GameMain.screenHeight / 2 - bmFont.getHeight() / 2);

			Bitmap.draw(g, quitButton, 0,
					GameMain.screenHeight - this.quitButton.getHeight());
		} else if (this.connectionFailed) {
			String message = "Connection to server failed. Retry?";
			bmFont.drawText(
					message,
					g,
					GameMain.screenWidth / 2
							- (bmFont.measureWidth(message) / 2),
					GameMain.screenHeight / 2);

			Bitmap.draw(g, this.noButton, 0, GameMain.screenHeight
					- this.noButton.getHeight());
			Bitmap.draw(g, this.yesButton, (int) this.retryPos.x,
					(int) this.retryPos.y);
		} else if (this.scoresReady) {
			Bitmap.draw(g, quitButton, 2, this.quitButton.getHeight() / 4);

			// Ten rows are drawn 17 pixels apart from y = 45, so the tenth row sits at 45 + 9 * 17
			// = 198.
			for (int i = 0; i < 10; i++) {
				bmFont.drawText((i + 1) + ".", g, GameMain.screenWidth / 15,
						45 + i * 17);

				bmFont.drawText(names[i], g, GameMain.screenWidth / 6, 45 + i
						* 17);

				bmFont.drawText(scores[i], g, GameMain.screenWidth * 2 / 3,
						45 + i * 17);
			}
			String rankText = "Your rank: " + this.playerRank;
			bmFont.drawText("Your rank: " + this.playerRank, g,
					GameMain.screenWidth / 2 - (bmFont.measureWidth(rankText) / 2),
					GameMain.screenHeight - 2 * bmFont.getHeight());
		}
	}

	public final void keyPressed(int keyCode) {
		// Codes 107, 116 and 101 leave the screen in any state, while 109, 117 and 102 retry only
		// while connectionFailed is set.
		switch (keyCode) {
			case 107:
			case 116:
			case 101:
				ScreenManager.changeScreen(301);
				return;
		}
		// retry
		if (connectionFailed) {
			switch (keyCode) {
				case 109:
				case 117:
				case 102:
					this.retry();
					break;
			}
		}
	}

	public final void keyReleased(int keyCode) {
	}

	public final void pointerPressed(int x, int y) {
		// The top-left quit area's height is derived from the button width, width/4 + width/2,
		// e.g. y < 30 for a 40-pixel-wide button.
		if (x > 0
				&& x < this.quitButton.getWidth()
				&& y > 0
				&& y < this.quitButton.getWidth() / 4
						+ this.quitButton.getWidth() / 2)
		{
			ScreenManager.changeScreen(301);
		} else if (this.connectionFailed
				&& x > (GameMain.screenWidth - this.quitButton.getWidth() - 10)
				&& x < GameMain.screenWidth
				&& y > (GameMain.screenHeight - this.quitButton.getHeight() - 10)
				&& y < GameMain.screenHeight) {
			this.retry();
		} else {
			// The bottom-left corner exits in every state, matching where the quit and no buttons
			// are drawn.
			if (x > 0
					&& x < (this.quitButton.getWidth() + 10)
					&& y > (GameMain.screenHeight - this.quitButton.getHeight() - 10)
					&& y < GameMain.screenHeight) {

				ScreenManager.changeScreen(301);
			}
		}
	}

	private void retry() {
		this.loading = true;
		this.connectionFailed = false;
		this.startSubmit();
	}

	public final void pointerReleased(int pointerX, int pointerY) {
	}

	public final void pointerDragged(int pointerId, int x, int y) {
	}

	public final void onBackKey() {
		ScreenManager.changeScreen(301);
	}

	public final void hide() {
		this.quitButton = null;
		this.yesButton = null;
		this.noButton = null;
		this.background = null;

		this.bmFont = null;
		this.names = null;
		this.scores = null;
		this.playerRank = null;
		this.retryPos = null;
	}

	/**
	 * Flags are reset before the thread starts so paint shows loading at once; each call starts a
	 * separate thread.
	 */
	private void startSubmit() {
		this.connectionFailed = false;
		this.scoresReady = false;
		this.loading = true;
		Thread thread = new Thread(this);
		thread.start();
	}

	public final void run() {
		this.response = "";
		Log.print(" ======  Submitting Score: "
				+ Storage.read("HIGH_SCORE") + " with Username: "
				+ Storage.read("PLAYER_NAME"));
		// The form body carries the UUID, the URL-encoded stored player name and the stored high
		// score.
		this.requestBody = "UUID=" + GameMain.uuid
				+ "&fname="
				+ SaveData.urlEncode(String.valueOf(Storage.read("PLAYER_NAME")), null)
				+ "&score="
				+ Storage.read("HIGH_SCORE");

		this.response = Util.httpPost(
				"http://scores.example/scores/Archery.php", this.requestBody);
		Log.print("str: " + this.response);
		try {
			// A null reply, or any exception while parsing it, leaves the screen in the failed
			// state with the retry prompt.
			if (this.response != null) {
				parseScores(this.response);
			} else {
				this.connectionFailed = true;
				this.loading = false;
				this.scoresReady = false;
			}
		} catch (Exception e) {
			this.connectionFailed = true;
			this.loading = false;
			this.scoresReady = false;
		}
		// Success is only declared after parsing completes, so paint never reads a half-filled
		// table as ready.
		if (!connectionFailed) {
			this.scoresReady = true;
			this.loading = false;
			this.connectionFailed = false;
		}
	}

	// The response holds 30 "name|score|" pairs followed by "rank|".
	private void parseScores(String text) {
		// Each field runs from lastIndex up to the next '|', and lastIndex then moves just past
		// it; e.g. "Ann|120|..." gives names[0] "Ann" and scores[0] "120". A missing separator
		// makes indexOf return -1, so substring throws and run reports failure.
		int index = 0;
		int lastIndex = 0;
		for (int i = 0; i < 30; i++) {
			index = text.indexOf("|", lastIndex);
			names[i] = text.substring(lastIndex, index);
			lastIndex = text.indexOf("|", lastIndex) + 1;

			index = text.indexOf("|", lastIndex);
			scores[i] = text.substring(lastIndex, index);
			lastIndex = text.indexOf("|", lastIndex) + 1;
		}

		index = text.indexOf("|", lastIndex);
		playerRank = text.substring(lastIndex, index);
	}

	// Keeps feeding input until a UUID has been generated.
	private void checkUUIDStatus() {
		Log.print("checkUUIDStatus-before isUUIDObtained: "
				+ GameMain.uuidObtained);
		// Each call appends at least two characters, so at most seven random inputs are needed to
		// pass the 13-character threshold; this runs synchronously on the calling thread.
		while (true) {
			if (GameMain.uuidObtained) {
				break;
			}
			GameMain.collectUuidInput(Util.randomInt(GameMain.screenWidth),
					Util.randomInt(GameMain.screenHeight));
		}
		Log.print("checkUUIDStatus-after isUUIDObtained: "
				+ GameMain.uuidObtained);
		Log.print("checkUUIDStatus UUID: " + GameMain.uuid);
	}

	public final void onSwipe(int direction) {
	}

	/**
	 * This screen has no 3D content, so the render hooks do nothing.
	 */
	@Override
	public void preRender(Graphics g) {
	}

	@Override
	public void renderScene(Graphics3D graphics3D) {

	}

	@Override
	public void postRender(Graphics g) {
	}
}
