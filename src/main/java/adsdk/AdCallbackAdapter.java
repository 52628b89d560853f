/*
 * Holds the AdManager it was built with, implementing the empty AdManager.Callback type.
 */
package adsdk;

public final class AdCallbackAdapter implements AdManager.Callback {
    public final AdManager parent;

    public AdCallbackAdapter(AdManager adImpl) {
        this.parent = adImpl;
    }
}
