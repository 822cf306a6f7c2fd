/*
 * Runs one archery level as a state machine held in gameState: a continue prompt, aiming and
 * flight, a zoomed hit screen, and pause, level-clear, game-over and game-complete menus. update
 * advances a fixed game clock and drives the hold timeout, the flight timer, scoring and state
 * changes. The key and pointer handlers ignore input for 1000 clock units after each state change.
 * A press starts a hold, a release or hold timeout fires the arrow, and 1000 units later the
 * landing point, shifted by wind, is scored against Engine.target. Each state loads its own images
 * into ResourceCache and drops them on leaving, and hide releases everything including sounds.
 */
package game;

import com.taltavik.platform.ObjectMap;
import com.taltavik.platform.TextLines;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;
import com.taltavik.platform.Sound;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class ArrowGameScreen extends GameScreen 
{ 

	private Bitmap          backgroundImage;
	private Bitmap 		zoomedBackgroundImage;
	private Bitmap	bigTargetImage;
	private Bitmap arrowModelImage;
	private Bitmap	windArrowImage;
	private Bitmap  scoreBarImage;
	private Bitmap arrowHitScreenImage;
        private static Vector2 arrowsPositionOnWindIndicator = new Vector2();
private static Vector2 windArrowPos=new Vector2();
private Vector2 scoreBarPosition;
private Vector2 windArrowPosition;

private Engine gameWorld;

	private BitmapFont textFont;

	/**
	 * Start of the current press, or (-1,-1) when none is recorded; pointerPressed and
	 * pointerDragged test for negative coordinates to tell the two apart.
	 */
	private Vector2 touchDownPosition;
	private long touchStartTime; // Time we started touching
	/**
	 * Static and never reset here, so it keeps growing across screens; stateStartTime is taken
	 * from it rather than resetting it.
	 */
	public static long gameTime; // total time since we have started the game
	private long stateStartTime;

	private Vector2 arrowPosition;
	private Vector2 screenCenter;
	private Vector2 targetPosition;
	private Vector2 windVector; // Actual x,y wind for this turn
	/**
	 * Pixel offsets of the 3D arrow quad from the arrow position, multiplied by the current zoom
	 * scale: at zoomScale 0.5 the quad is shifted by 7 and 4 pixels.
	 */
	private int drawOffsetX = 14, drawOffsetY = 8; // offset for drawing the 3D arrow
	
	/**
	 * Screen box of the big hit-screen target, computed once in the constructor; bottomBound
	 * covers only the top 0.651 of the image height, so its middle sits 0.3255 of the height below
	 * topBound.
	 */
	private float leftBound;
	private float rightBound;
	private float topBound;
	private float bottomBound;
	/**
	 * Wind drift at landing is windVector times powerScale / powerDivisor, which is 10 / 8 = 1.25
	 * with the constructor's values.
	 */
	private float powerDivisor;
	private float powerScale;

	/**
	 * In story mode this counts scoring arrows toward hitsNeeded; in free mode it sums the scores
	 * and becomes the result compared with the stored best.
	 */
	private int hitCount;
	private int lastHitScore;
	private int hitsNeeded;
	private  int gameState=GS_STARTUP;
	/**
	 * Static, so it is shared by every instance; the constructor resets it to initialArrows, each
	 * shot takes one, and a score of 32 or scoreValues[4] gives arrows back.
	 */
	private static  int arrowsLeft;
	private static int initialArrows=10;
	
	/**
	 * Set by shootArrow and cleared when the landing is processed, on leaving the prompt, and in
	 * hide; while set, no new hold can start.
	 */
	private static boolean arrowInFlight;
	private static boolean pendingReset;
	// Time the arrow was released; -1 while no arrow is in flight
	public static long screenChangeTime;
	
	
	/**
	 * Colour of the power bar while holding: red climbs by 2 per update to 255, then green falls
	 * by 2 to 0, so the bar goes green to yellow to red over about 128 updates per half.
	 */
	private int powerBarRed ;
	private int powerBarGreen ;
	private int hintFade ;
	/**
	 * Fraction of the full bar width drawn while holding: 1 when a hold starts, falling as the
	 * hold nears ScreenId.maxHoldTime.
	 */
	private float powerBarScale;

	/**
	 * Scale of the 3D arrow quad; reset to 1 each round and eased toward zoomAttack at zoomRate on
	 * each update after release.
	 */
	private float zoomScale, zoomScaleY;
	private float zoomAttack , zoomRate;
	
	// Relative anchor of the arrow image on the zoomed target
	private float arrowOffsetY = 0.07f;
	/**
	 * Fractions of the hit-screen arrow image's size: for a 100x200 image its top-left is drawn 2
	 * pixels left of and 14 pixels above arrowPosition.
	 */
	private float arrowOffsetX = 0.02f;
	
	private Vector2 arrowPosition3D=new Vector2();
	private Vector2 arrowPivot2 = new Vector2();
	
	
	/******************Menu Relates**********************/
	private static final int GS_PLAY = 1;
	private static final int GS_HIT_SCREEN = 2;
	private static final int GS_PRE_PLAY = 3;
	private static final int GS_END_SCREEN = 4;
	/**
	 * Shares value 3 with GS_PRE_PLAY, so every switch treats the startup state exactly as the
	 * continue prompt.
	 */
	private static final int GS_STARTUP = 3;
	
	private static final int GS_LEVEL_CLEAR = 5;
	private static final int GS_PAUSE = 6;
	private static final int GS_GAME_COMPLETE = 7;
	
	// Images relates to Screen related

	private Bitmap levelClearedBaseImage;
	private Vector2 levelClearedPosition;
	
	private Bitmap gameOverBaseImage;
	private Vector2 gameOverBasePosition;

	private Vector2 endlessGameOverBasePosition;
	
	private Bitmap resumeButtonImage;
	private Vector2 resumePosition;

	private Bitmap restartButtonImage;
	private Vector2 restartPosition;

	private Bitmap quitButtonImage;
	private Vector2 quitPosition;

	private Bitmap pausedImage;
	private Vector2 pausedTitlePosition;

	private Bitmap pauseBaseImage;
	private Vector2 pauseBasePosition;

	private Bitmap nextButtonImage;
	private Vector2 nextPosition;

	private Vector2 levelClearRestartPosition;

	private Vector2 levelClearQuitPosition;

	private Vector2 gameOverRestartPosition;

	private Vector2 gameOverQuitPosition;


	private Bitmap playerNameImage;
	private Vector2 playerNamePosition;

	private Bitmap showRankImage;
	private Vector2 showRankPosition;

	private Bitmap faceBookImage;
	private Vector2 faceBookPosition;

	private Bitmap playAgainImage;
	private Vector2 playAgainPosition;

	private Bitmap congratulationImage;
	private Vector2 congratulationPosition;

	private Bitmap playFreeModeImage;
	private Vector2 playFreeModePosition;

	private Vector2 congratulationQuitPosition;
	private Vector2 endlessQuitPosition;
	private Vector2 hitCountPosition;
	private Vector2 bestScorePosition;

	private Bitmap hudButtonImage;
	private Vector2 hudButtonPosition;
	private Vector2 hitCounterPosition;
	private Vector2 arrowCountPosition;

	private int windMin;
	private int windMax;
	/**
	 * Set by a tap on the name button; the text prompt then runs from update rather than inside
	 * the pointer handler.
	 */
	private boolean nameInputRequested;
	// Virtual Controls

	private boolean moveUpHeld;
	private boolean moveDownHeld;
	private boolean moveLeftHeld;
	private boolean moveRightHeld;

	/**
	 * Set by the pause menu's restart button and acted on in update while in GS_PAUSE.
	 */
	private boolean restartRequested;
	
	/**
	 * Reads the level settings from GameConfig, loads the gameplay assets and sounds, and leaves
	 * the screen at the prompt with a full quiver and fresh wind.
	 */
	public ArrowGameScreen()
	{
		Log.print("mode..."+ScreenManager.freeMode);
                
		powerScale = 10;
		powerDivisor = 8;
		hitsNeeded = GameConfig.hitsNeeded;
		windMax = GameConfig.windMax;
		windMin = GameConfig.windLevel;
		ScreenId.maxHoldTime = GameConfig.timeLimitMs;

        // Endless mode: longer hold time and stronger wind
        if (ScreenManager.freeMode) { 
                        ScreenId.maxHoldTime=10000;
                        windMax = 6;
			windMin = 2;
        }
		
		ResourceCache.loadGameAssets();
		gameWorld = new Engine();
		backgroundImage = ResourceCache.backgroundImage;

		textFont = ResourceCache.font;

		touchDownPosition =new Vector2(-1,-1);
		touchStartTime=-1;
		screenCenter =new Vector2(Game.screenWidth/2,Game.screenHeight/2);
		arrowPosition=new Vector2();
		targetPosition=new Vector2();
		windVector=new Vector2(0, 0);
		
		arrowsLeft = initialArrows;
		hitCount = 0;
		lastHitScore = 0;
		screenChangeTime = -1;
		stateStartTime = gameTime;
		powerBarRed = 0;
		powerBarGreen = 255;
		hintFade = 0;
		powerBarScale = 1;

		bigTargetImage = ResourceCache.bigTargetImage;

		// The bounds must be taken here, before unloadHitScreen below sets bigTargetImage to null.
		// Example: a 300x400 image on a 480x800 screen gives left 90, right 390, top 200 and
		// bottom 200 + 260.4 = 460.4.
		leftBound = screenCenter.x - bigTargetImage.getWidth() / 2;
		rightBound = screenCenter.x + bigTargetImage.getWidth() / 2;
		topBound = screenCenter.y - bigTargetImage.getHeight() / 2;
		bottomBound = topBound + bigTargetImage.getHeight() * 0.651f;

		unloadHitScreen();
		
		arrowInFlight = false;

			// Any exception from initGraphics3D is swallowed and construction continues.
			try
			{
				Game.initGraphics3D();
			}
			catch (Exception e)
			{
			}

	        arrowModelImage = ResourceCache.arrowModelImage;
		
		zoomScale = zoomScaleY = 1;
		zoomAttack = 0.01f;
		zoomRate = 0.2f;
		
		generateWind();
		loadPlayLayout();
		
		new TextLines();
		Notifications.cache = new ObjectMap();

		// Sounds are registered only when sound is enabled; a load failure is printed and
		// construction goes on without them.
		if (Util.isSoundEnabled()) {
			try {
				Notifications.loadSound(ScreenId.arrowHitSound, 100,
						"audio/arrowHit.wav", 1);
				Notifications.loadSound(ScreenId.arrowReleaseSound, 100,
						"audio/arrowRelease.wav", 1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		Log.print("Max hold time"+ScreenId.maxHoldTime);
	}

	/**
	 * Each call advances the clock by a fixed 33, runs the logic for the current state, then
	 * updates InputManager. Every delay in this class counts these steps: a gap above 1000 is
	 * first reached after 31 updates, at 1023.
	 */
	public final void update() 
	{
		gameTime += 33;

		switch (gameState) {
		
		case GS_PLAY:
			gameWorld.update();
			// touchStartTime is -1 unless a hold is active, so this only fires a hold that has
			// lasted longer than maxHoldTime.
			if (touchStartTime > 0
					&& gameTime - touchStartTime > ScreenId.maxHoldTime) {
				shootArrow();
			}
			// Fade out hold arrow, and fade in power arrow to the power
			if (touchStartTime > 0 && (!arrowInFlight)) {
				powerBarScale = 1 - (gameTime - touchStartTime)
						/ ScreenId.maxHoldTime;

				// Red rises first; green starts falling only once red has reached 255, and the
				// clamps below keep both within 0 to 255.
				if (powerBarRed < 255) {
					powerBarRed += 2;
				} else {
					powerBarGreen -= 2;
				}
				if (powerBarGreen < 0) {
					powerBarGreen = 0;
				}
				if (powerBarRed > 255) {
					powerBarRed = 255;
				}
			}

			// If arrow has been in flight for enough time (to hit the screen)
			// then turn it off
			if ((arrowInFlight) && (gameTime - screenChangeTime) > 1000f
					&& screenChangeTime > 0) {
				// The landing is processed once, on the first update more than 1000 after release;
				// clearing arrowInFlight keeps this block from running again.
				Vector2 bangPosition = new Vector2();

				arrowInFlight = false;

				// The landing point is one velocity step past the arrow's current position, then
				// shifted by the wind.
				bangPosition.x = Engine.arrow.position.x
						+ Engine.arrow.velocity.x;
				bangPosition.y = Engine.arrow.position.y
						+ Engine.arrow.velocity.y;

                                    // Example: wind x of -3.4 gives -3.4 * 1.25 = -4.25 pixels.
                                    // windVector.y is never changed from 0 in this class, so the
                                    // vertical deflection is 0 here.
                                    float windDeflectionX = windVector.x*(powerScale/powerDivisor);
			        float windDeflectionY = windVector.y*(powerScale/powerDivisor);
                                                                                          
				        // Apply wind drift
					bangPosition.x += windDeflectionX;
					bangPosition.y += windDeflectionY;

                                    Log.print("defX = "+windDeflectionX);
				    Log.print("defY = "+windDeflectionY);
				
				// A score of 0 counts as a miss, both for hit counting and for choosing the next
				// state below.
				lastHitScore = Engine.target.scoreAt(bangPosition.x,
						bangPosition.y);

				if (ScreenManager.freeMode) 
				{
					hitCount += lastHitScore;
				} 
				else 
				{
					if (lastHitScore > 0) {
						hitCount++;
					}
				}

				// Explicit give arrow to player on bonus
				if (lastHitScore == 32) {
					// Both bonuses offset the arrow taken in shootArrow, so a 32 leaves one more
					// arrow than before the shot.
					arrowsLeft += 2;
				} else if (lastHitScore == ScreenId.scoreValues[4]) {
					arrowsLeft++;
				}

				// Relative offset in pixels from center of fat X
				float relativeX = bangPosition.x - Engine.target.leftEdge;
				// Both are distances from Engine.target's leftEdge and topEdge, scaled by 3 below
				// to map onto the big target.
				float relativeY = bangPosition.y - Engine.target.topEdge;

				// Show the arrow hit location on the big target
				if ((lastHitScore > 0)) 
				{
					Vector2 newHitPos = new Vector2();

					// A 32 is drawn at the middle of the bounds box: screenCenter.x across, and
					// topBound plus 0.3255 of the image height down, e.g. 200 + 130.2 = 330.2 with
					// the image above.
					if (lastHitScore == 32) {
						// Center Hit
						newHitPos = new Vector2(leftBound
								+ Math.abs(leftBound - rightBound) / 2,
								topBound
										+ Math.abs(topBound - bottomBound)
										/ 2);
							
						} else 
						{
							// Scale the offset from the target center up to the big target
							windDeflectionX = relativeX * 3;
							windDeflectionY = relativeY * 3;
						
							// Other scores place the edge-relative offset three times larger from
							// the big target's top-left: a landing 10 pixels right of leftEdge
							// shows 30 pixels right of leftBound. The deflection variables are
							// reused to hold these scaled offsets.
							newHitPos.x = leftBound + windDeflectionX;
							newHitPos.y = topBound + windDeflectionY;

					}
					// A miss leaves both positions as they were after the last hit.
					targetPosition = newHitPos;
					arrowPosition = new Vector2(targetPosition.x,targetPosition.y);
				}
			}

			// See if a second has passed since the arrow was released
			if (screenChangeTime > 0
					&& (gameTime - screenChangeTime) > 1000f) {
				Log.print("changing screen");

				// Runs in the same update as the landing block, so lastHitScore is already the new
				// score. Every branch leaves GS_PLAY or resets screenChangeTime, which stops this
				// check from repeating. Game over needs a miss with no arrows left and, in story
				// mode, the goal still unmet.
				if ( (lastHitScore <= 0) && (arrowsLeft <= 0)
						&& (hitCount < hitsNeeded || ScreenManager.freeMode)) {
					Log.print("changed to gameOver");
					stateStartTime = gameTime;
					unloadLevelAssets();
					if ( ScreenManager.freeMode) 
					{
						showEndlessGameOver();
						// Only a total above the stored best is saved.
						if (hitCount > ScreenManager.score)
						{
							saveScore();
						}
					} 
					else 
					{
						showGameOver();
					}

					gameState = GS_END_SCREEN;
				} 
				else if (lastHitScore > 0 ) 
				{
					// Entering the hit screen swaps the gameplay background for the zoomed images;
					// levelConfig 0 picks one zoomed background and any other value the alternate
					// one.
					gameState = GS_HIT_SCREEN;
					unloadBackground();
					ResourceCache.arrowHitScreenImage = new Bitmap("arrow/arrowHitScreen.png");
					ResourceCache.bigTargetImage = new Bitmap("hitScreen/bigTarget");
				
					if(GameConfig.levelConfig==0)
					{	
						ResourceCache.zoomedBackgroundImage = new Bitmap("backGround/bgZoomed.png");
					}
					else
					{
						ResourceCache.zoomedBackgroundImage = new Bitmap("backGround/bgZoomed1.png");
					}
					
					arrowHitScreenImage = ResourceCache.arrowHitScreenImage;
					zoomedBackgroundImage = ResourceCache.zoomedBackgroundImage;
					bigTargetImage = ResourceCache.bigTargetImage;
					stateStartTime = gameTime;
					if (ScreenManager.freeMode ) 
					{
						// Free mode shows the points gained and story mode a fixed label; both
						// messages last 1500 and start at the screen centre with a negative y
						// velocity.
						Engine.messageQueue.add("+"
								+ lastHitScore,
								1500, new Vector2(Game.screenWidth/2,Game.screenHeight/2), new Vector2(0,-1000));
						
					} 
					else 
					{
						Engine.messageQueue.add("HIT",
								1500, new Vector2(Game.screenWidth/2,Game.screenHeight/2), new Vector2(0,-1000));
					}

					if (lastHitScore == ScreenId.scoreValues[ScreenId.scoreValues.length - 1]) {
						Engine.messageQueue.add("+1 ARROW",
								1500, new Vector2(Game.screenWidth/2,Game.screenHeight*0.6f), new Vector2(0,-1000));
						
					}

					if (lastHitScore == 32) {
						Engine.messageQueue.add("+2 ARROW",
								1500, new Vector2(Game.screenWidth/2,Game.screenHeight*0.6f), new Vector2(0,-1000));
					}

					lastHitScore = 0;

					Notifications.playSound(ScreenId.arrowHitSound);

				} 
				else
				{
					 // A miss with arrows left, or a story-mode miss on the last arrow once the
					 // goal is met, goes straight back to the prompt.
					 resetRound();
				}
			}
			
			if (screenChangeTime > -1) 
			{
				// Zoom in on arrow
				zoomScale = Trig.lerp(zoomScale, zoomAttack,
						zoomRate);
				zoomScaleY = Trig.lerp(zoomScaleY, zoomAttack,
						zoomRate);
			}
			
			// Held keys steer only before release; right wins over left and down over up when both
			// are held.
			if (screenChangeTime < 0) {
				if (moveRightHeld)
					Engine.arrow.move("right");
				else if (moveLeftHeld)
					Engine.arrow.move("left");
				if (moveDownHeld)
					Engine.arrow.move("down");
				else if (moveUpHeld)
					Engine.arrow.move("up");
			}
			break;

		case GS_HIT_SCREEN:
			gameWorld.update();
			
			break;
			 
		case GS_END_SCREEN:
			// A null answer becomes the default name, and anything longer than 9 characters is cut
			// to its first 9 before it is stored.
			if (nameInputRequested)
			{
                            nameInputRequested = false;
                            ScreenManager.playerName = GameMIDlet.instance.getUserInput("Please Enter the name");
                            if(ScreenManager.playerName == null) {
                                ScreenManager.playerName = "Player"; // Default name
                            }
                            else if(ScreenManager.playerName.length() > 9) {
                                ScreenManager.playerName = ScreenManager.playerName.substring(0,9);
                            }
                            Storage.put("Player", ScreenManager.playerName);
			}

			break;

		case GS_PAUSE:
			// restartLevel clears the flag before requesting a new gameplay screen, so the request
			// is made only once.
			if(restartRequested)
			{
				restartLevel();
			}
			break;

		case GS_LEVEL_CLEAR:

			break;

		case GS_GAME_COMPLETE:

			break;
		} // Switch statement
		// Input state advances after the state logic on every update, whatever the state.
		InputManager.update();
	}
	public final void paint(Graphics g) 
	{	       
			
		// Only the menu states draw InputManager's overlay; the prompt, hit screen and play leave
		// it out.
		if(!(gameState==GS_PRE_PLAY||gameState==GS_HIT_SCREEN||gameState==GS_PLAY))
		{
			InputManager.paint(g);
		}
	}

	// KEY EVENTS - navigate menus
	public final void keyPressed(int keyCode) {

		// navigate menu
		if (gameTime - stateStartTime > 1000) 
		{
			// In GS_PLAY, key 102 opens pause through onBackKey, 108 or 103 acts as a press at
			// (0,0), and each direction code starts a hold if none is active and sets its held
			// flag; play returns without forwarding the key to InputManager.
			switch (gameState)
			{
			case GS_PLAY:
				
				if ( keyCode==102)
				{
					this.onBackKey();
				}
				if ( keyCode==108 || keyCode==103)
				{
					this.pointerPressed(0, 0);
				}
			if ( keyCode==117 || keyCode==109)
			{
					// Mode 0 arms a shot: a later release of 108 or 103 goes to pointerReleased,
					// which fires when the mode is 0. Releasing a direction key only clears its
					// flag.
					if (touchStartTime < 0 && !arrowInFlight) {
						touchStartTime = gameTime;
						TouchInput.mode = 0;
					}

					moveRightHeld = true;
			}
			else if ( keyCode==116 || keyCode==107)
			{
					
					if (touchStartTime < 0 && !arrowInFlight) {
						touchStartTime = gameTime;
						TouchInput.mode = 0;
					}

					moveLeftHeld = true;
			}
			if ( keyCode==114 || keyCode==105)
			{
					if (touchStartTime < 0 && !arrowInFlight) {
						touchStartTime = gameTime;
						TouchInput.mode = 0;
					}

					moveUpHeld = true;
			}
			else if ( keyCode==115 || keyCode==111)
			{
					if (touchStartTime < 0 && !arrowInFlight) {
						touchStartTime = gameTime;
						TouchInput.mode = 0;
					}

					moveDownHeld = true;
			}
				
				return;
			case GS_HIT_SCREEN:
				// On the hit screen and the prompt a press is forwarded at the InputManager
				// cursor, if it has one.
				if (InputManager.cursorPos != null) pointerPressed((int)InputManager.cursorPos.x, (int)InputManager.cursorPos.y);
				return;
			case GS_PRE_PLAY:
				if (InputManager.cursorPos != null) pointerPressed((int)InputManager.cursorPos.x, (int)InputManager.cursorPos.y);
				return;
			case GS_PAUSE:
				// Key 102 resumes play through onBackKey, and the key still reaches InputManager
				// below.
				if ( keyCode==102)
				{
					this.onBackKey();
				}
				break;
			default:
				break;
			}
			// Menu states forward the key to InputManager, and 108 or 103 also acts as a press at
			// its cursor so buttons can be chosen by key.
			InputManager.keyPressed(keyCode);
			if (keyCode == 108 || keyCode == 103) {
				if (InputManager.cursorPos != null) pointerPressed((int)InputManager.cursorPos.x, (int)InputManager.cursorPos.y);
			}
		}
	}

	public final void keyReleased(int keyCode) 
	{

		if (gameTime - stateStartTime > 1000) {
			switch (gameState) {

			
			case GS_PLAY:
				// Releasing 108 or 103 fires an armed shot through pointerReleased; direction
				// releases only clear their flags.
				if ( keyCode==108 || keyCode==103)
				{
					this.pointerReleased(0, 0);
				}
				if ( keyCode==117 || keyCode==109)
				{
					moveRightHeld = false;
				}
				else if ( keyCode==116 || keyCode==107)
				{
						moveLeftHeld = false;
				}
				if ( keyCode==114 || keyCode==105)
				{
					moveUpHeld = false;
				}
				else if ( keyCode==115 || keyCode==111)
				{
					moveDownHeld = false;
				}
				break;
			case GS_HIT_SCREEN:
				// A met story goal clears the level, or completes the game from level 30 on;
				// progress is saved with 4 only on level clear.
				if (hitsNeeded <= hitCount){
					if( !ScreenManager.freeMode  )
					{	
						if (GameConfig.selectedLevel < 30) 
						{
							unloadHitScreen();							
							loadBackground();
							showLevelClear();
							
							stateStartTime = gameTime;
							gameState = GS_LEVEL_CLEAR;
							GameConfig.saveProgress(4);
						} 
						else 
						{
							
							unloadHitScreen();
							showCongratulation();
							loadBackground();
							stateStartTime = gameTime;
							gameState = GS_GAME_COMPLETE;
						}
						return;
					}
				}
				// The game-over condition needs the goal unmet or free mode, so it can never hold
				// together with the level-clear one above, and their order does not change the
				// outcome.
				if ((arrowsLeft <= 0)
						&& (hitCount < hitsNeeded || ScreenManager.freeMode)) {
					Log.print("changed to gameOver");
					stateStartTime = gameTime;
					unloadLevelAssets();
					if (ScreenManager.freeMode )
					{
						loadBackground();
						showEndlessGameOver();
						if (hitCount > ScreenManager.score)
						{
							saveScore();
						}
					} 
					else 
					{
						loadBackground();
						showGameOver();
					}

					gameState = GS_END_SCREEN;
				} 
				else 
				{
					resetRound();

				}
				break;

			case GS_PRE_PLAY:
				// Waiting for user input, start next game
				gameState = GS_PLAY;
				arrowInFlight = false;
				break;

			default:
				// Other states forward the release to InputManager, and 108 or 103 also act as a
				// release at its cursor.
				InputManager.keyReleased(keyCode);
				if (keyCode == 108 || keyCode == 103) {
					if (InputManager.cursorPos != null) pointerReleased((int)InputManager.cursorPos.x, (int)InputManager.cursorPos.y);
				}
			}
		}

	}

	// Touch Events - navigate menus
	public final void pointerPressed(int pX, int pY) {
	
		
		// Presses are ignored for 1000 after each state change.
		if ( (gameTime - stateStartTime) > 1000) 
		{
		
			switch (gameState) 
			{
		
				case GS_PAUSE:
						// Check for resume presses
						if (isButtonHit(resumeButtonImage, resumePosition, pX,
								pY))
						{
							resumeGame();
						} 
						else if (isButtonHit(restartButtonImage, restartPosition,
								pX, pY))
						{
								// The restart is deferred to update through restartRequested
								// instead of running here.
								restartRequested = true;
								Log.print("Restart");
						} 
						else if (isButtonHit(quitButtonImage, quitPosition,
									pX, pY)) 
						{
							ScreenManager.changeScreen(ScreenId.mainMenu);	
							Log.print("Quit");
						}
	
					break;
				case GS_PLAY:
						if (isButtonHit(hudButtonImage, hudButtonPosition, pX,
								pY)) 
						{
							showPauseMenu();
							break;
						}
					
					// A tap off the pause button starts a hold only when no press is recorded and
					// no arrow is flying, so a second press cannot move the start time.
					if ( (touchDownPosition.x < 0)
							&& (touchDownPosition.y < 0) && !arrowInFlight)
					{
						touchDownPosition.x = pX;
						touchDownPosition.y = pY;
						touchStartTime = gameTime;
						TouchInput.mode = 0;
					}
					break;

				case GS_HIT_SCREEN:
					break;

				case GS_PRE_PLAY:
					break;

				case GS_END_SCREEN:
						// Story mode offers quit and restart; free mode adds name entry, an
						// external link, the high-score screen and play again.
						if (!ScreenManager.freeMode)
						{	
						if (isButtonHit(quitButtonImage, gameOverQuitPosition, pX,
								pY)) {
							ScreenManager.changeScreen(ScreenId.mainMenu);
							Log.print("Quit");
						} 
						else if (isButtonHit(restartButtonImage, gameOverRestartPosition,
								pX, pY))
						{
								restartLevel();
						}
					}
					else
					{
						Log.print("Endless Mode Pointer Pressed");
						if (isButtonHit(playerNameImage, playerNamePosition,
								pX, pY))
						{
							nameInputRequested = true;
						}
						else if (isButtonHit(faceBookImage, faceBookPosition,
								pX, pY))
						{
							Util.openUrl("http://social.studio.example/");
							
						}
						else if (isButtonHit(showRankImage, showRankPosition,
								pX, pY))
						{
							ScreenManager.changeScreen(ScreenId.hiScores);
						} 
						else if (isButtonHit(quitButtonImage, endlessQuitPosition,
								pX, pY))
						{
							ScreenManager.changeScreen(ScreenId.mainMenu);
						}else if (isButtonHit(playAgainImage, playAgainPosition,
								pX, pY))
						{
								restartLevel();
						} 	
					
				}
					break;

				case GS_LEVEL_CLEAR:
					// Check for next level presses
							if (isButtonHit(nextButtonImage, nextPosition, pX,
								pY)) {
							// Next raises the level and requests a fresh gameplay screen, whose
							// constructor reloads its settings from GameConfig.
							GameConfig.selectedLevel++;
							ScreenManager.changeScreen(ScreenId.gameplay);	
							Log.print("Next");
						} else if (isButtonHit(restartButtonImage,
								levelClearRestartPosition, pX, pY)) 
						{
							restartLevel();
						} 
						else if (isButtonHit(quitButtonImage, levelClearQuitPosition,
								pX, pY))
						{
							ScreenManager.changeScreen(ScreenId.mainMenu);
							Log.print("Quit");
						}
					break;

				case GS_GAME_COMPLETE:
						if (isButtonHit(quitButtonImage, congratulationQuitPosition,
								pX, pY))
						{
							ScreenManager.changeScreen(ScreenId.mainMenu);
							return;
						}
						else if (isButtonHit(playFreeModeImage, playFreeModePosition,
									pX, pY)) 
							{
							// freeMode must be set before the new gameplay screen is built,
							// because the constructor reads it to choose the longer hold time and
							// stronger wind.
							ScreenManager.freeMode = true;
							ScreenManager.changeScreen(ScreenId.gameplay);	
							Log.print("Play Free Mode");
						}
					
					break;
			}
		}

	}

	public final void pointerReleased(int x, int y) {

		if (gameTime - stateStartTime > 1000) {

			if (gameState == GS_PLAY) {
				// Mode 0 means a press armed a shot; otherwise, with no arrow flying, the release
				// switches to mode 1 and clears the press so the next one starts fresh.
				if (TouchInput.mode == 0) {
					// Shoot arrow
					shootArrow();
				} else if (!arrowInFlight) {
					TouchInput.mode = 1;
					Engine.arrow.velocity.x = 0;
					Engine.arrow.velocity.y = 0;

					touchDownPosition.x = -1;
					touchDownPosition.y = -1;
					touchStartTime = -1;
				}

			}

			else if (gameState == GS_HIT_SCREEN) {
				// Same outcome as keyReleased on the hit screen, with the game-over check first.
				if ((arrowsLeft <= 0)
						&& (hitCount < hitsNeeded || ScreenManager.freeMode)) {
					Log.print("changed to gameOver");
					stateStartTime = gameTime;
					unloadLevelAssets();
					if (ScreenManager.freeMode )
					{
						loadBackground();
						showEndlessGameOver();
						if (hitCount > ScreenManager.score)
						{
							saveScore();
						}
					} 
					else 
					{
						loadBackground();
						showGameOver();
					}

					gameState = GS_END_SCREEN;
				} else if (hitsNeeded <= hitCount && !ScreenManager.freeMode){ 
						if (GameConfig.selectedLevel < 30) 
						{
							unloadHitScreen();
							loadBackground();
							showLevelClear();
							stateStartTime = gameTime;
							GameConfig.saveProgress(4);
							gameState = GS_LEVEL_CLEAR;
						} 
						else 
						{
							unloadHitScreen();
							loadBackground();
							showCongratulation();
							stateStartTime = gameTime;
							gameState = GS_GAME_COMPLETE;
						}
						return;
				} else {
					
					resetRound();

				}
			} else if (gameState == GS_PRE_PLAY) {
				// Any release on the prompt starts play; arrowInFlight is cleared so a new hold
				// can begin.
				gameState = GS_PLAY;
				arrowInFlight = false;
			}
		}

	}

	
	// Reset for the next arrow
	private void resetRound() {
		Log.print("Reset");
		// Mode 1 arms no shot until the next press sets mode 0.
		TouchInput.mode = 1;

		// Make sure the screen doesn't lock
		screenChangeTime = -1;

		gameState = GS_PRE_PLAY;
		unloadHitScreen();
		loadBackground();
		
		// Resetting stateStartTime makes the next round ignore input for another 1000; the arrow,
		// zoom, wind and power bar all restart.
		stateStartTime = gameTime;
		Engine.arrow.reset();
		
		
		zoomScaleY = 1;
		zoomScale = 1;
		generateWind();
		powerBarRed = 0;
		powerBarGreen = 255;
		hintFade = 0;
		powerBarScale = 1;
		lastHitScore = 0;

	}

	// Fire arrow
	private void shootArrow() {

		Notifications.playSound(ScreenId.arrowReleaseSound);

		// Touch mode 2: arrow in flight, no input
		TouchInput.mode = 2;

		Engine.arrow.velocity.x = 0;
		Engine.arrow.velocity.y = 0;

		touchDownPosition.x = -1;
		touchDownPosition.y = -1;
		touchStartTime = -1;
		// One arrow is spent per shot; clearing touchStartTime also keeps the hold timeout in
		// update from firing again.
		arrowsLeft--;
		arrowInFlight = true;
		
		// The release time is set only when none is held, so the 1000 flight timer is not
		// restarted; resetRound sets it back to -1.
		if ( screenChangeTime < 0) {
			screenChangeTime = gameTime;
		}
		
	}

	public final void pointerDragged(int pointerId, int x, int y) {
		if (gameTime - stateStartTime > 1000) {
			// Dragging steers only while a press is recorded; the arrow gets both the current
			// point and the start point.
			if (touchDownPosition.x > -1 && touchDownPosition.y > -1) {
				Engine.arrow.drag(x, y, (int) touchDownPosition.x, (int) touchDownPosition.y);
			}
		}
	}

	public final void onBackKey() 
	{
		// In play, back opens pause; in every other state resumeGame runs, reloading the HUD and
		// returning to play, and from the game-complete state the main menu is requested first.
		if(gameState == GS_GAME_COMPLETE)
		{
			ScreenManager.changeScreen(ScreenId.mainMenu);
			
		}
		if(gameState == GS_PLAY)
		{
			showPauseMenu();
		}
		else
		{
			resumeGame();
		}
	}

	public final void onSwipe(int direction) {
	}

	private void unloadHitScreen() {
		// Drops both the cache entries and this screen's own references, so the hit screen must
		// reload its images before it is drawn.
		ResourceCache.unloadHitScreen();
		arrowHitScreenImage = null;
		bigTargetImage = null;
		zoomedBackgroundImage = null;
	}

	private void unloadBackground()
	{
		// Called on entering the hit screen; loadBackground brings the image back when leaving it.
		backgroundImage = null;
		ResourceCache.backgroundImage = null;
	}
	
	private void loadBackground()
	{
		ResourceCache.loadBackground();
		backgroundImage = ResourceCache.backgroundImage;
	}

	public final void render(Graphics g)
	{
		
		switch (gameState) {
		case GS_PLAY:
				// The target sprite is centred across on its position and raised by 0.328 of its
				// height; any exception while drawing it is ignored.
				Bitmap.draw(g, backgroundImage, 0,0);
				try{
					Target targ = Engine.target;
					Bitmap.draw(g, targ.sprite, (int)(targ.position.x-targ.sprite.getWidth()/2), (int)(targ.position.y-targ.sprite.getHeight()*0.328f));
                    }
				catch(Exception ex)
				{
				}
				break;
		default:

			break;

		}

	}

	public final void render3D(Graphics3D g) {
		// The arrow quad is drawn in only one of render3D and postRender3D: here while zoomScale
		// is below 0.3, in postRender3D from 0.3 up, and in neither before a release.
		if (screenChangeTime > -1 && zoomScale < 0.3f) {
			Bitmap.renderTexturedQuad(g, arrowModelImage, Engine.arrow.position.x - drawOffsetX
					* zoomScale, Engine.arrow.position.y - drawOffsetY
					* zoomScaleY, 1, zoomScale, zoomScaleY, 0, 0);
		}
		
	}

	public final void postRender3D(Graphics3D g) {
		
		if (screenChangeTime > -1 && zoomScale >= 0.3f) {
			Bitmap.renderTexturedQuad(g, arrowModelImage, Engine.arrow.position.x - drawOffsetX
					* zoomScale, Engine.arrow.position.y - drawOffsetY
					* zoomScaleY, 1, zoomScale, zoomScaleY, 0, 0);
		}
	

	}

	public final void postRender(Graphics g) 
	{
		switch (gameState) {
		
		case GS_PLAY:
                    try{
			// The power bar is drawn under the score bar image, then the wind indicator, counters
			// and pause button on top; any exception in this block is replaced by an error label.
			Engine.arrow.paint(g);

			// Power bar: full while idle, shrinking while the arrow is held
			if (touchStartTime < 0 && !arrowInFlight)
			{
                            // The idle bar is full width in pure green; while holding, its width
                            // is scaled by powerBarScale. Its left edge is 0.2089 of the score bar
                            // image width, e.g. 100 pixels for a 480-wide image.
                            Bitmap.fillRect(g, (int) (scoreBarImage.getWidth() * 0.2089f),
                                            (int) (scoreBarImage.getHeight() * 0.640f), 
                                            (int) (Game.screenWidth * 0.542f),
                                            (int) (Game.screenHeight * 0.020f), 0,
                                             255 ,  0);
			} else 
			{
                            Bitmap.fillRect(g, (int) (scoreBarImage.getWidth() * 0.2089f),
                                            (int) (scoreBarImage.getHeight() * 0.640f), 
                                            (int) (Game.screenWidth * 0.542f * powerBarScale),
                                            (int) (Game.screenHeight * 0.020f), powerBarRed,
                                             powerBarGreen,  0);
			}

			Bitmap.draw(g, scoreBarImage, (int) (scoreBarPosition.x - scoreBarImage
					.getWidth() / 2), (int) (scoreBarPosition.y - scoreBarImage
					.getHeight() / 2));
			
			// The wind arrow is mirrored for positive wind; the label shows the first three
			// characters of the magnitude, so 3.4 and -3.4 both read 3.4.
			if (windVector.x <= 0) 
			{
				Bitmap.drawImageMirrored(g, windArrowImage, (int) windArrowPosition.x - windArrowImage.getWidth()/2,
						(int) windArrowPosition.y - windArrowImage.getHeight()/2, false);

			} 
			else
			{
				// Flip arrow horizontally
				Bitmap.drawImageMirrored(g, windArrowImage, (int) windArrowPosition.x - windArrowImage.getWidth()/2,
						(int) windArrowPosition.y - windArrowImage.getHeight()/2,
						true);

			}

			textFont.drawString((Math.abs(windVector.x)+"").substring(0, 3), g, (int) windArrowPosition.x - textFont.stringWidth(windVector.x+"")/2,
					(int) (windArrowPosition.y + windArrowImage.getHeight()*0.670f-textFont.getHeight()/2));

                            textFont.drawString(""+arrowsLeft, g, (int)arrowCountPosition.x-textFont.stringWidth(""+arrowsLeft)/2,
                                            (int) (arrowCountPosition.y-textFont.getHeight()/2));

			// Story mode shows hits against the goal, e.g. 3/5; free mode shows the running total.
			if (!ScreenManager.freeMode )
			{
                                final String hits = ""+hitCount+"/"+hitsNeeded;
				textFont.drawString(hits, g, (int)hitCounterPosition.x-textFont.stringWidth(hits)/2,
						(int) (hitCounterPosition.y-textFont.getHeight()/2));

			}
			else
			{
				textFont.drawString(""+hitCount, g, (int)hitCounterPosition.x-textFont.stringWidth(""+hitCount)/2,
						(int) (hitCounterPosition.y-textFont.getHeight()/2));
			}

			Bitmap.draw(g, hudButtonImage, (int)(hudButtonPosition.x-hudButtonImage.getWidth()/2), (int)(hudButtonPosition.y-hudButtonImage.getHeight()/2));
                    }
			catch(Exception ex)
			{
				Bitmap.drawText(g, "Error After", 20, (int)(Game.screenHeight*0.95f), 255, 255, 255);
			}
			break;
		case GS_HIT_SCREEN:
			Bitmap.draw(g, zoomedBackgroundImage, 0,0);
			// The big target is centred on screen and the arrow image placed at arrowPosition
			// minus its anchor fractions, rounded with roundToInt.
			Bitmap.draw(g, bigTargetImage,
					(int) (screenCenter.x - bigTargetImage.getWidth() / 2),
					(int) (screenCenter.y - bigTargetImage.getHeight() / 2));
			Bitmap.draw(g, arrowHitScreenImage,
					roundToInt(arrowPosition.x - arrowHitScreenImage.getWidth()*arrowOffsetX),
					roundToInt(arrowPosition.y - arrowHitScreenImage.getHeight()*arrowOffsetY));
			Engine.paint(g);
			
			break;
		case GS_PRE_PLAY:
			Bitmap.draw(g, backgroundImage, 0,0);
        if(GameMIDlet.instance.isTouchSupported())
        {
			ScreenManager.font.drawString("Touch To Continue", g, (int)(Game.screenWidth*0.45f-textFont.stringWidth("Touch To Continue")/2), Game.screenHeight / 3-textFont.getHeight()/2);
        }
        else
        {
        	ScreenManager.font.drawString("Press Any Key", g, Game.screenWidth/2-textFont.stringWidth("Press Any Key")/2, Game.screenHeight / 4-textFont.getHeight()/2);
        	ScreenManager.font.drawString("To Continue", g, Game.screenWidth / 2 - textFont.stringWidth("To Continue")/2, (int)(Game.screenHeight*0.30f-textFont.getHeight()/2));
        }
			break;
		case GS_END_SCREEN:
			Bitmap.draw(g, backgroundImage, 0,0);
			
			// Story mode shows restart and quit; free mode shows the name, this run's total, the
			// stored best and four buttons.
			if( !ScreenManager.freeMode  )
			{	
				Bitmap.draw(g, backgroundImage, 0,0);
				Bitmap.draw(g, gameOverBaseImage, (int)(gameOverBasePosition.x-gameOverBaseImage.getWidth()/2), (int)(gameOverBasePosition.y-gameOverBaseImage.getHeight()/2));
				 Bitmap.draw(g, restartButtonImage, (int)(gameOverRestartPosition.x-restartButtonImage.getWidth()/2), (int)(gameOverRestartPosition.y-restartButtonImage.getHeight()/2));
			        Bitmap.draw(g, quitButtonImage, (int)(gameOverQuitPosition.x-quitButtonImage.getWidth()/2), (int)(gameOverQuitPosition.y-quitButtonImage.getHeight()/2));
			}
			else
			{
				// Endless Mode GameOver Screen

				Bitmap.draw(g, backgroundImage, 0,0);	
				Bitmap.draw(g, gameOverBaseImage, (int)(endlessGameOverBasePosition.x-gameOverBaseImage.getWidth()/2), (int)(endlessGameOverBasePosition.y-gameOverBaseImage.getHeight()/2));
				Bitmap.draw(g, playerNameImage, (int)(playerNamePosition.x-playerNameImage.getWidth()/2), (int)(playerNamePosition.y-playerNameImage.getHeight()/2));
				ScreenManager.font.drawString(ScreenManager.playerName, g, (int)playerNamePosition.x-ScreenManager.font.stringWidth(ScreenManager.playerName)/2,(int) (playerNamePosition.y-playerNameImage.getHeight()/4));
				
				ScreenManager.font.drawString(hitCount+"", g, (int)hitCountPosition.x , (int)hitCountPosition.y );
				ScreenManager.font.drawString(ScreenManager.score+"", g,(int) (bestScorePosition.x), (int)bestScorePosition.y);
				Bitmap.draw(g, faceBookImage, (int)(faceBookPosition.x-faceBookImage.getWidth()/2), (int)(faceBookPosition.y-faceBookImage.getHeight()/2));
				Bitmap.draw(g, showRankImage, (int)(showRankPosition.x-showRankImage.getWidth()/2), (int)(showRankPosition.y-showRankImage.getHeight()/2));
				Bitmap.draw(g, playAgainImage, (int)(playAgainPosition.x-playAgainImage.getWidth()/2), (int)(playAgainPosition.y-playAgainImage.getHeight()/2));
				Bitmap.draw(g, quitButtonImage, (int)(endlessQuitPosition.x-quitButtonImage.getWidth()/2), (int)(endlessQuitPosition.y-quitButtonImage.getHeight()/2));
			}

			break;
		case GS_LEVEL_CLEAR:
			Bitmap.draw(g, backgroundImage, 0, 0);
			Bitmap.draw(g, backgroundImage, 0, 0);
			// Each menu image is drawn centred on its stored position.
			Bitmap.draw(g, levelClearedBaseImage, (int)(levelClearedPosition.x-levelClearedBaseImage.getWidth()/2), (int)(levelClearedPosition.y-levelClearedBaseImage.getHeight()/2));
	        Bitmap.draw(g, nextButtonImage, (int)(nextPosition.x-nextButtonImage.getWidth()/2), (int)(nextPosition.y-nextButtonImage.getHeight()/2));
	        Bitmap.draw(g, restartButtonImage, (int)(levelClearRestartPosition.x-restartButtonImage.getWidth()/2), (int)(levelClearRestartPosition.y-restartButtonImage.getHeight()/2));
	        Bitmap.draw(g, quitButtonImage, (int)(levelClearQuitPosition.x-quitButtonImage.getWidth()/2), (int)(levelClearQuitPosition.y-quitButtonImage.getHeight()/2));
			break;
		case GS_PAUSE:
			Bitmap.draw(g, backgroundImage, 0, 0);
			Bitmap.draw(g, backgroundImage, 0, 0);
			Bitmap.draw(g, pauseBaseImage, (int)(pauseBasePosition.x-pauseBaseImage.getWidth()/2), (int)(pauseBasePosition.y-pauseBaseImage.getHeight()/2));
			Bitmap.draw(g, pausedImage, (int)(pausedTitlePosition.x-pausedImage.getWidth()/2), (int)(pausedTitlePosition.y-pausedImage.getHeight()/2));
			Bitmap.draw(g, resumeButtonImage, (int)(resumePosition.x-resumeButtonImage.getWidth()/2), (int)(resumePosition.y-resumeButtonImage.getHeight()/2));
			Bitmap.draw(g, restartButtonImage, (int)(restartPosition.x-restartButtonImage.getWidth()/2), (int)(restartPosition.y-restartButtonImage.getHeight()/2));
			Bitmap.draw(g, quitButtonImage, (int)(quitPosition.x-quitButtonImage.getWidth()/2), (int)(quitPosition.y-quitButtonImage.getHeight()/2));
			break;

		case GS_GAME_COMPLETE:
			Bitmap.draw(g, backgroundImage, 0, 0);
			Bitmap.draw(g, congratulationImage, (int)(congratulationPosition.x-congratulationImage.getWidth()/2), (int)(congratulationPosition.y-congratulationImage.getHeight()/2));
		        Bitmap.draw(g, playFreeModeImage, (int)(playFreeModePosition.x-playFreeModeImage.getWidth()/2), (int)(playFreeModePosition.y-playFreeModeImage.getHeight()/2));
		        Bitmap.draw(g, quitButtonImage, (int)(congratulationQuitPosition.x-quitButtonImage.getWidth()/2), (int)(congratulationQuitPosition.y-quitButtonImage.getHeight()/2));
			break;
		default:

			break;
		}
	}

	// Random wind for this round
	private void generateWind() {

		// With windMax at 0 or below, no new wind is drawn and the previous windVector.x stays.
		if (windMax <= 0) {
			return;
		}

		int windRange = windMax - windMin;

		float dir = Util.randomInt(windRange);
		float dec = Util.randomInt(10);
		
		// The magnitude is windMin, plus a whole part from randomInt(windRange), plus tenths from
		// randomInt(10): with windMin 2, draws of 1 and 4 give 3.4. A further draw of 0 from
		// randomInt(2) makes it negative.
		windVector.x = windMin + dir + (dec / 10);

		dir = Util.randomInt(2);
		if (dir == 0) {
                    Log.print("Negative Wind");
			windVector.x *= -1;
		}
	}

	public final void hide() {
		ResourceCache.backgroundImage = null;
		ResourceCache.targetSprite = null;
		ResourceCache.font = null;
		ResourceCache.bowFrames = null;
		ResourceCache.arrowModelImage = null;
		ResourceCache.windArrowImage = null;
		ResourceCache.crosshairImage = null;
		
		ResourceCache.unloadHitScreen();
		ResourceCache.unloadHud();
		ResourceCache.unloadPauseMenu();
		ResourceCache.unloadEndlessGameOver();
		ResourceCache.unloadGameOver();

		// Both flags are static, so they are reset here as well as in the next screen's
		// constructor.
		arrowInFlight = false;
		pendingReset = false;
		Engine.release();
		
		touchDownPosition = null;

		bigTargetImage = null;
		arrowHitScreenImage = null;

		textFont = null;
		arrowModelImage = null;
		windArrowImage = null;
		scoreBarImage = null;

		unloadLevelAssets();
		unloadPauseMenu();
		unloadHitScreen();
		ResourceCache.quitImage = null;
		ResourceCache.nextImage = null;

		ResourceCache.restartImage = null;
		ResourceCache.levelClearedBaseImage = null;
			
		nextButtonImage = null;
		restartButtonImage = null;
		
		quitButtonImage = null;
		
		unloadBackground();
		ResourceCache.unloadGameOver();
		
		quitButtonImage = null;
		restartButtonImage = null;
		gameOverBaseImage = null;
		
		ResourceCache.unloadEndlessGameOver();

		quitButtonImage = null;
		playAgainImage = null;
		playerNameImage = null;
		gameOverBaseImage = null;
		faceBookImage = null;
		showRankImage = null;
		ResourceCache.congratulationImage = null;
		ResourceCache.playFreeModeImage = null;
		ResourceCache.quitImage = null;
		congratulationImage = null;
		playFreeModeImage = null;
		quitButtonImage = null;
		
		if (Notifications.cache != null) {
			// Release every loaded sound before dropping the cache
			ObjectMap soundCache = Notifications.cache;
			// Sounds are gathered into an array first so the enumeration of the table completes
			// before any unload call; the table is then cleared and the cache dropped.
			Enumeration enumeration = soundCache.table.elements();
			Object[] sounds = new Object[soundCache.table.size()];
			int count = 0;
			while (enumeration.hasMoreElements()) {
				sounds[count++] = enumeration.nextElement();
			}
			for (int i = 0; i < sounds.length; i++) {
				((Sound) sounds[i]).unload();
			}
			Notifications.cache.table.clear();
			Notifications.cache = null;
		}
	}

	/**
	 * The hit box is the image's size centred on buttonPos with strict edges: a 100-wide button at
	 * x 200 accepts 151 to 249. A null image or position counts as a miss; a hit also plays the
	 * click sound.
	 */
	private static boolean isButtonHit(Bitmap buttonImage, Vector2 buttonPos, int x,
			int y) {
		if (buttonImage == null || buttonPos == null) {
			return false;

		} else if ( (x > buttonPos.x-buttonImage.getWidth()/2 && x < buttonPos.x+buttonImage.getWidth()/2)
				&& ( y < buttonPos.y+buttonImage.getHeight()/2 && y > buttonPos.y-buttonImage.getHeight()/2)) {
			ScreenManager.playClickSound();
			return true;
		}
		return false;
	}

	/****************Pause Related****************************/
	private void showPauseMenu()
	{
		// The HUD is released while paused and brought back by resumeGame through loadPlayLayout;
		// the pause images are loaded fresh each time the menu opens.
		unloadLevelAssets();

		ResourceCache.resumeImage = new Bitmap("buttons/pause/resume.png");
		ResourceCache.restartImage = new Bitmap("buttons/pause/restart.png");
		ResourceCache.quitImage = new Bitmap("buttons/pause/quit.png");
		ResourceCache.pausedImage = new Bitmap("buttons/pause/paused.png");
		ResourceCache.pauseBaseImage = new Bitmap("buttons/pause/pauseBase.png");

		resumeButtonImage = ResourceCache.resumeImage;
		restartButtonImage = ResourceCache.restartImage;
		quitButtonImage = ResourceCache.quitImage;
		pausedImage = ResourceCache.pausedImage;
		pauseBaseImage = ResourceCache.pauseBaseImage;
		pausedTitlePosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.1f);
		resumePosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.35f);
		restartPosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.50f);
		quitPosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.65f);
		pauseBasePosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.5f);

		gameState = GS_PAUSE;
	}
	
	
	private void resumeGame() {
		unloadPauseMenu();
		loadPlayLayout();
		gameState = GS_PLAY;
	}
	
	private void restartLevel()
	{
		restartRequested = false;
		// Requests a new gameplay screen, which rebuilds this state through the constructor.
		ScreenManager.changeScreen(ScreenId.gameplay);	
	}
	
	private void unloadPauseMenu()
	{
		resumeButtonImage = null;
		restartButtonImage = null;
		quitButtonImage = null;
		pausedImage = null;
		pauseBaseImage = null;
		ResourceCache.unloadPauseMenu();
	}

	private void loadPlayLayout()
	{
		ResourceCache.loadHud();
		hudButtonImage = ResourceCache.hudButtonImage;
		windArrowImage = ResourceCache.windArrowImage;
		scoreBarImage = ResourceCache.scoreBarImage;
		hudButtonPosition = new Vector2(Game.screenWidth*0.92f,Game.screenHeight*0.05f);
		windArrowPosition = new Vector2(Game.screenWidth * 0.1125f,
				Game.screenHeight * 0.05f);
		// Positions are centres, so setting the score bar's to half its size puts its top-left at
		// 0,0; both counters sit at 0.45 of the bar's height.
		scoreBarPosition = new Vector2(scoreBarImage.getWidth() / 2,
				scoreBarImage.getHeight() / 2);
				hitCounterPosition =  new Vector2((int)(Game.screenWidth*0.48f),(int)(scoreBarImage.getHeight()*0.45f));
				arrowCountPosition = new Vector2((int)(Game.screenWidth*0.73f),(int)(scoreBarImage.getHeight()*0.45f));
				hitCounterPosition =  new Vector2((int)(Game.screenWidth*0.48f),(int)(scoreBarImage.getHeight()*0.45f));
				arrowCountPosition = new Vector2((int)(Game.screenWidth*0.73f),(int)(scoreBarImage.getHeight()*0.45f));
	}

	
	private void unloadLevelAssets() 
	{
		// Only the HUD images are released; the background stays loaded for the menus drawn over
		// it.
		ResourceCache.unloadHud();
		hudButtonImage = null;
		windArrowImage = null;
		scoreBarImage = null;
	}
	
	/************ Level Clear Related *****************************/
	
	private void showLevelClear()
	{
		ResourceCache.quitImage = new Bitmap("buttons/levelClear/quit.png");
		ResourceCache.nextImage = new Bitmap("buttons/levelClear/next.png");
		ResourceCache.restartImage = new Bitmap("buttons/levelClear/restart.png");
		ResourceCache.levelClearedBaseImage = new Bitmap("buttons/levelClear/levelClearedBase.png");
		
		nextButtonImage = ResourceCache.nextImage;
		restartButtonImage = ResourceCache.restartImage;
		quitButtonImage = ResourceCache.quitImage;
		levelClearedBaseImage = ResourceCache.levelClearedBaseImage;
		// Buttons are stacked down the centre at 0.43, 0.54 and 0.65 of the screen height, over a
		// base centred at 0.5.
		nextPosition = new Vector2(Game.screenWidth * 0.5f, Game.screenHeight * 0.43f);	
		levelClearRestartPosition = new Vector2(Game.screenWidth * 0.5f, Game.screenHeight * 0.54f );		
		levelClearQuitPosition = new Vector2(Game.screenWidth * 0.5f, Game.screenHeight * 0.65f);
		
		levelClearedPosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.50f);
	}
	
	private void showGameOver()
	{
		
		ResourceCache.quitImage = new Bitmap("buttons/levelClear/quit.png");
		ResourceCache.restartImage = new Bitmap("buttons/levelClear/restart.png");
		ResourceCache.gameOverBaseImage = new Bitmap("buttons/gameOver/gameOverBase.png");

		quitButtonImage = ResourceCache.quitImage;
		restartButtonImage = ResourceCache.restartImage;
		
		gameOverBaseImage = ResourceCache.gameOverBaseImage;
		gameOverQuitPosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.55f);
		gameOverRestartPosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.45f);
		gameOverBasePosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.40f);
	}
	
	private void showEndlessGameOver()
	{
		Log.print("LoadGAmeOverScreen");
		ResourceCache.quitImage = new Bitmap("buttons/levelClear/quit.png");
		ResourceCache.gameOverBaseImage = new Bitmap("buttons/gameOverEndlessMode/gameOverBaseEndlessMode.png");
		ResourceCache.playAgainImage = new Bitmap("buttons/gameOverEndlessMode/playAgain.png");
		ResourceCache.showRankImage = new Bitmap("buttons/gameOverEndlessMode/showRank.png");
		ResourceCache.faceBookImage = new Bitmap("buttons/gameOverEndlessMode/faceBook.png");
		ResourceCache.playerNameImage = new Bitmap("buttons/gameOverEndlessMode/playerName.png");
		quitButtonImage = ResourceCache.quitImage;
		playAgainImage = ResourceCache.playAgainImage;
		playerNameImage = ResourceCache.playerNameImage;
		gameOverBaseImage = ResourceCache.gameOverBaseImage;
		faceBookImage = ResourceCache.faceBookImage;
		showRankImage = ResourceCache.showRankImage;
		Log.print("" + gameOverBaseImage);
		endlessGameOverBasePosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.50f);
		playAgainPosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.6f);
		endlessQuitPosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.70f);
		faceBookPosition = new Vector2(Game.screenWidth*0.65f, Game.screenHeight*0.50f);
		showRankPosition = new Vector2(Game.screenWidth*0.35f, Game.screenHeight*0.50f);
		playerNamePosition = new Vector2(Game.screenWidth*0.5f, Game.screenHeight*0.3f);
		// The total and best score are drawn from these points as the text's top-left, not centred
		// like the buttons.
		hitCountPosition = new Vector2(Game.screenWidth*0.4f, Game.screenHeight*0.4f);
		bestScorePosition = new Vector2((int)(Game.screenWidth*0.8f), (int)(Game.screenHeight*0.4f));
	}
	
	private void showCongratulation()
	{
		ResourceCache.congratulationImage = new Bitmap("buttons/congratulation/congratulation.png");
		ResourceCache.playFreeModeImage = new Bitmap("buttons/congratulation/playFreeMode.png");
		ResourceCache.quitImage = new Bitmap("buttons/levelClear/quit.png");

		congratulationImage = ResourceCache.congratulationImage;
	        playFreeModeImage = ResourceCache.playFreeModeImage;
	        quitButtonImage = ResourceCache.quitImage;
		congratulationPosition = new Vector2(Game.screenWidth*0.50f, Game.screenHeight*0.40f);
        playFreeModePosition = new Vector2(Game.screenWidth*0.3f, Game.screenHeight*0.7f);
        congratulationQuitPosition = new Vector2(Game.screenWidth*0.7f, Game.screenHeight*0.7f);
	}
	
	
	private void saveScore()
	{
		Log.print("saved data"+hitCount);
		SaveManager.setScore(hitCount);
		// The best score shown on the end screen is read back from SaveManager after saving.
		ScreenManager.score = SaveManager.getScore();
	}

	// Rounds to the nearest int
	private static int roundToInt(float value)
	{
		// Truncates toward zero, then steps one further from zero when the dropped fraction
		// exceeds 0.5: 2.7 gives 3, -2.7 gives -3, and 2.5 stays 2.
		int floor = (int)value;
		
		if((Math.abs(floor - value)) > 0.5)
		{
			floor += value < 0 ? -1 : 1;
		}
		return floor;
		
	}
	
}
