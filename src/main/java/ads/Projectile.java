package ads;

public final class Projectile {
	float speed;
	int level;
	Vec2 size;
	float posX;
	float posY;

	public Projectile(float speed2, int level2) {
		this.level = level2;
		this.speed = speed2;
		this.size = new Vec2(18, 18);
	}

	public static float magnitude(Vec2 v) {
		return (float) Math.sqrt((v.x * v.x) + (v.y * v.y));
	}
}
