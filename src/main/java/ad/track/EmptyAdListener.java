package ad.track;

import ads.AdListener;

/**
 * A listener that keeps every AdListener default.
 */
public final class EmptyAdListener extends AdListener {
}
