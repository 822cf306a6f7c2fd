package ads;

/** An area on the screen. */
final class Bounds {

	float top, bottom, left, right;
}
