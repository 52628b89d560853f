package provider;

/**
 * A list footer's state (app.loadmore.LoadMoreEndState): the state it shows, and a reset back to
 * its first state.
 */
public interface PowerDataProvider {
    void reset();

    int getState();
}
