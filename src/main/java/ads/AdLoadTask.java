package ads;

import com.taltavik.platform.GameMIDlet;

final class AdLoadTask implements Runnable {

	private final AdScreen owner;

	AdLoadTask(AdScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.mode == 101) {
				this.owner.setAdItem(AdData.fetchFull());
			}

			else if (this.owner.mode == 102) {
				this.owner.setAdItem(AdData.fetchBanner());
			}
			if (this.owner.getAdItem() == null) {
				this.owner.showErrorDialog();
				return;
			}

			this.owner.dispatchAd(this.owner.getAdItem());
			this.owner.state = 2;

		} catch (Exception e) {
			if (this.owner.getAdItem() != null) {
				GameMIDlet.tracker.track(new TrackEvent("/Adview", "Exception",
						this.owner.getAdItem().url, null));
			}
			e.printStackTrace();
			this.owner.dismiss();
		}
	}
}
