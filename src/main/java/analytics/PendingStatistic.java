/*
 * Statistic made with the two-argument constructor, so it needs no base URL yet.
 */
package analytics;

public final class PendingStatistic extends NormalStatistic {

    public PendingStatistic(String type , String action) {
        super(type, action);
    }
}
