/*
 * Holds an icon, its label and an int position, with no behaviour of its own.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableEntry {
    public Drawable icon;
    public CharSequence label;
    public int position;
}
