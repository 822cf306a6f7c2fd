/*
 * Main menu screen with three panels chosen by static flags: the main list, a mode picker and a
 * more menu, plus a help flag. The constructor loads the bitmaps and lays out buttons from the
 * screen size, most placed relative to the one above. pointerPressed routes taps by the flags,
 * paint draws the panel they select, and update turns an exit request into a confirm dialog. Key
 * presses send the back key to onBackKey and two key codes to a tap at the cursor; hide drops
 * references and resets two flags.
 */
package game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class MainMenu extends GameScreen {
	private MenuButton playButton;
	private MenuButton arcadeModeButton;
	private MenuButton freeModeButton;
	private MenuButton helpButton;
	private MenuButton exitButton;
	private MenuButton backButton;
	private MenuButton menuBaseButton;
	private MenuButton moreButton;
	private MenuButton backMenuButton;
	private MenuButton volumeButton;
	private MenuButton silentVolumeButton;
	private MenuButton scoreButton;
	private MenuButton feedbackButton;
	private MenuButton creditsButton;
	private MenuButton moreGamesButton;
	private MenuButton socialBaseButton;
	private MenuButton facebookButton;
	private MenuButton twitterButton;
	private MenuButton googleButton;

	private Bitmap playImage;
	private Bitmap arcadeModeImage;
	private Bitmap freeModeImage;
	private Bitmap helpImage;
	private Bitmap exitImage;
	private Bitmap backImage;
	private Bitmap backButtonImage;
	private Bitmap moreImage;
	private Bitmap menuBaseImage;
	private Bitmap volumeImage;
	private Bitmap silentVolumeImage;
	private Bitmap feedbackImage;
	private Bitmap creditsImage;
	private Bitmap moreGamesImage;
	private Bitmap socialBaseImage;
	private Bitmap facebookImage;
	private Bitmap twitterImage;
	private Bitmap googleImage;

	private Vector2 logoPosition;
	private Bitmap backgroundImage;
	private Bitmap scoreImage;
	private Bitmap logoImage;

	/**
	 * Static and not cleared by hide, so a newly created MainMenu opens with the more menu still
	 * shown if it was open before.
	 */
	private static boolean moreMenuOpen = false;
	/**
	 * Cleared by hide together with helpOpen.
	 */
	private static boolean modePickerOpen = false;
	/**
	 * While true, the next tap only clears it.
	 */
	private static boolean helpOpen = false;

	/**
	 * Set by input handlers and consumed in update, so the confirm dialog runs from update rather
	 * than inside an input callback.
	 */
	private boolean exitPending = false;

	/**
	 * An exception from any bitmap load is printed and leaves every later field unset.
	 */
	public MainMenu() {
		try {

			menuBaseImage = new Bitmap("menu/menuBase.png");
			logoImage = new Bitmap("gameLogo.png");

			// Centres the base panel: on a 240x320 screen with a 200x180 image, x = 120 - 100 = 20
			// and y = 160 - 90 = 70.
			menuBaseButton = new MenuButton(((int) (Game.screenWidth * 0.5f) - menuBaseImage.getWidth() / 2),
					((int) (Game.screenHeight * 0.5f - menuBaseImage.getHeight() / 2)), menuBaseImage);

			// The logo is centred horizontally with its top at a tenth of the screen height.
			logoPosition = new Vector2(((int) (Game.screenWidth * 0.5f - logoImage.getWidth() / 2)), ((int) (Game.screenHeight * 0.1f)));

			playImage = new Bitmap("menu/play.png");
			// Play sits 0.8 of its own height below the top of the base panel; help, score, more
			// and exit each step down by 1.2 times the height of the button above, so a 40-pixel
			// play image puts help 48 pixels lower.
			playButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (menuBaseButton.y + playImage.getHeight() * 0.8f)), playImage);

			helpImage = new Bitmap("menu/help.png");
			// Most list buttons are centred using playImage's width, so they share play's left
			// edge even if their own images are wider or narrower.
			helpButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (playButton.y + playImage.getHeight() * 1.2f)), helpImage);

			scoreImage = new Bitmap("menu/score.png");
			scoreButton = new MenuButton(((int) (Game.screenWidth * 0.5f - helpImage.getWidth() / 2)),
					((int) (helpButton.y + helpImage.getHeight() * 1.2f)), scoreImage);

			moreImage = new Bitmap("menu/more.png");
			moreButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (scoreButton.y + scoreImage.getHeight() * 1.2f)), moreImage);

			Log.print("play " + playImage.getWidth());
			Log.print("play " + playImage.getHeight());

			exitImage = new Bitmap("menu/exit.png");
			exitButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (moreButton.y + moreImage.getHeight() * 1.2f)), exitImage);

			backImage = new Bitmap("menu/back.png");
			new MenuButton(0, ((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)), backImage);
			backButtonImage = new Bitmap("menu/back-button.png");
			// Bottom-left corner: x at 4% of the width, bottom edge at 90% of the height.
			backButton = new MenuButton(((int) (Game.screenWidth * 0.04f)), ((int) (Game.screenHeight * 0.9f - backButtonImage.getHeight())),
					backButtonImage);

			creditsImage = new Bitmap("menu/credits.png");
			// Credits starts one of its own heights below the base panel top; feedback, more games
			// and back each follow 1.5 image heights below the previous button.
			creditsButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (menuBaseButton.y + creditsImage.getHeight())), creditsImage);
			backgroundImage = new Bitmap("backGround/bgZoomed.png");
			volumeImage = new Bitmap("menu/volume.png");
			silentVolumeImage = new Bitmap("menu/silentVolume.png");
			// Both volume buttons share one spot near the top-right; paint chooses between them by
			// soundEnabled.
			volumeButton = new MenuButton(((int) (Game.screenWidth - (volumeImage.getWidth() * 1.2f))),
					((int) (Game.screenHeight * 0.025f)), volumeImage);
			silentVolumeButton = new MenuButton(((int) (Game.screenWidth - (volumeImage.getWidth() * 1.2f))),
					((int) (Game.screenHeight * 0.025f)), silentVolumeImage);
			socialBaseImage = new Bitmap("menu/socialServiceBase.png");
			// The social bar is centred with its bottom at 98% of the height; facebook, google and
			// twitter are centred at 20%, 50% and 80% of its width, each lowered by 0.2 of the
			// facebook icon height.
			socialBaseButton = new MenuButton((Game.screenWidth / 2 - socialBaseImage.getWidth() / 2),
					((int) (Game.screenHeight * 0.98f - socialBaseImage.getHeight())), socialBaseImage);
			facebookImage = new Bitmap("menu/facebook.png");
			facebookButton = new MenuButton(((int) ((socialBaseButton.x + socialBaseImage.getWidth() * 0.2f) - facebookImage.getWidth() * 0.5f)),
					((int) (socialBaseButton.y + facebookImage.getHeight() * 0.2f)), facebookImage);
			feedbackImage = new Bitmap("menu/feedback.png");
			feedbackButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (creditsButton.y + feedbackImage.getHeight() * 1.5f)), feedbackImage);
			moreGamesImage = new Bitmap("menu/moreGames.png");
			moreGamesButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (feedbackButton.y + moreGamesImage.getHeight() * 1.5f)), moreGamesImage);
			backMenuButton = new MenuButton(((int) (Game.screenWidth * 0.5f - playImage.getWidth() / 2)),
					((int) (moreGamesButton.y + backImage.getHeight() * 1.5f)), backImage);
			googleImage = new Bitmap("menu/google.png");
			googleButton = new MenuButton((socialBaseButton.x + socialBaseImage.getWidth() / 2 - googleImage.getWidth() / 2),
					((int) (socialBaseButton.y + facebookImage.getHeight() * 0.2f)), googleImage);
			twitterImage = new Bitmap("menu/twitter.png");
			twitterButton = new MenuButton(((int) ((socialBaseButton.x + socialBaseImage.getWidth() * 0.8f) - twitterImage.getWidth() * 0.5f)),
					((int) (socialBaseButton.y + facebookImage.getHeight() * 0.2f)), twitterImage);

			arcadeModeImage = new Bitmap("menu/arcadeMode.png");
			// Mode picker buttons start at 20% of the height, with free mode 1.5 arcade heights
			// lower.
			arcadeModeButton = new MenuButton(((int) (Game.screenWidth * 0.5f - arcadeModeImage.getWidth() / 2)), ((int) (Game.screenHeight * 0.2f)),
					arcadeModeImage);
			freeModeImage = new Bitmap("menu/freeMode.png");
			freeModeButton = new MenuButton(((int) (Game.screenWidth * 0.5f - freeModeImage.getWidth() / 2)),
					((int) (Game.screenHeight * 0.2f + arcadeModeImage.getHeight() * 1.5f)), freeModeImage);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void update() {
		// Input is refreshed each frame before the exit check.
		InputManager.update();

		if (exitPending) {
			// Confirming with iap off opens an AdScreen built with 102, the value AdTask maps to
			// the end ad, instead of exiting; with iap on it exits directly. Either answer clears
			// exitPending, so a refusal just returns to the menu.
			if (Util.confirm("Exit", "Quit Game?")) {
				if (!GameMIDlet.iap) {
					Game.currentScreen = new AdScreen(102);
				} else {
					GameMIDlet.instance.exit();
				}
			}
			exitPending = false;
		}

	}

	@Override
	public final void paint(final Graphics graphics) {
		Bitmap.draw(graphics, backgroundImage, 0, 0);
		// Neither flag draws the main list, the picker alone draws the mode buttons, more alone
		// draws the more menu; with both set only the background and input overlay appear.
		if (!moreMenuOpen && !modePickerOpen) {
			menuBaseButton.paint(graphics);
			playButton.paint(graphics);
			helpButton.paint(graphics);
			moreButton.paint(graphics);
			scoreButton.paint(graphics);

			exitButton.paint(graphics);

			Bitmap.draw(graphics, logoImage, (int) logoPosition.x, (int) logoPosition.y);

			socialBaseButton.paint(graphics);
			facebookButton.paint(graphics);
			twitterButton.paint(graphics);
			googleButton.paint(graphics);

			if (ScreenManager.soundEnabled) {
				volumeButton.paint(graphics);
			} else {
				silentVolumeButton.paint(graphics);
			}
		} else if (modePickerOpen && !moreMenuOpen) {
			freeModeButton.paint(graphics);
			arcadeModeButton.paint(graphics);
			backButton.paint(graphics);
		} else if (moreMenuOpen && !modePickerOpen) {
			Bitmap.draw(graphics, logoImage, (int) logoPosition.x, (int) logoPosition.y);
			menuBaseButton.paint(graphics);
			feedbackButton.paint(graphics);
			creditsButton.paint(graphics);
			moreGamesButton.paint(graphics);
			backMenuButton.paint(graphics);
			socialBaseButton.paint(graphics);
			facebookButton.paint(graphics);
			twitterButton.paint(graphics);
			googleButton.paint(graphics);

			if (ScreenManager.soundEnabled) {
				volumeButton.paint(graphics);
			} else {
				silentVolumeButton.paint(graphics);
			}
		}
		// Drawn last so the input overlay sits above the menu.
		InputManager.paint(graphics);
	}

	@Override
	public final void keyPressed(final int keyCode) {
		// onBackKey runs before InputManager sees the key.
		if (keyCode == 101) {
			onBackKey();
		}
		InputManager.keyPressed(keyCode);

		// these keys act as a tap at the on-screen pointer
		if ((keyCode == 108) || (keyCode == 103)) {
			if (InputManager.cursorPos != null) pointerPressed((int) InputManager.cursorPos.x, (int) InputManager.cursorPos.y);
		}
	}

	@Override
	public final void keyReleased(final int keyCode) {
		InputManager.keyReleased(keyCode);
		if (((keyCode == 108) || (keyCode == 103)) && InputManager.cursorPos != null) {
			final int x = (int) InputManager.cursorPos.x;
			final int y = (int) InputManager.cursorPos.y;
		}
	}

	@Override
	public final void pointerPressed(final int x, final int y) {
		if (!modePickerOpen && !helpOpen) {
			if (facebookButton.contains(x, y)) {
				Util.openUrl("http://www.facebook.com/ExampleStudio");
			} else if (twitterButton.contains(x, y)) {
				Util.openUrl("https://twitter.com/ExampleStudio");
			} else if (googleButton.contains(x, y)) {
				Util.openUrl("https://plus.google.com/100000000000000000000");
			}
			// silentVolumeButton shares volumeButton's position, so this one hit test covers
			// whichever icon is shown; the new state is stored as the text true or false.
			if (silentVolumeButton.contains(x, y)) {
				ScreenManager.soundEnabled = !ScreenManager.soundEnabled;
				if (ScreenManager.soundEnabled) {

					Storage.put("volumeStorageValue", "true");
				} else {
					Storage.put("volumeStorageValue", "false");
				}

			}
		}

		if (!helpOpen && !moreMenuOpen && !modePickerOpen) {
			if (playButton.contains(x, y)) {
				// Play only opens the mode picker; the mode buttons choose the next screen.
				modePickerOpen = true;
				return;
			} else if (helpButton.contains(x, y)) {
				// helpOpen is set before switching to the help pages.
				helpOpen = true;
				ScreenManager.changeScreen(ScreenId.helpPages);
				return;
			} else if (moreButton.contains(x, y)) {
				moreMenuOpen = true;
				return;
			} else if (exitButton.contains(x, y)) {
				// Exit only sets a flag; update shows the dialog.
				exitPending = true;
				return;
			} else if (scoreButton.contains(x, y)) {
				ScreenManager.changeScreen(ScreenId.hiScores);
				return;
			}
		} else if (modePickerOpen && !helpOpen && !moreMenuOpen) {
			if (arcadeModeButton.contains(x, y)) {
				// Arcade goes through level selection, while free mode starts gameplay directly.
				ScreenManager.freeMode = false;
				ScreenManager.changeScreen(ScreenId.levelSelect);

				return;
			} else if (freeModeButton.contains(x, y)) {
				ScreenManager.freeMode = true;
				ScreenManager.changeScreen(ScreenId.gameplay);
				return;
			} else if (backButton.contains(x, y)) {
				modePickerOpen = false;
				return;
			}

		} else if (!modePickerOpen && helpOpen && !moreMenuOpen) {
			// While helpOpen is set, any tap clears it and nothing else is handled.
			helpOpen = false;
			return;
		} else if (!modePickerOpen && !helpOpen && moreMenuOpen) {
			if (backMenuButton.contains(x, y)) {
				moreMenuOpen = false;
				return;
			} else if (creditsButton.contains(x, y)) {
				ScreenManager.changeScreen(ScreenId.credits);
				return;
			} else if (feedbackButton.contains(x, y)) {
				GameMIDlet.instance.showFeedbackForm();
				return;
			} else if (moreGamesButton.contains(x, y)) {
				Util.openUrl("http://www.studio.example/moreapps.php");
				return;
			}

		}

	}

	/**
	 * Dragging, release and swipes are ignored on this screen.
	 */
	@Override
	public final void pointerDragged(final int x, final int y, final int pointerId) {
	}

	@Override
	public final void pointerReleased(final int x, final int y) {
	}

	@Override
	public final void onSwipe(final int direction) {
	}

	@Override
	public final void onBackKey() {

		if (moreMenuOpen) {
			moreMenuOpen = false;
		} else if (modePickerOpen) {
			modePickerOpen = false;
		} else {
			exitPending = true;
		}
	}

	@Override
	public final void hide() {
		modePickerOpen = false;
		helpOpen = false;
		playButton = null;
		exitButton = null;
		helpButton = null;

		playImage = null;
		playButton = null;

		helpImage = null;
		helpButton = null;

		exitImage = null;
		exitButton = null;

		backImage = null;

		menuBaseImage = null;
		menuBaseButton = null;

		moreImage = null;
		moreButton = null;

		volumeImage = null;
		volumeButton = null;

		silentVolumeImage = null;

		scoreImage = null;

		feedbackImage = null;
		feedbackButton = null;

		creditsImage = null;
		creditsButton = null;

		moreGamesImage = null;
		moreGamesButton = null;

		socialBaseImage = null;
		socialBaseButton = null;

		facebookImage = null;
		facebookButton = null;

		twitterImage = null;
		twitterButton = null;

		googleImage = null;
		googleButton = null;

		arcadeModeImage = null;
		arcadeModeButton = null;

		freeModeImage = null;
		freeModeButton = null;

		logoImage = null;
		backgroundImage = null;

	}

	/**
	 * Drawing is done in paint; this and the other render hooks do nothing here.
	 */
	@Override
	public final void render(final Graphics graphics) {
	}

	@Override
	public final void render3D(final Graphics3D g3d) {
	}

	@Override
	public final void postRender(final Graphics graphics) {
	}

	@Override
	public final void postRender3D(final Graphics3D g3d) {
	}
}
