/*
 * Static entry point for screens and sound. initialize must run first: it starts on the splash
 * screen, loads the shared font, sets up Selector only on devices without touch, and loads the
 * click sound. changeScreen forwards to game.ScreenManager.
 */
package ads;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Sound;

public final class ScreenManager {

    public static BitmapFont commonFont;
    public static String volumeValue;

     
    
    
    public static void initialize() {

        GameMain.currentScreen = new SplashScreen();
        commonFont = new BitmapFont("font/commonFonts");
        if (!GameMIDlet.instance.isTouchSupported()) {
            Selector.init();
        }
        
        try{
        	clickSound = new Sound(100, "audio/click.wav", 1);
        } catch( Exception e ) { e.printStackTrace(); }
        
    }

    public static void changeScreen(int screenId) {
        game.ScreenManager.changeScreen(screenId);
    }
    
    private static Sound clickSound;
    
    public static void playClick() {
    	if(GameFlags.volumeOn) 
    		clickSound.play();
    }
}
