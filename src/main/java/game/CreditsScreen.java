/*
 * Shows a credits list that scrolls up over a centred background, with a back button that returns
 * to the main menu. The constructor sets the shared Menu and Font2 fonts and builds a node tree of
 * Menu headings and Font2 lines. It then places the tree at startY. Each update moves the list by
 * scrollVelocity plus any pending drag, and restarts it at the screen bottom once it has scrolled
 * fully off the top. Held keys speed up or reverse the scroll, pointer drags move it directly, and
 * hide releases the shared fonts.
 */
package game;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class CreditsScreen extends GameScreen {
	
	/**
	 * Static, so it is computed once from Game.screenHeight when the class loads; the screen
	 * height must be known by then.
	 */
	private static float startY = Game.screenHeight * (0.7f);
	
	private float scrollY = startY;
	/**
	 * Pixels subtracted from scrollY each update, so positive values scroll upward.
	 */
	private float scrollVelocity = 1.0f;
	/**
	 * Vertical pointer movement since the last update. update adds it once and clears it, so drag
	 * and auto-scroll combine.
	 */
	private float dragDelta;
	private float lastDragY;
	
	private Node creditsList;
	private Bitmap backButtonImage;
	private Vector2 backButtonPos;
	
	private Bitmap backgroundImage;
	
	public CreditsScreen() {
		
		Menu.setFont( new BitmapFont( "fonts/font" ), 10 );
		Font2.setFont( new BitmapFont( "fonts/commonFonts" ), 5 );

		Menu title = new Menu("Archery3D");
		title.addChild( new Font2("Version 1.0.0") );
		
		Menu copyright = new Menu("Copyright 2016");
		Menu studio = new Menu("Example Studio");

		Menu infoSupport = new Menu("Info and Support");
		infoSupport.addChild( new Font2("www.studio.example") );
		infoSupport.addChild( new Font2("support@studio.example") );
		
		Menu privacyPolicy = new Menu("Privacy Policy");
		privacyPolicy.addChild(new Font2("This software is provided"));
		privacyPolicy.addChild(new Font2("without warranty of any") );
		privacyPolicy.addChild(new Font2("kind. Developer will not ") );
		privacyPolicy.addChild(new Font2("be liable to any damages ") );
		privacyPolicy.addChild(new Font2("or loss relating to your ") );
		privacyPolicy.addChild(new Font2("use of this software") );
		privacyPolicy.addChild(new Font2("Visit www.studio.example") );
		privacyPolicy.addChild(new Font2("for more details") );

		// Menus with empty titles separate the sections.
		Menu legalMenu = new Menu("");
		legalMenu.addChild(copyright);
		legalMenu.addChild(new Menu(""));
		legalMenu.addChild(studio);
		legalMenu.addChild(new Menu(""));
		legalMenu.addChild(infoSupport);
		legalMenu.addChild(new Menu(""));
		legalMenu.addChild(privacyPolicy);
		
		Menu projectLead = new Menu("Project Lead");
		projectLead.addChild( new Font2("Alex Carter") );
		projectLead.addChild( new Font2("Jordan Lee") );
		
		Menu Programmers = new Menu("Programmers");
		Programmers.addChild( new Font2("Sam Porter") );
		Programmers.addChild( new Font2("Riley Morgan") );
					
		Menu Artists = new Menu("Artists");
		Artists.addChild( new Font2("Casey Brooks") );
		Artists.addChild( new Font2("Taylor Reed") );
		Artists.addChild( new Font2("Morgan Hayes") );
		Artists.addChild( new Font2("Jamie Quinn") );
		
		Menu Testers = new Menu("Testers");
		Testers.addChild( new Font2("Drew Bennett") );
		Testers.addChild( new Font2("Avery Collins") );
		
		
		Menu QualityAssurance = new Menu("Quality Assurance");
		QualityAssurance.addChild( new Font2("Jordan Lee") );
		QualityAssurance.addChild( new Font2("Alex Carter") );
		
		Menu creditsMenu = new Menu("CREDITS");
		creditsMenu.addChild(new Menu(""));		
		creditsMenu.addChild(projectLead);
		creditsMenu.addChild(Programmers);
		creditsMenu.addChild(Artists);
		creditsMenu.addChild(Testers);
		creditsMenu.addChild(QualityAssurance);
		
		Menu facebook = new Menu("LIKE US ON FACEBOOK");
		facebook.addChild( new Font2("facebook.com/ExampleStudio") );
		creditsList = new Menu("");
		
		creditsList.addChild( title );
		creditsList.addChild( legalMenu );
		creditsList.addChild( new Menu("") );
		creditsList.addChild( creditsMenu );
		creditsList.addChild( new Menu("") );
		creditsList.addChild( facebook );
		creditsList.addChild( new Menu("") );
		creditsList.addChild( new Menu("THANKS FOR PLAYING!!") );
		
		// Places the nodes before the first paint, so the first frame is positioned even before
		// update runs.
		creditsList.update( (int) scrollY );
		
		backButtonImage = new Bitmap("menu/back-button.png");
		backgroundImage =  new Bitmap("backGround/bgZoomed.png");
		
		backButtonPos = new Vector2();
		
		backButtonPos.x = (int)(0.05f*Game.screenWidth);
		backButtonPos.y = (int)(0.80f*Game.screenHeight);
		
	}

	
	public final void update() {
		
		// Example: scrollY 336, velocity 1 and drag +5 give 340, so a downward drag can outrun the
		// auto-scroll.
		scrollY -= scrollVelocity;
		scrollY += dragDelta;
		dragDelta = 0.0f;
		creditsList.update( scrollY );
		
		// The new start position is applied to the nodes on the next update.
		if( creditsList.bottom < 0 )
			scrollY = Game.screenHeight;
		
	}
	
	public final void paint(final Graphics g) {
		
		Bitmap.draw( g, backgroundImage, Game.screenWidth/2 - backgroundImage.getWidth()/2, Game.screenHeight/2 - backgroundImage.getHeight()/2);
		
		// text block
		creditsList.paint( g );
		Bitmap.draw( g,  backButtonImage, (int)backButtonPos.x, (int)backButtonPos.y );
	}

	public final void render(Graphics g) {
	}
	
	public final void render3D(Graphics3D g3d) {
		
	}

	public final void postRender(Graphics g) {
	}

	public final void postRender3D(Graphics3D g3d) {
		
	}

	public final void keyPressed( int keyCode ) {
		
		// Each press of 114 or 105 doubles the speed again. Each press of 115 or 111 doubles it
		// and flips its sign, so 1 becomes -2 (downward), then 4.
		if (keyCode == 114 || keyCode == 105 ) {
			
			scrollVelocity *= 2;
		}
		else if (keyCode == 115 || keyCode == 111 ) {
			
			scrollVelocity = - ( scrollVelocity * (2f) );
		}
		else if( keyCode == 101 ) {
			
			ScreenManager.changeScreen( ScreenId.mainMenu );
				
		}
		
	}
	
	public final void keyReleased( int keyCode ) {
		
		// Releasing any of the four speed keys restores the default upward speed of 1, whatever
		// the sign was.
		if (keyCode == 114 || keyCode == 115
				|| keyCode == 105 || keyCode == 111
			) {
			
			scrollVelocity = 1.0f;
		} 
		
	}

	public final void pointerPressed( int x, int y) {
		
		// The hit area is the button image grown by 8 pixels on each side. A press there leaves
		// the screen and skips drag tracking.
		if (x > backButtonPos.x - 8
				&& x < backButtonPos.x + backButtonImage.getWidth() + 8
				&& y > backButtonPos.y - 8
				&& y < backButtonPos.y + backButtonImage.getHeight() + 8
				) {
			
			ScreenManager.changeScreen(ScreenId.mainMenu);
			ScreenManager.playClickSound();
			return;
			
		}
		
		// Recording the press position makes the first drag delta relative to it, not to where the
		// previous gesture ended.
		lastDragY = y;
		dragDelta = 0.0f;
		
	}

	public final void pointerReleased(int x, int y) {
		
		dragDelta = 0.0f;
		
	}

	public final void pointerDragged(int index, int x, int y) {
		
		// lastDragY is updated even when the delta is discarded below, so a drag returning from
		// the border zone does not jump.
		dragDelta = y - lastDragY;
		lastDragY = y;
		
		// drags near the screen border do not scroll
		if ((y < (Game.screenHeight * (0.1f)))
				|| (y > (Game.screenHeight * (0.9f)))
				|| (x < (Game.screenWidth * (0.1f)))
				|| (x > (Game.screenWidth * (0.9f)))
				) {
			
			dragDelta = 0.0f;
		}//end if-else.
		
	}
	
	public final void onBackKey() {
		
		ScreenManager.changeScreen(ScreenId.mainMenu );
		
	}
	
	public final void onSwipe( int direction ) {
		
	}
	
	public final void hide() {
		
		Menu.release();
		Font2.release();
	}
	
	
}
