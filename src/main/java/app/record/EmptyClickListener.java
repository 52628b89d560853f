package app.record;

import android.view.View;

/**
 * Shared no-op listener; assigning it makes a view clickable without any action.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        // Consumes the click without doing anything.
    }
}
