package ads;

/** The stage's grid; the fragment reads its cell size. */
final class Grid {

	float cellSize;

	float getCellSize() {
		return cellSize;
	}
}
