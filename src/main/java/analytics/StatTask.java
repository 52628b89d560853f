/*
 * Unit of queued work; report returns true when done, so StatManager drops it.
 */
package analytics;

public abstract class StatTask {
    public abstract boolean report();

}
