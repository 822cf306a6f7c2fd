/*
 * Runs on its own thread to fetch either the start ad or the end ad, chosen by the owner's mode.
 * It wraps the fetched ad's source as an AdItem stored on the owner, then shows it and sets the
 * owner's state to 2. A missing ad opens an error dialog, and a thrown exception dismisses the
 * screen.
 */
package ads;

import com.taltavik.platform.GameMIDlet;
import game.AdCanvas;
import game.AdInfo;
import game.TrackerEvent;

final class AdLoadTask implements Runnable {

	private final AdScreen owner;

	AdLoadTask(AdScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.mode == 101) {
				AdScreen.setAdItem(this.owner, read(AdCanvas.startAd()));
			}

			else if (this.owner.mode == 102) {
				AdScreen.setAdItem(this.owner, read(AdCanvas.endAd()));
			}
			// If the mode is neither 101 nor 102, no fetch happens and this test sees whatever
			// item the owner already holds.
			if (AdScreen.getAdItem(this.owner) == null) {
				AdScreen.showErrorDialog(this.owner);
				return;
			}

			AdScreen.dispatchAd(this.owner, AdScreen.getAdItem(this.owner));
			this.owner.state = 2;

		} catch (Exception e) {
			// The click URL is logged only when an item was already set, since the exception may
			// come before one exists.
			if (AdScreen.getAdItem(this.owner) != null) {
				GameMIDlet.tracker.track(new TrackerEvent("/Adview", "Exception",
						AdScreen.getAdItem(this.owner).clickUrl, null));
			}
			e.printStackTrace();
			AdScreen.dismiss(this.owner);
		}
	}

	// the game's AdCanvas fetches the ad; its text is read again as an AdItem
	private static AdItem read(AdInfo ad) {
		return ad == null ? null : new AdItem(ad.source, 1);
	}
}
