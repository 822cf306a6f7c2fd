package game;

/** The state of the shot that pointer input drives: 0 ready, 1 aiming, 2 arrow in flight. */
final class TouchInput {

    static int mode;
}
