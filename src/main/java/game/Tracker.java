package game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Util;

/** The Google Analytics tracker of the game. */
public final class Tracker extends AnalyticsTracker {

	public static final class Config {
		private final String id;

		Config(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public final Config config = new Config("UA-00000000-1");

	public Tracker() {
		final long now = System.currentTimeMillis() / 1000;
		setAccountId(config.getId());
		setVisitorId(Util.randomInt(Integer.MAX_VALUE));
		setDomainHash(Util.randomInt(Integer.MAX_VALUE));
		setFirstVisit(now);
		setPreviousVisit(now);
		setCurrentVisit(now);
		setVisitCount(1);
		setScreenWidth(GameMIDlet.instance.getWidth());
		setScreenHeight(GameMIDlet.instance.getHeight());
	}

	public void track(final TrackerEvent event) {
		final AnalyticsRequest request = buildParams();
		request.setParam("utmp", event.page);
		if (event.category != null) {
			request.setParam("utmt", "event");
			request.setParam("utme", "5(" + event.category + "*" + event.action + (event.label == null ? "" : "*" + event.label) + ")");
		}
		new Thread() {
			public void run() {
				Util.preloadData(request.buildUrl(), null);
			}
		}.start();
	}
}
