/*
 * Gives a single shared SharedListHolder, which is a Component, through the nested Holder class.
 */
package app.launcher;

import components.Component;

import java.util.ArrayList;

public final class SharedListHolder implements Component {

    public SharedListHolder() {
        new ArrayList<>(4);
    }

    public static final class Holder {
        public static final SharedListHolder INSTANCE = new SharedListHolder();
    }
}
