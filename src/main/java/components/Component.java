package components;

/**
 * Marks a process-wide part that is reached through its holder (app.launcher.SharedListHolder).
 */
public interface Component {
}
