package l4;

/** Makes the container that a task fills. */
public interface TaskListener {
    Object construct();
}
