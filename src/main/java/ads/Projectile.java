/*
 * Holds a projectile's speed, level, fixed 18x18 size and position, plus a vector length helper.
 */
package ads;

import game.Vector2;

public final class Projectile {
	float speed;
	int level;
	Vector2 size;
	float posX;
	float posY;

	public Projectile(float speed, int level) {
		this.level = level;
		this.speed = speed;
		this.size = new Vector2(18, 18);
	}

	/**
	 * Euclidean length, e.g. (3, 4) gives 5.
	 */
	public static float magnitude(Vector2 v) {
		return (float) Math.sqrt((v.x * v.x) + (v.y * v.y));
	}
}
