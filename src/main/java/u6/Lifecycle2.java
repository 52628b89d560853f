package u6;

/** Marks a holder that lives as long as the process. */
public interface Lifecycle2 {
}
