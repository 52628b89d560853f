package aegon.chrome.net.impl;

import logging.Logger;

/**
 * Log and check helpers of the app (not part of the Cronet library whose package this is).
 */
public final class a_2 {
    private a_2() {
    }

    /** Appends the flag to the message and logs it under the tag. */
    public static void j(StringBuilder message, boolean flag, String tag) {
        Logger.log(tag, message.append(flag).toString());
    }

    /** Throws a NullPointerException with the message when the value is null. */
    public static void h(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
