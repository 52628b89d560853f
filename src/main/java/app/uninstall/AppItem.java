/*
 * Row data for one installed app; selected is toggled by check clicks and cleared by sorting.
 */
package app.uninstall;

import android.graphics.drawable.Drawable;

public final class AppItem {
    public Drawable icon;
    public CharSequence label;
    public String packageName;
    public long size;
    public int launchTimes;
    public long installTime;
    public boolean selected;
}
