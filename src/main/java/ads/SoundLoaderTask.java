package ads;

/** Made by the fragment's entities with two offsets; the fragment calls nothing else on it. */
final class SoundLoaderTask {

	SoundLoaderTask(Entity owner, int min, int max) {
	}
}
