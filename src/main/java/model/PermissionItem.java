package model;

/**
 * One row of the one-key permission list: state icon, title and an optional subtitle (0: none).
 */
public final class PermissionItem {
    public int iconRes;
    public int titleRes;
    public int subtitleRes;

    public PermissionItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
