/*
 * Shows one ad before the game runs. The constructor takes the canvas out of full-screen mode and
 * starts a loading thread; paint shows animated loading text while state is 1 and the current ad
 * once state is 2. Static helpers that take the screen as an argument let other package classes
 * read or set the current ad, close the screen, report a connection error and hand over an ad,
 * which processAd routes by type and layout. Banner, text, call and custom ads are drawn on the
 * canvas with soft-key commands, prompt ads go through an options dialog, and update notices
 * through a confirm box. Proceeding opens the ad's click URL; closing either returns to the game
 * settings or exits the MIDlet, and acts only once.
 */
package game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public final class AdScreen extends Screen {

    /**
     * 1 shows the loading animation; 2 shows currentAd and is the only value in which taps and the
     * back key act.
     */
    int state;
    /**
     * 101 labels the loading text "Loading" and makes close return to the game; 102, set by the
     * constructor, labels it "Please wait" and makes close exit the MIDlet.
     */
    int mode;

    /**
     * Dots after the loading label, stepped once per paint through 1, 2, 3, 0.
     */
    private int dotCount = 0;

    /**
     * Soft-key commands recreated for each shown ad; commandAction matches them by identity, so
     * they must be the instances added to the canvas.
     */
    private Command proceedCommand;
    private Command closeCommand;

    /**
     * Set by the first close and never cleared here, so later close calls from keys, taps,
     * commands or threads do nothing.
     */
    private boolean finished;

    /**
     * Ad being shown, set through setAd; paint in state 2, hide and proceed dereference it, so it
     * must be non-null by then.
     */
    private AdInfo currentAd;

    /**
     * Default yes and no buttons, drawn at the bottom corners and also used as tap areas; hide
     * drops them.
     */
    private Bitmap yesButton;

    private Bitmap noButton;

    /**
     * Starts in loading state with mode 102, takes the canvas out of full-screen mode, replaces
     * the back command with the MIDlet name as title, and starts the first load thread.
     */
    public AdScreen(int i) {
        mode = 102;
        state = 1;

        yesButton = new Bitmap("/donotdelete/yes.png");
        noButton = new Bitmap("/donotdelete/no.png");

        GameMIDlet.instance.gameCanvas.setFullScreenMode(false);
        GameMIDlet.instance.gameCanvas.removeCommand(GameMIDlet.instance.gameCanvas.backCommand);
        GameMIDlet.instance.gameCanvas.setTitle( GameMIDlet.instance.getAppProperty( "MIDlet-Name" ) );
        startLoading();
    }

    public final void update() {
    }

    /**
     * Loads and fits the ad image, then adds the two commands and, when delayed is "1", a thread
     * that proceeds after the delay. An image failure is only logged, so the commands still appear
     * and the ad is drawn without an image. With backFirst "true" close is a BACK command added
     * first; otherwise proceed comes first and close is a CANCEL command. backFirst and delayed
     * must be non-null because equals is called on them.
     */
    private void showAd(AdInfo adinfo) {
        try {
            adinfo.image = Util.loadImage(adinfo.imagePath);
            prepareImage(adinfo);
        } catch (Exception e) {
            Log.print("993ndk:" + e);
        }
        if (adinfo.backFirst.equals("true")) {
            GameMIDlet.instance.gameCanvas.addCommand(closeCommand = new Command(adinfo.closeLabel, Command.BACK, 1));
            GameMIDlet.instance.gameCanvas.addCommand(proceedCommand = new Command(adinfo.proceedLabel, Command.OK, 1));
        } else {
            GameMIDlet.instance.gameCanvas.addCommand(proceedCommand = new Command(adinfo.proceedLabel, Command.OK, 1));
            GameMIDlet.instance.gameCanvas.addCommand(closeCommand = new Command(adinfo.closeLabel, Command.CANCEL, 1));
        }
        if (adinfo.delayed.equals("1")) {
            Thread thread = new Thread(new AdBannerDelayTask(this, adinfo));
            thread.start();
        }
    }

    /**
     * Rotates, fits and scales adinfo.image in place; a null ad or null image returns untouched.
     * Only rotation "90", "180" and "270" rotate; any other value leaves the image as it is.
     */
    private void prepareImage(AdInfo adinfo) {
        if (adinfo == null || adinfo.image == null) {
            return;
        }
        if (!adinfo.rotation.equals("0")) {
            if (adinfo.rotation.equals("90")) {
                adinfo.image = Bitmap.rotate(adinfo.image, 90);
            } else if (adinfo.rotation.equals("180")) {
                adinfo.image = Bitmap.rotate(adinfo.image, 180);
            } else if (adinfo.rotation.equals("270")) {
                adinfo.image = Bitmap.rotate(adinfo.image, 270);
            }
        }
        // With aspect ratio kept, the ratio starts from the longer side and is then shrunk so
        // neither side exceeds the screen. Example: a 100x100 image on a 240x320 screen gets ratio
        // 320/100 = 3.2; width 320 exceeds 240, so the ratio becomes 2.4; height 240 fits, giving
        // 240x240. Without aspect ratio the image is stretched to the full screen.
        if (adinfo.isResize.equals("true")) {
            if (adinfo.isMaintainAspectRatio.equals("true")) {
                float ratio;
                if (adinfo.image.getWidth() > adinfo.image.getHeight()) {
                    ratio = (float) getScreenWidth() / adinfo.image.getWidth();
                } else {
                    ratio = (float) getScreenHeight() / adinfo.image.getHeight();
                }
                if (adinfo.image.getWidth() * ratio > getScreenWidth()) {
                    ratio = (float) getScreenWidth() / adinfo.image.getWidth();
                }
                if (adinfo.image.getHeight() * ratio > getScreenHeight()) {
                    ratio = (float) getScreenHeight() / adinfo.image.getHeight();
                }
                adinfo.image = Bitmap.resize(adinfo.image, (int) (adinfo.image.getWidth() * ratio),
                        (int) (adinfo.image.getHeight() * ratio));
            } else {
                adinfo.image = Bitmap.resize(adinfo.image, getScreenWidth(), getScreenHeight());
            }
        }
        // Any scale other than "1" is parsed as a float and multiplies both sides after fitting,
        // with the casts truncating; "0.5" turns 240x240 into 120x120. A non-numeric value throws
        // NumberFormatException, which the callers' try blocks catch and log.
        if (!adinfo.scale.equals("1")) {
            float ajustmentFactor = Float.parseFloat(adinfo.scale);
            adinfo.image = Bitmap.resize(adinfo.image, (int) (adinfo.image.getWidth() * ajustmentFactor),
                    (int) (adinfo.image.getHeight() * ajustmentFactor));
        }
    }

    public final void paint(Graphics g) {
        // Loading frame: white text on black, with the dots growing from none to three and
        // wrapping.
        if (state == 1) {
            dotCount++;
            if (dotCount > 3) {
                dotCount = 0;
            }
            Bitmap.fillRect(g, 0, 0, getScreenWidth(), getScreenHeight(), 0, 0, 0);
            StringBuffer label = mode == 101 ? new StringBuffer("Loading") : new StringBuffer("Please wait");
            for (int i = 0; i < dotCount; i++) {
                label.append(".");
            }
            // The x is centred on the width of the three-dot text, so the label stays put while
            // dots are added.
            Bitmap.drawText(g, label.toString(), getScreenWidth() / 2 - Bitmap.measureTextWidth(mode == 101 ? "Loading..." : "Please wait...") / 2,
                    getScreenHeight() / 2, 255, 255, 255);
            return;
        }

        // Only type "ad" is drawn here; banner, text and call share paintBanner, and a prompt
        // layout draws nothing on the canvas.
        if (state == 2) {
            if (currentAd.type.equals("ad")) {
                if (currentAd.layout.equals("banner")) {
                    paintBanner(g, currentAd);
                    return;
                }
                if (currentAd.layout.equals("text")) {
                    paintBanner(g, currentAd);
                    return;
                }
                // Custom layout uses the ad's hex colours for background and text, centres the
                // image, and wraps the message over the middle 80% of the width, starting just
                // under the image or centred vertically when there is no image.
                if (currentAd.layout.equals("custom")) {
                    Bitmap.fillRectHex(g, 0, 0, getScreenWidth(), getScreenHeight(), currentAd.bgColor);
                    if (currentAd.image != null) {
                        Bitmap.draw(g, currentAd.image, getScreenWidth() / 2 - currentAd.image.getWidth() / 2, getScreenHeight() / 2 - currentAd.image.getHeight() / 2);
                    }
                    if (currentAd.image != null) {
                        Bitmap.drawWrappedTextHex(g, currentAd.message, getScreenWidth() / 10, getScreenHeight() / 2 + currentAd.image.getHeight() / 2,
                                getScreenWidth()*8 / 10, currentAd.textColor);
                    } else {
                        Bitmap.drawWrappedTextHex(g, currentAd.message, getScreenWidth() / 10, getScreenHeight() / 2 - Bitmap.measureWrappedHeight(currentAd.message,getScreenWidth()*8 / 10) / 2,
                                getScreenWidth()*8 / 10, currentAd.textColor);
                    }
                    // The ad's own yes and no images take the bottom-right and bottom-left
                    // corners; each default button fills in only when showButtons is "true".
                    if (currentAd.yesImage != null) {
                        Bitmap.draw(g, currentAd.yesImage, getScreenWidth() - currentAd.yesImage.getWidth(), getScreenHeight() - currentAd.yesImage.getHeight());
                    } else if (currentAd.showButtons.equals("true")) {
                        Bitmap.draw(g, yesButton, getScreenWidth() - yesButton.getWidth(), getScreenHeight() - yesButton.getHeight());
                    }
                    if (currentAd.noImage != null) {
                        Bitmap.draw(g, currentAd.noImage, 0, getScreenHeight() - currentAd.noImage.getHeight());
                    } else if (currentAd.showButtons.equals("true")) {
                        Bitmap.draw(g, noButton, 0, getScreenHeight() - noButton.getHeight());
                    }
                } else if (currentAd.layout.equals("call")) {
                    paintBanner(g, currentAd);
                }
            }
        }
    }

    /**
     * Same layout as the custom ad, but on black with the default text colour; both default
     * buttons appear together only when showButtons is "true".
     */
    private void paintBanner(Graphics g, AdInfo adinfo) {
        Bitmap.fillRect(g, 0, 0, getScreenWidth(), getScreenHeight(), 0, 0, 0);
        if (adinfo.image != null) {
            Bitmap.draw(g, adinfo.image, getScreenWidth() / 2 - adinfo.image.getWidth() / 2, getScreenHeight() / 2 - adinfo.image.getHeight() / 2);
        }
        if (adinfo.image != null) {
            Bitmap.drawWrappedText(g, adinfo.message, getScreenWidth() / 10, getScreenHeight() / 2 + adinfo.image.getHeight() / 2,
                    getScreenWidth()*8 / 10);
        } else {
            Bitmap.drawWrappedText(g, adinfo.message, getScreenWidth() / 10, getScreenHeight() / 2 - Bitmap.measureWrappedHeight(adinfo.message,getScreenWidth()*8 / 10) / 2,
                    getScreenWidth()*8 / 10);
        }
        if (adinfo.showButtons.equals("true")) {
            Bitmap.draw(g, noButton, 0, getScreenHeight() - noButton.getHeight());
            Bitmap.draw(g, yesButton, getScreenWidth() - yesButton.getWidth(), getScreenHeight() - yesButton.getHeight());
        }
    }

    public final void keyPressed(int i) {
    }

    public final void keyReleased(int i) {
    }

    /**
     * A tap in the bottom-left no-button area closes, and any other tap proceeds, including taps
     * off the buttons. Custom ads test against their own no image, or against the default button
     * only when it is shown; other layouts always test the default no-button area, even when it is
     * not drawn, and "update" ignores taps.
     */
    public final void pointerPressed(int x, int y) {
        if (currentAd == null || currentAd.layout == null) {
            return;
        }
        if (state == 2) {
            if (currentAd.layout.equals("custom")) {
                if (currentAd.noImage != null && x <= currentAd.noImage.getWidth() && y >= getScreenHeight() - currentAd.noImage.getHeight()) {
                    close();
                } else if (currentAd.noImage == null && currentAd.showButtons.equals("true") && x <= noButton.getWidth() && y >= getScreenHeight() - noButton.getHeight()) {
                    close();
                } else {
                    proceed();
                }
            } else if (!currentAd.layout.equals("update")) {
                if (x <= noButton.getWidth() && y >= getScreenHeight() - noButton.getHeight()) {
                    close();
                } else {
                    proceed();
                }
            }
        }
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int i, int j, int k) {
    }

    /**
     * Back closes only once the ad is shown; during loading it is ignored.
     */
    public final void onBackKey() {
        if (state == 2) {
            close();
            return;
        }
    }

    public final void onSwipe(int direction) {
    }

    /**
     * Releases the ad image and both default button bitmaps; currentAd must be non-null when this
     * runs.
     */
    public final void hide() {
        currentAd.image = null;
        noButton = null;
        yesButton = null;
    }

    /**
     * Dispatches by identity against the commands created for the current ad; other commands are
     * ignored.
     */
    public final void commandAction(Command command) {
        if (command == proceedCommand) {
            proceed();
            return;
        }
        if (command == closeCommand) {
            close();
        }
    }

    /**
     * The delay tasks call this from their own threads; it opens the click URL, then starts an
     * AdActionTask thread, and nothing stops it running more than once.
     */
    final void proceed() {
        Util.openUrl(currentAd.clickUrl);
        (new Thread(new AdActionTask(this))).start();
    }

    /**
     * In mode 101 this restores full-screen mode, removes both ad commands, adds a new Back
     * command on touch devices (storing it as the canvas's backCommand) and loads settings; in
     * mode 102 it exits the MIDlet; any other mode only marks the screen finished.
     */
    private void close() {
        if (finished) {
            return;
        }
        finished = true;
        if (mode == 101) {
            GameMIDlet.instance.gameCanvas.setFullScreenMode(true);
            GameMIDlet.instance.gameCanvas.removeCommand(proceedCommand);
            GameMIDlet.instance.gameCanvas.removeCommand(closeCommand);
             if (GameMIDlet.instance.isTouchSupported()) {
                 GameMIDlet.instance.gameCanvas.addCommand(GameMIDlet.instance.gameCanvas.backCommand = new Command("Back", Command.BACK, 1));
             }

            ScreenManager.loadSettings();
        } else if (mode == 102) {
            GameMIDlet.instance.exit();
        }
    }

    /**
     * Each call starts a fresh AdTask thread; the constructor and Retry both use it.
     */
    private void startLoading() {
        (new Thread(new AdTask(this))).start();
    }

    /**
     * Sizes are read from the canvas on every call, so they follow changes of full-screen mode.
     */
    private static int getScreenWidth() {
        return  GameMIDlet.instance.gameCanvas.getWidth();
    }

    private static int getScreenHeight() {
        return  GameMIDlet.instance.gameCanvas.getHeight();
    }

    /**
     * Static accessors that take the screen give package classes its private ad and close; setAd
     * returns its argument.
     */
    static AdInfo getAd(AdScreen adscreen) {
        return adscreen.currentAd;
    }

    static void closeFromThread(AdScreen adscreen) {
        adscreen.close();
    }

    static AdInfo setAd(AdScreen adscreen, AdInfo adinfo) {
        adscreen.currentAd = adinfo;
        return adinfo;
    }

    /**
     * Acts on the chosen option number. With an in-app purchase provider, 1 retries loading, 2
     * starts the purchase and then exits, and 3 exits. Without one, 1 retries and 2 exits. Any
     * other result does nothing.
     */
    static void showConnectionError(AdScreen adscreen) {
        if (GameMIDlet.instance.iapProvider != null) {
            int op = GameMIDlet.instance.show3OptionsDialog("Error",
                    "Internect connection is required. Please allow access to internet or buy ad-free version. Ad-free version does not require internet connection to start.",
                    "Retry", "Buy Ad-free", "Exit");
            if (op == 1) {
                adscreen.startLoading();
            } else if (op == 2) {
                GameMIDlet.instance.iapProvider.purchase();
                GameMIDlet.instance.exit();
            } else if (op == 3) {
                GameMIDlet.instance.exit();
            }
        } else {
            int op = GameMIDlet.instance.showOptionsDialog("Error",
                    "Internect connection is required. Please allow access to internet or check your connection settings.",
                    "Retry", "Exit");
            if (op == 1) {
                adscreen.startLoading();
            } else if (op == 2) {
                GameMIDlet.instance.exit();
            }
        }
    }

    /**
     * An "update" is confirmed first: accepting opens the click URL, waits 2000 through Util.sleep
     * and exits; declining closes the screen unless isMandatory is "true", in which case the
     * MIDlet exits. Types other than "update" and "ad" do nothing.
     */
    static void processAd(AdScreen adscreen, AdInfo adinfo) {
        if (adinfo.type.equals("update")) {
            if (Util.confirm(adinfo.title, adinfo.message)) {
                Util.openUrl(adinfo.clickUrl);
                Util.sleep(2000);
                GameMIDlet.instance.exit();
                return;
            }
            if (!adinfo.isMandatory.equals("true")) {
                adscreen.close();
            } else {
                GameMIDlet.instance.exit();
            }
            return;
        }
        // Every ad layout first gets a background preload thread, and showButtons "true" switches
        // the canvas to full-screen mode.
        if (adinfo.type.equals("ad")) {
            if (adinfo.showButtons.equals("true")) {
                GameMIDlet.instance.gameCanvas.setFullScreenMode(true);
            }
            (new Thread(new AdImagePreloadTask(adscreen, adinfo))).start();
            if (adinfo.layout.equals("banner")) {
                adscreen.showAd(adinfo);
                return;
            }
            // Text ads load no image; they only get the commands and an optional delayed proceed,
            // then paint through paintBanner.
            if (adinfo.layout.equals("text")) {
                if (adinfo.backFirst.equals("true")) {
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.closeCommand = new Command(adinfo.closeLabel, Command.BACK, 1));
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.proceedCommand = new Command(adinfo.proceedLabel, Command.OK, 1));
                } else {
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.proceedCommand = new Command(adinfo.proceedLabel, Command.OK, 1));
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.closeCommand = new Command(adinfo.closeLabel, Command.CANCEL, 1));
                }
                if (adinfo.delayed.equals("1")) {
                    Thread delayThread = new Thread(new AdTextDelayTask(adscreen, adinfo));
                    delayThread.start();
                }
                return;
            }
            if (adinfo.layout.equals("prompt")) {
                try {
                    adinfo.image = Util.loadImage(adinfo.imagePath);
                    adscreen.prepareImage(adinfo);
                } catch (Exception e) {
                    Log.print("993ndk:" + e);
                }
                // The delay thread is started before the dialog is shown.
                if (adinfo.delayed.equals("1")) {
                    Thread delayThread = new Thread(new AdPromptDelayTask(adscreen, adinfo));
                    delayThread.start();
                }
                // Option numbers follow button order: with backFirst "true" the negative text is
                // option 1 and closes, while the positive text is 2 and proceeds; otherwise 1
                // proceeds and 2 closes.
                if (adinfo.backFirst.equals("true")) {
                    int op = GameMIDlet.instance.showOptionsDialog(adinfo.title, adinfo.image, adinfo.message, adinfo.negativeText, adinfo.positiveText);
                    if (op == 2) {
                        adscreen.proceed();
                    } else if (op == 1) {
                        adscreen.close();
                    }
                } else {
                    int op = GameMIDlet.instance.showOptionsDialog(adinfo.title, adinfo.image, adinfo.message, adinfo.positiveText, adinfo.negativeText);
                    if (op == 1) {
                        adscreen.proceed();
                    } else if (op == 2) {
                        adscreen.close();
                    }
                }
                return;
            }
            if (adinfo.layout.equals("custom")) {
                try {
                    adinfo.image = Util.loadImage(adinfo.imagePath);
                    adscreen.prepareImage(adinfo);
                    // A yes or no path of "null" or empty is skipped, leaving the default button.
                    // All loads share one try, so a failure skips the remaining loads and is only
                    // logged.
                    if (!adinfo.yesImagePath.equals("null") && !adinfo.yesImagePath.equals("")) {
                        adinfo.yesImage = Util.loadImage(adinfo.yesImagePath);
                    }
                    if (!adinfo.noImagePath.equals("null") && !adinfo.noImagePath.equals("")) {
                        adinfo.noImage = Util.loadImage(adinfo.noImagePath);
                    }
                } catch (Exception e) {
                    Log.print("993ndk:" + e);
                }
                if (adinfo.backFirst.equals("true")) {
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.closeCommand = new Command(adinfo.closeLabel, Command.BACK, 1));
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.proceedCommand = new Command(adinfo.proceedLabel, Command.OK, 1));
                } else {
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.proceedCommand = new Command(adinfo.proceedLabel, Command.OK, 1));
                    GameMIDlet.instance.gameCanvas.addCommand(adscreen.closeCommand = new Command(adinfo.closeLabel, Command.CANCEL, 1));
                }
                if (adinfo.delayed.equals("1")) {
                    Thread delayThread = new Thread(new AdCustomDelayTask(adscreen, adinfo));
                    delayThread.start();
                }
                return;
            }
            // A call layout is shown like a banner.
            if (adinfo.layout.equals("call")) {
                adscreen.showAd(adinfo);
            }
        }
    }
}
