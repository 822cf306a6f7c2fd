package ads;

public abstract class Entity {
	
	public int screenId;
	
	public Vec2 position;
	
	public Vec2 targetPosition;
	
	public Timeline animation;
	
	public int originX;
	
	public int originY;
	
	public SoundLoaderTask bow;
}
