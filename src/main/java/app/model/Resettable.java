package app.model;

/**
 * State that can be put back to its start values.
 */
public interface Resettable {
    void reset();
}
