package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;

/**
 * paint reads the flags and tables that run sets on a background thread.
 */
public final class HelpScreen extends GameScreen implements Runnable
{
	private Bitmap quitButton;
	private Bitmap yesButton; //yes button for retry
	private Bitmap noButton; //no button for retry
	private BitmapFont font;
	private String[] names; // array of top scores user's names
	private String[] scores; // array of top scores user's scores
	private String playerRank; // store fetched rank of the player
	private boolean connectionFailed; // check whether connection is failed.
	private boolean loading; // whether scores are being loaded from the server
	private boolean showingScores; // whether the score table is shown
	private String response; // server response
	private String postData; // post data string
	private boolean initializing = true; // whether bitmaps are being loaded
	private Vector2 retryPosition; // Position of the retry button
	private boolean firstRun=true;
	/**
	 * The constructor.
	 */
	public HelpScreen()
	{
		
	}
	
	/**
	 * Initializes the screen on its first use.
	 */
	public final void update()
	{
		// Setup runs only on the first update of this instance.
		if(firstRun)
	{
			Log.print("runOnlyOnce Code");
		Log.print("loading bitmaps .... ");
		initializing = true;
		// Refreshes while initializing is true so the loading frame appears before the bitmaps
		// load.
		GameMIDlet.instance.gameCanvas.refresh();
		quitButton = new Bitmap("roundQuit.png");
		yesButton = new Bitmap("level select/yes_button.png");
		noButton = new Bitmap("level select/no_button.png");
		new Bitmap("backGround/bg0.png");
		font = ScreenManager.font;
	
		Util.finishLoading();
		initializing = false;
		
		
		connectionFailed = false;
	    loading = true;
		showingScores = false;
		// Sized 50, although parseScores fills 30 and paint shows the first 10.
		names = new String[50];
		scores = new String[50];
		playerRank = "NA";
		retryPosition = new Vector2(Game.screenWidth - yesButton.getWidth(),
		Game.screenHeight - yesButton.getHeight());
		
		//Check and print if UUID is obtained
		Log.print("checkUUIDStatus-before isUUIDObtained: " + Game.uuidGenerated);

		// Blocks update until Game.generateUuid sets uuidGenerated, feeding it random screen
		// coordinates.
		while (!Game.uuidGenerated)
		Game.generateUuid(Util.randomInt(Game.screenWidth), Util.randomInt(Game.screenHeight));
		
		Log.print("checkUUIDStatus-after isUUIDObtained: " + Game.uuidGenerated);
		Log.print("checkUUIDStatus UUID: " + Game.uuid);
		submitScore();
		firstRun = false;
	}
	}
	
	/**
	 * Renders the screen.
	 */
	public final void paint(Graphics g)
	
	{	
		final String loadingMessage = "Loading...";
		if (initializing)
		{
			Bitmap.fillRect(g, 0, 0, Game.screenWidth, Game.screenHeight, 0, 0, 0);
			Bitmap.drawText(g, loadingMessage, Game.screenWidth / 2 - loadingMessage.length() / 2, Game.screenHeight / 2, 255, 255, 255);			
			return;
		}
		
		
		Bitmap.fillRect(g, 0, 0, Game.screenWidth, Game.screenHeight, 187, 97, 47);
		
		// Render the header
		font.drawString("Global Hi-scores", g, Game.screenWidth / 2 - font.stringWidth("Global Hi-scores") / 2,Game.screenHeight / 30);
	
		// If loading
		if (loading == true)
	{		
			font.drawString("Loading", g, Game.screenWidth / 2 - font.stringWidth("Loading") / 2, Game.screenHeight / 2 - font.getHeight() / 2);
			Bitmap.draw(g,quitButton, 0, Game.screenHeight-quitButton.getHeight());
			return;
	}
		
		// If connection failed
		if (connectionFailed == true)
	{		
			String message = "Connection to server failed. Retry?";									
			font.drawString(message, g, Game.screenWidth / 2 - font.stringWidth(message) / 2, Game.screenHeight / 2);
			Bitmap.draw(g,noButton, 0, Game.screenHeight-noButton.getHeight());
			Bitmap.draw(g,yesButton, (int)retryPosition.x, (int)retryPosition.y);
			return;
	}
		// If showing scores 
		if (showingScores == true){
			// Score rows start at y 45 and are 17 px apart.
			Bitmap.draw(g,quitButton, 2, quitButton.getHeight() / 4);
			
			for (int i = 0; i < 10; i++)
	{	 
		    	font.drawString((i + 1) + ".", g, Game.screenWidth / 15, 45 + i * 17);
		    	font.drawString(names[i], g, Game.screenWidth / 6, 45 + i * 17);
		    	font.drawString(scores[i], g, 2 * Game.screenWidth / 3, 45 + i * 17);
			}
		    	// Two line heights above 98% of screen height. For height 320 and line height 12,
		    	// y = 289.
		    	font.drawString("Your rank: " + playerRank, g, (Game.screenWidth/2) - (font.stringWidth("Your rank: " + playerRank))/2,(int)(Game.screenHeight*0.98f - (font.getHeight() << 1)));
	}
	}
	
	/**
	 * Handles key presses: 107, 116 and 101 leave the screen,
	 * 109, 117 and 102 retry after a failed connection.
	 */
	public final void keyPressed(int key)
	{
		
	// This check is not exclusive: the retry check below still runs after changing screen.
	if(key == 107 || key == 116 || key == 101)
	{
		ScreenManager.changeScreen(ScreenId.mainMenu);
	}

		if (connectionFailed == true && (key == 109 || key == 117 || key == 102))
		retry();
	
	}
	
	/**
	 * Handles key released events.
	 */
	public final void keyReleased(int key)
	{

	}
	
	/**
	 * Handles key repeated events.
	 */
	public final void keyRepeated(int key)
	{

	}
	
	/**
	 * Handles event when pointer is pressed
	 */
	public final void pointerPressed(int x, int y)
	
	{	

		// QUIT BUTTON
		if (x > 0 && x < quitButton.getWidth() && y > 0 && y < (quitButton.getWidth() / 4 + quitButton.getWidth() / 2)) {
		// The hit area's height is three quarters of the quit button's width.
		ScreenManager.changeScreen(ScreenId.mainMenu );

		}
	 // YES BUTTON
		else if (connectionFailed &&  x > (Game.screenWidth - quitButton.getWidth() - 10) 
										&& x < Game.screenWidth 
										&& y > (Game.screenHeight - quitButton.getHeight() - 10) 
										&& y < Game.screenHeight)
		
		retry();
		
		// NO BUTTON
		else if (x > 0 && x < quitButton.getWidth() + 10 
					   && y > (Game.screenHeight - quitButton.getHeight() - 10) 
					   && y < Game.screenHeight)
		ScreenManager.changeScreen(ScreenId.mainMenu); 
	}
	
	/**
	 * Retries the score submission.
	 */
	private void retry()
	{
		// Sets the flags so paint shows "Loading" until the new thread finishes.
		loading = true;
		connectionFailed = false;
		submitScore();
	}
	
	/**
	 * Handles event when pointer is released
	 */
	public final void pointerReleased(int x, int y){}

	public final void pointerDragged(int index, int x, int y){}

	public final void onSwipe(int direction){}
	
	/**
	 * To update the screen after every frame.
	 */
	public final void onUpdate( int timeElapsed, int frameId, int fps)
	{		
		
	}

	/**Handles the back button of devices*/
	public final void onBackKey(){
		ScreenManager.changeScreen(ScreenId.mainMenu);
	}

	/**
	 * to unload all the resources used by this screen
	 */
	public final void hide()
	{
			quitButton = null;
			yesButton = null;
			noButton = null;
			font = null;
			names = null;
			scores = null;
			playerRank = null;
			retryPosition = null;
	
	}
	
	/**Submit the players score to server*/
	private void submitScore()	
	{	
		// Flags are set before the thread starts, so the next paint already shows "Loading".
		connectionFailed = false;
		showingScores = false;
		loading = true;
		
		Thread thread;
		thread = new Thread(this);
		thread.start();
	}
	
	/**Run Method for thread*/
	public final void run()
	{

		// Runs on a worker thread started by submitScore; each retry starts another one.
		response = "";
		Log.print(" ======  Submitting Score: " + Storage.get("SCORE") +  " with Username: " + Storage.get("PLAYER"));
		// The player name is URL-encoded; the uuid and score are appended as they are.
		postData = "UUID=" + Game.uuid + "&fname=" + PersistentStore.urlEncode(Storage.get("Player"), null) + "&score=" + SaveManager.getScore(); 
		response = Util.httpPost("http://scores.example/scores/Archery3D.php", postData);
		
		Log.print("str: " + response);
			
			try
			{						
				// A null response, or any exception while parsing a short or malformed reply,
				// shows the retry prompt.
				if(response!=null)
				{
					parseScores(response);
				}
				else
				{
					connectionFailed = true;
					loading = false;
					showingScores = false;
				}
				
				}
				
				catch(Exception e)
				{
				connectionFailed = true;
				loading = false;
				showingScores = false;
			}
			
			//Load Done if connection is not failed
			if (connectionFailed == false)
			{
				// Reached only when neither a null response nor a parse exception set
				// connectionFailed.
				showingScores = true;
				loading = false;
				connectionFailed = false;
			}
	}

	 public final void render(Graphics g){
		        
		    }
	    
	    public final void render3D(Graphics3D g){
	        
	    }
	    
	    public final void postRender(Graphics g){
	        
	    }
	    
	    public final void postRender3D(Graphics3D g){
	        
	    }

		/**
		 * Expects 30 "name|score|" pairs followed by "rank|". Fewer pairs make indexOf return -1,
		 * and substring then throws.
		 */
		private void parseScores(String response) 
		{
			int index=0;
			for (int i = 0; i < 30; i++)
			{
				// name|score| pairs followed by the player's rank
				names[i] = response.substring(index, response.indexOf("|", index));
				scores[i] = response.substring(response.indexOf("|", index) + 1, response.indexOf("|",response.indexOf("|", index) + 1));
				// Moves index past the pipe that ends the score.
				index = response.indexOf("|", response.indexOf("|", index) + 1) + 1;
			}
			playerRank = response.substring(index, response.indexOf("|", index));
			
		}
	  	
}
