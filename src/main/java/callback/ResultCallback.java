package callback;

/**
 * A callback that takes one value and answers one (Void where a side has none).
 */
public interface ResultCallback<I, O> {
    O apply(I input);
}
