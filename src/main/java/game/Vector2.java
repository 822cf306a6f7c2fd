package game;

/** A point or direction in screen space. */
public final class Vector2 {

    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
