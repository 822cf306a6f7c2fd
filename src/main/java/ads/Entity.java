/*
 * Base for drawable game objects holding shared position, animation and sound state; update and
 * paint are empty hooks for subclasses.
 */
package ads;

import game.Vector2;

import javax.microedition.lcdui.Graphics;

public abstract class Entity {
	
	public int typeId;
	
	public Vector2 position;
	
	public Vector2 targetPosition;
	
	public Timeline timeline;
	
	public int minOffset;
	
	public int maxOffset;
	
	public SoundLoaderTask loader;
	
	public Vector2 velocity;
	
	public int depth;
	
	public void update() {
	}
	
	public void paint(Graphics g) {
	}
}
