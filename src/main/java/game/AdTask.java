package game;

import game.com.renderedideas.platform.GameMIDlet;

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
				adView.ad = ad;
			} else if (adView.mode == 102) {
				ad = AdCanvas.endAd();
				adView.ad = ad;
			}

			if (adView.ad == null) {
				adView.showConnectionError();
				return;
			}

			adView.processAd(adView.ad);
			adView.state = 2;
		} catch (final Exception e) {
			if (adView.ad != null) {
				GameMIDlet.tracker.track(new TrackerEvent("/Adview", "Exception", adView.ad.data, null));
			}
			e.printStackTrace();
			adView.closeFromThread();
		}
	}
}
