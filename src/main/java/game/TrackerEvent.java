package game;

/** A page view, with an event on it when category is set. */
public final class TrackerEvent {

	final String page, category, action, label;

	public TrackerEvent(String page, String category, String action, String label) {
		this.page = page;
		this.category = category;
		this.action = action;
		this.label = label;
	}
}
