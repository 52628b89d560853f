package app.sdk;

/** Listener that SdkHelper keeps for its owner. */
public interface Callback {
}
