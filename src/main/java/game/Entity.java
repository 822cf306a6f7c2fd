package game;

public abstract class Entity {
	
	/**
	 * The position of the entity.
	 */
	public Vector2 position;
	
	/**
	 * The velocity of the entity.
	 */
	public Vector2 velocity;
	
	/**
	 * Update the entity.
	 */
	public abstract void update();
	

}
