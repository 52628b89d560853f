package battery2;

/**
 * The lock timeout estimate; it holds no state.
 */
public final class StandbyStats {
}
