package game;

import com.taltavik.platform.Util;

final class AdImagePreloadTask
        implements Runnable {

    AdImagePreloadTask(AdScreen screen, AdInfo adinfo) {
        ad = adinfo;
    }

    public final void run() {
        // Preload the ad's images and other resources.
        for (int i = 0; ad.imageUrls != null && i < ad.imageUrls.length; i++) {
            try {
                if (ad.imageUrls[i].indexOf(".jpg") != -1
                        || ad.imageUrls[i].indexOf(".png") != -1
                        || ad.imageUrls[i].indexOf(".gif") != -1) {
                    Util.loadImage(ad.imageUrls[i]);
                } else {
                    Util.preloadData(ad.imageUrls[i], null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final AdInfo ad;
}
