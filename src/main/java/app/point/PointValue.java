/*
 * Holds one power reading with its time, and prints both in toString.
 */
package app.point;

public final class PointValue {

    public int power;

    public long time;

    @Override
    public String toString() {
        return "Point{" +
                "power=" + power +
                ", time=" + time +
                '}';
    }
}
