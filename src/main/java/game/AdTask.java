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
			AdInfo ad = null;
			if (adView.mode == 101) {
				ad = AdCanvas.startAd();
				AdScreen.setAd(adView, ad);
			} else if (adView.mode == 102) {
				ad = AdCanvas.endAd();
				AdScreen.setAd(adView, ad);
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
