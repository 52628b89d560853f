package ui.view.actions;

/**
 * Marker type of the small holders in this package (LoadingIconHolder).
 */
public interface BatteryStateHolder {
}
