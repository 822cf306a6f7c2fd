/*
 * Fetches each URL in the ad's beaconUrls on whatever thread runs this task; a null array means
 * nothing is fetched.
 */
package game;

import com.taltavik.platform.Util;

final class AdImagePreloadTask
        implements Runnable {

    AdImagePreloadTask(AdScreen screen, AdInfo adinfo) {
        ad = adinfo;
    }

    public final void run() {
        // Preload the ad's images and other resources.
        for (int i = 0; ad.beaconUrls != null && i < ad.beaconUrls.length; i++) {
            // A URL containing ".jpg", ".png" or ".gif" anywhere goes to Util.loadImage, any other
            // to Util.preloadData; an exception on one URL is printed and the loop moves on to the
            // next.
            try {
                if (ad.beaconUrls[i].indexOf(".jpg") != -1
                        || ad.beaconUrls[i].indexOf(".png") != -1
                        || ad.beaconUrls[i].indexOf(".gif") != -1) {
                    Util.loadImage(ad.beaconUrls[i]);
                } else {
                    Util.preloadData(ad.beaconUrls[i], null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final AdInfo ad;
}
