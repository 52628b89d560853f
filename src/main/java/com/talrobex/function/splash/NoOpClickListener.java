/*
 * Click handler with an empty body. Attaching it makes a view clickable, so that view absorbs
 * taps.
 */
package com.talrobex.function.splash;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
