package battery2;

/**
 * The lock screen saving estimate; it holds no state.
 */
public final class ScreenStats {
}
