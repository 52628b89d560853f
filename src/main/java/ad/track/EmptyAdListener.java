package ad.track;

import adevent.AdListener;

/**
 * A listener that keeps every AdListener default.
 */
public final class EmptyAdListener implements AdListener {
}
