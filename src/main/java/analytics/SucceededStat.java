/*
 * Task whose report always succeeds, so StatManager removes it on its first pass.
 */
package analytics;

public final class SucceededStat extends StatTask {

    @Override
    public final boolean report() {
        return true;
    }
}
