package ads;

/** Flags the menu sets and the gameplay fragment reads. */
final class MenuSettings {

	static boolean paused, musicOn, soundOn;
}
