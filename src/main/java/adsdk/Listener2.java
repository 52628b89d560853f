/*
 * A listener type with no methods. DEFAULT is the anonymous instance AdManager starts with.
 */
package adsdk;

public interface Listener2 {
    public static final Listener2 DEFAULT = new Listener2() {
    };
}
