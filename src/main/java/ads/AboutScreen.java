package ads;

import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class AboutScreen extends Render3DScreen {
	// screen position states
		private static float startOffset = GameMain.screenHeight * 0.7f;
	
		private float scrollY;
		
		private float scrollSpeed = 1.0f; // pixels per update
		
		private float dragDelta; // last frame's drag delta

		private float lastDragY; // last frame's drag y position
	    
		// bitmaps
		private Bitmap backButton;
		private Bitmap background;
		private Vec2 backButtonPos;
		
		// screen data
		private MenuNode creditsRoot;
		
	    public AboutScreen()
	    {
	    	scrollY = startOffset;
			
			// create layout elements
			
			// copyrights layout
	    	MenuSection.init(new BitmapFont("font/gameFont"), 10);
	    	TextLabel.init(new BitmapFont("font/commonFonts"), 5);
          	MenuNode copyRightsLayout1 = new MenuSection("Archery- Bow & Arrow");
			MenuNode copyRightsLayout3 = new MenuSection("Copyright 2016");
			MenuNode copyRightsLayout4 = new MenuSection("Pixel Grove");

		  	MenuSection copyRights1 = (MenuSection)copyRightsLayout1;
			copyRights1.addChild(new TextLabel("Version 1.0.0"));
			MenuSection copyRights2 = (MenuSection)copyRightsLayout3;
			MenuSection copyRights3 = (MenuSection)copyRightsLayout4;
			MenuNode infoAndSupportLavout = new MenuSection("Info and Support");
			MenuSection infoAndSupport = (MenuSection)infoAndSupportLavout;
			infoAndSupport.addChild(new TextLabel("www.pixelgrove.example"));
			infoAndSupport.addChild(new TextLabel("support@pixelgrove.example"));
			MenuNode infoAndSupportLavoutI = new MenuSection("Privacy Policy");
			MenuSection privacyPolicy = (MenuSection)infoAndSupportLavoutI;
			privacyPolicy.addChild(new TextLabel("This software is provided without"));
			privacyPolicy.addChild(new TextLabel("warranty of any kind. Developer"));
			privacyPolicy.addChild(new TextLabel("will not be liable to any damages"));
			privacyPolicy.addChild(new TextLabel("or loss relating to your use"));
			privacyPolicy.addChild(new TextLabel("of this software"));
			privacyPolicy.addChild(new TextLabel("Visit www.pixelgrove.example"));
			privacyPolicy.addChild(new TextLabel("for more details"));
		  	MenuNode copyRightLayout  = new MenuSection("");
		  	MenuSection copyRights = (MenuSection)copyRightLayout;
			copyRights.addChild(copyRights2);
			copyRights.addChild(new MenuSection(""));
			copyRights.addChild(copyRights3);
			copyRights.addChild(new MenuSection(""));
			copyRights.addChild(infoAndSupport);
			copyRights.addChild(new MenuSection(""));
			
			//Privacy Policy
		
		    copyRights.addChild(privacyPolicy);
			// credits layout
			MenuNode creditsLayout1 = new MenuSection("Project Lead");
			MenuSection credits1 = (MenuSection)creditsLayout1;
			
			credits1.addChild(new TextLabel("Alex Morgan"));
			credits1.addChild(new TextLabel("Jordan Lee"));
			
			MenuNode creditsLayout2 = new MenuSection("Programmers");
			
			MenuSection credits2 = (MenuSection)creditsLayout2;
			credits2.addChild(new TextLabel("Casey R. Blake"));
			credits2.addChild(new TextLabel("Taylor M. Reed"));
			
			MenuNode creditsLayout3 = new MenuSection("Artists");
			MenuSection credits3 = (MenuSection)creditsLayout3;
			credits3.addChild(new TextLabel("Riley Stone"));
			credits3.addChild(new TextLabel("Morgan Hale"));
			credits3.addChild(new TextLabel("Jamie Cross"));
			credits3.addChild(new TextLabel("Drew Parker Lane"));
			credits3.addChild(new TextLabel("Sam Fields"));
			credits3.addChild(new TextLabel("Avery Brooks"));

			
			MenuNode creditsLayout4 = new MenuSection("Testers");
			MenuSection credits4 = (MenuSection)creditsLayout4;
			credits4.addChild(new TextLabel("Quinn Harper"));
			credits4.addChild(new TextLabel("Rowan Ellis"));
			
			MenuNode creditsLayout5 =  new MenuSection("Quality Assurance");
			MenuSection credits5 = (MenuSection)creditsLayout5;
			credits5.addChild(new TextLabel("Jordan Lee"));
			credits5.addChild(new TextLabel("Alex Morgan"));
			
			MenuNode creditsLayout6 = new MenuSection("CREDITS");
			
			MenuSection credits6 = (MenuSection)creditsLayout6;
			credits6.addChild(new MenuSection(""));
			credits6.addChild(credits2);
			credits6.addChild(credits3);
			credits6.addChild(credits4);
			credits6.addChild(credits5);
			
			MenuNode creditsLayout7 = new MenuSection("LIKE US ON FACEBOOK");
			MenuSection credits7 = (MenuSection)creditsLayout7;
			credits7.addChild(new TextLabel("facebook.com/PixelGrove"));
			
			MenuNode creditsLayout = new MenuSection("");
			creditsRoot = creditsLayout;
			
			creditsRoot.addChild(copyRights1);
			creditsRoot.addChild(copyRights);

      	    creditsRoot.addChild(new MenuSection(""));
    		creditsRoot.addChild(credits6);
    		
    		creditsRoot.addChild(new MenuSection(""));
    		creditsRoot.addChild(credits7);
    		
    		creditsRoot.addChild(new MenuSection(""));
  	      	creditsRoot.addChild(new MenuSection("THANKS FOR PLAYING!!"));
    		
    		creditsRoot.layout((int) scrollY);
            
			// create bitmap resources
			
			background = new Bitmap("archeryBG/3.png");
			backButton = new Bitmap("level select/back-button.png");
			backButtonPos = new Vec2();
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
			scrollY -= scrollSpeed;
	    	scrollY += dragDelta;
	    		    		    	
	    	creditsRoot.layout(scrollY);
	    	
	    	if(creditsRoot.height < 0)
	    		scrollY = GameMain.screenHeight;
		}
		public final void paint(Graphics g)
		{
			Bitmap.draw(g,background,GameMain.screenWidth/2 - background.getWidth()/2,GameMain.screenHeight/2 - background.getHeight2()/2);
			
			creditsRoot.paint(g);
			
			Bitmap.draw(g,backButton,(int)backButtonPos.x,(int)(backButtonPos.y));
		}

	    public final void handleKeyPress(int key) {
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
		
		public final void handleKeyRelease(int key)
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
		
		public final void handlePointerPress(int x,int y)
		{
			if(x > backButtonPos.x-8 && x < backButton.getWidth() + backButtonPos.x + 8 && y > backButtonPos.y - 8 && y < backButtonPos.y + backButton.getHeight2() + 8) {
				exitToMenu();
				return; 
			}
			
			lastDragY = (float)y;
	    	dragDelta = 0.0f;
			
		}
		
		public final void handlePointerDrag(int pointer,int x,int y)
		{
			// don't calculate speed if touched the edge
			dragDelta = (y - lastDragY);
		    lastDragY = (float)y;
			
			if(y < GameMain.screenHeight * 0.1f || y > GameMain.screenHeight * 0.9f ||  x < GameMain.screenWidth * 0.1f || x > GameMain.screenWidth * 0.9f){
				dragDelta = 0; 
			}
		}
		
		public final void handlePointerRelease(int x,int y)
		{
			dragDelta = 0.0f;
		}
		
	    public final void handleKeyRepeat(int key)
	    {
	    	
	    }

	   
	    public final void goBack() {
	    	exitToMenu();
	    }
	    
		public final void releaseResources() {
			MenuSection.releaseFont();
			TextLabel.releaseFont();
		}
		
		private static void exitToMenu()
		{
			ScreenManager.playClick();
			ScreenManager.runTask(301);
		}
}
