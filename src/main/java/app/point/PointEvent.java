/*
 * Pairs two PointValue readings, one for charge and one for discharge, and prints both in
 * toString.
 */
package app.point;

public final class PointEvent {

    public PointValue charge;

    public PointValue disCharge;

    @Override
    public String toString() {
        return "PointEvent{" +
                "charge=" + charge +
                ", disCharge=" + disCharge +
                '}';
    }
}
