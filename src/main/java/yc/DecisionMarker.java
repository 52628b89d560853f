package yc;

/** A named marker value, compared by identity. */
public final class DecisionMarker {
    public final String symbol;

    public DecisionMarker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
