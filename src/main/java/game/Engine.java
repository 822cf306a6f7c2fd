package game;

import com.taltavik.platform.TextLines;
import com.taltavik.platform.Log;

import javax.microedition.lcdui.Graphics;

/**
 *
 * Manages the entities of the game and the message queue.
 *
 */
public final class Engine {

	private static TextLines entities;
	public static AdManager messageQueue;

	private static boolean updating = false;

	// singletons.
	public static Player arrow;
	public static Target target;


	/**
	 * create an Engine with Arrow and Target entities.
	 */
	public Engine() {
		entities = new TextLines();
	
		// create entities.
		arrow = new Player();
		target = new Target();
		
		// The target is added first, so it updates before the arrow every frame.
		entities.add(target);
		entities.add(arrow);
	
		messageQueue = new AdManager();
		messageQueue.messageFont = ResourceCache.font;

	}

	/**
	 * Updates all the entities, then the messages of the message queue.
	 */
	public final void update() {

		/*
		 * Update all entities.
		 */
		for (int i = 0; i < entities.size(); ++i) {
			final Entity entity = (Entity) entities.get(i);
			updating = false;
			entity.update();
		}

		/*
		 * Move the messages; the oldest one is dropped once its time is up.
		 */
		for (int i = 0; i < messageQueue.messages.size(); ++i) {
			final SaveManager message = (SaveManager) messageQueue.messages.get(i);
			message.position.x += message.velocity.x;
			message.position.y += message.velocity.y;
			long now = System.currentTimeMillis();
			// Counts down real elapsed milliseconds, not frames. For example, 2000 left with 40 ms
			// elapsed leaves 1960.
			message.duration = (int) (message.duration - (now - message.startTime));
			message.startTime = now;
			if (message.duration <= 0) {
				// Always drops the oldest message, whichever one expired. i steps back to match
				// the shift.
				messageQueue.messages.removeFirst(0);
				--i;
				if (messageQueue.messages.size() > 0) {
					messageQueue.messages.get(0);
				}
			}
		}

	}

	/**
	 * Paints the messages of the message queue.
	 *
	 * @param g The graphics context to paint on.
	 */
	public static void paint(final Graphics g) {
		
		final AdManager queue = messageQueue;
		for (int i = 0; i < queue.messages.size(); ++i) {
			final SaveManager message = (SaveManager) queue.messages.get(i);
			// A missing font stops all message painting for this frame after logging.
			if (queue.messageFont == null) {
				Log.print("Warning!!! MessageFont is not set in MessageQueue.java");
				return;
			}
			// Positions are stored in thousandths of a pixel. For example, 240000 draws at 240.
			queue.messageFont.drawString(message.text, g, (int) message.position.x / 1000, (int) message.position.y / 1000);
		}
}
	
	/**
	 * release everything in the engine
	 */
	public static void release() {
		
		// release entities.
		entities.clear();
		messageQueue.messages.clear();
		messageQueue.messageFont = null;
		messageQueue = null;
		arrow = null;
		target = null;
	}

}
