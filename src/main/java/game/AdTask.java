/*
 * Fetches an ad for an AdScreen on a worker thread, chooses start or end by the screen's mode,
 * stores the result, then either processes it and sets state 2 or shows a connection error;
 * exceptions are printed, tracked when an ad exists, and close the screen.
 */
package game;

import com.taltavik.platform.GameMIDlet;

final class AdTask implements Runnable {
	private final AdScreen adView;

	AdTask(final AdScreen adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		try {
			if (adView.mode == 101) {
				AdScreen.setAd(adView, AdCanvas.startAd());
			} else if (adView.mode == 102) {
				AdScreen.setAd(adView, AdCanvas.endAd());
			}

			if (AdScreen.getAd(adView) == null) {
				AdScreen.showConnectionError(adView);
				return;
			}

			AdScreen.processAd(adView, AdScreen.getAd(adView));
			adView.state = 2;
		} catch (final Exception e) {
			if (AdScreen.getAd(adView) != null) {
				GameMIDlet.tracker.track(new TrackerEvent("/Adview", "Exception", AdScreen.getAd(adView).clickUrl, null));
			}
			e.printStackTrace();
			AdScreen.closeFromThread(adView);
		}
	}
}
