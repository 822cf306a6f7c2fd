/*
 * Shows a scrolling about and credits screen. The constructor builds a tree of MenuSection
 * headings and Font2 lines under one root and lays it out once. Each update moves scrollY by the
 * auto-scroll speed plus the latest drag, then lays the tree out again from that top. Key and
 * pointer handlers only change scrollSpeed and dragDelta, which update applies. Leaving goes
 * through exitToMenu, and hide clears the two shared fonts the tree draws with.
 */
package ads;

import com.taltavik.platform.Bitmap;
import game.Font2;
import game.Vector2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class AboutScreen extends Render3DScreen {
	// screen position states
		private static float startOffset = GameMain.screenHeight * 0.7f;
	
		private float scrollY;
		
		/**
		 * The sign sets the direction: a positive value moves the text up. The key handlers double
		 * or negate it, and key release resets it to 1.
		 */
		private float scrollSpeed = 1.0f; // pixels per update
		
		/**
		 * Added to scrollY on every update until the next drag, press or release replaces it, so a
		 * finger held still keeps the last motion.
		 */
		private float dragDelta; // last frame's drag delta

		private float lastDragY; // last frame's drag y position
	    
		// bitmaps
		private Bitmap backButton;
		private Bitmap background;
		private Vector2 backButtonPos;
		
		// screen data
		private MenuSection creditsRoot;
		
	    public AboutScreen()
	    {
	    	scrollY = startOffset;
			
			// create layout elements
			
			// copyrights layout
	    	MenuSection.init(new BitmapFont("font/gameFont"), 10);
	    	Font2.setFont(new game.BitmapFont("font/commonFonts"), 5);
          	MenuSection copyRights1 = new MenuSection("Archery- Bow & Arrow");
			MenuSection copyRights2 = new MenuSection("Copyright 2016");
			MenuSection copyRights3 = new MenuSection("Pixel Grove");

			copyRights1.addChild(new Font2("Version 1.0.0"));
			MenuSection infoAndSupport = new MenuSection("Info and Support");
			infoAndSupport.addChild(new Font2("www.pixelgrove.example"));
			infoAndSupport.addChild(new Font2("support@pixelgrove.example"));
			MenuSection privacyPolicy = new MenuSection("Privacy Policy");
			privacyPolicy.addChild(new Font2("This software is provided without"));
			privacyPolicy.addChild(new Font2("warranty of any kind. Developer"));
			privacyPolicy.addChild(new Font2("will not be liable to any damages"));
			privacyPolicy.addChild(new Font2("or loss relating to your use"));
			privacyPolicy.addChild(new Font2("of this software"));
			privacyPolicy.addChild(new Font2("Visit www.pixelgrove.example"));
			privacyPolicy.addChild(new Font2("for more details"));
		  	MenuSection copyRights  = new MenuSection("");
			copyRights.addChild(copyRights2);
			copyRights.addChild(new MenuSection(""));
			copyRights.addChild(copyRights3);
			copyRights.addChild(new MenuSection(""));
			copyRights.addChild(infoAndSupport);
			copyRights.addChild(new MenuSection(""));
			
			//Privacy Policy
		
		    copyRights.addChild(privacyPolicy);
			// credits layout
			MenuSection credits1 = new MenuSection("Project Lead");
			
			credits1.addChild(new Font2("Alex Morgan"));
			credits1.addChild(new Font2("Jordan Lee"));
			
			MenuSection credits2 = new MenuSection("Programmers");
			
			credits2.addChild(new Font2("Casey R. Blake"));
			credits2.addChild(new Font2("Taylor M. Reed"));
			
			MenuSection credits3 = new MenuSection("Artists");
			credits3.addChild(new Font2("Riley Stone"));
			credits3.addChild(new Font2("Morgan Hale"));
			credits3.addChild(new Font2("Jamie Cross"));
			credits3.addChild(new Font2("Drew Parker Lane"));
			credits3.addChild(new Font2("Sam Fields"));
			credits3.addChild(new Font2("Avery Brooks"));

			
			MenuSection credits4 = new MenuSection("Testers");
			credits4.addChild(new Font2("Quinn Harper"));
			credits4.addChild(new Font2("Rowan Ellis"));
			
			MenuSection credits5 =  new MenuSection("Quality Assurance");
			credits5.addChild(new Font2("Jordan Lee"));
			credits5.addChild(new Font2("Alex Morgan"));
			
			MenuSection credits6 = new MenuSection("CREDITS");
			
			credits6.addChild(new MenuSection(""));
			credits6.addChild(credits1);
			credits6.addChild(credits2);
			credits6.addChild(credits3);
			credits6.addChild(credits4);
			credits6.addChild(credits5);
			
			MenuSection credits7 = new MenuSection("LIKE US ON FACEBOOK");
			credits7.addChild(new Font2("facebook.com/PixelGrove"));
			
			// Untitled root holding every section in display order; its blank title puts one empty
			// line before the first heading.
			creditsRoot = new MenuSection("");
			
			creditsRoot.addChild(copyRights1);
			creditsRoot.addChild(copyRights);

      	    creditsRoot.addChild(new MenuSection(""));
    		creditsRoot.addChild(credits6);
    		
    		creditsRoot.addChild(new MenuSection(""));
    		creditsRoot.addChild(credits7);
    		
    		creditsRoot.addChild(new MenuSection(""));
  	      	creditsRoot.addChild(new MenuSection("THANKS FOR PLAYING!!"));
    		
    		// Lays the tree out once, so every top and bottom is set before the first paint and
    		// the first bottom check in update.
    		creditsRoot.update((int) scrollY);
            
			// create bitmap resources
			
			background = new Bitmap("archeryBG/3.png");
			backButton = new Bitmap("level select/back-button.png");
			backButtonPos = new Vector2();
			backButtonPos.x = (int)(GameMain.screenWidth * 0.02f);
			backButtonPos.y = (int)(GameMain.screenHeight * 0.78f);
			
		}
		
		

		@Override
		public void preRender(Graphics g) {
			
		}

		@Override
		public void renderScene(Graphics3D g3d) {
		}

		@Override
		public void postRender(Graphics g) {
			
		}
		
		@Override
		public void update() {
			// Example: with scrollSpeed 1 and a drag delta of 20, scrollY grows by 19 here, so the
			// text moves down.
			scrollY -= scrollSpeed;
	    	scrollY += dragDelta;
	    		    		    	
	    	creditsRoot.update(scrollY);
	    	
	    	// Once the whole tree is above the top edge, it restarts at the bottom edge; the new
	    	// position is laid out on the next update.
	    	if(creditsRoot.getBottom() < 0)
	    		scrollY = GameMain.screenHeight;
		}
		public final void paint(Graphics g)
		{
			// The back button is drawn last so it stays above the scrolling text.
			Bitmap.draw(g,background,GameMain.screenWidth/2 - background.getWidth()/2,GameMain.screenHeight/2 - background.getHeight()/2);
			
			creditsRoot.paint(g);
			
			Bitmap.draw(g,backButton,(int)backButtonPos.x,(int)(backButtonPos.y));
		}

	    /**
	     * Each press of 114 or 105 doubles the speed. Each press of 115 or 111 negates and doubles
	     * it, so from 1 it goes to -2, then 4, then -8. 101 leaves the screen.
	     */
	    public final void keyPressed(int key) {
			switch(key) {
				case 114:
				case 105:
					scrollSpeed *= 2;
				break;
				case 115:
				case 111:
					scrollSpeed = -scrollSpeed * 2;
				break;
				
				case 101:
					exitToMenu();
				break;
			}
		}
		
		/**
		 * Releasing any of the four speed keys restores the default upward crawl of 1 per update.
		 */
		public final void keyReleased(int key)
		{
			switch(key) {
			case 114:
			case 115:
			case 111:
			case 105:
				scrollSpeed = 1.0f;
			break;
			}
		}
		
		public final void pointerPressed(int x,int y)
		{
			// The hit box is the button bitmap grown by 8 on every side; with the button at x 10
			// and 60 wide, x from 3 to 77 counts.
			if(x > backButtonPos.x-8 && x < backButton.getWidth() + backButtonPos.x + 8 && y > backButtonPos.y - 8 && y < backButtonPos.y + backButton.getHeight() + 8) {
				exitToMenu();
				return; 
			}
			
			lastDragY = y;
	    	dragDelta = 0.0f;
			
		}
		
		public final void pointerDragged(int pointer,int x,int y)
		{
			// don't calculate speed if touched the edge
			dragDelta = (y - lastDragY);
		    // The reference y moves even when the delta is zeroed below, so the next move inside
		    // the central area is measured from here.
		    lastDragY = y;
			
			if(y < GameMain.screenHeight * 0.1f || y > GameMain.screenHeight * 0.9f ||  x < GameMain.screenWidth * 0.1f || x > GameMain.screenWidth * 0.9f){
				dragDelta = 0; 
			}
		}
		
		public final void pointerReleased(int x,int y)
		{
			dragDelta = 0.0f;
		}
		
	    public final void onSwipe(int direction)
	    {
	    	
	    }

	   
	    public final void onBackKey() {
	    	exitToMenu();
	    }
	    
		/**
		 * After this the shared fonts are null, so the tree cannot be laid out or painted again
		 * until a new AboutScreen calls init.
		 */
		public final void hide() {
			MenuSection.releaseFont();
			Font2.release();
		}
		
		/**
		 * Calls playClick and then changeScreen(301); the back button, key 101 and the back key
		 * all end here.
		 */
		private static void exitToMenu()
		{
			ScreenManager.playClick();
			ScreenManager.changeScreen(301);
		}
}
