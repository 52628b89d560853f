package policy;

/** Allows StatManager to send statistics; MotionApplication sets one when the app starts. */
public final class StatPolicy {
}
