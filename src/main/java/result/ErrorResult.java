package result;

/** The value a bidding source emits instead of an ad when its request cannot be made. */
public final class ErrorResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResult(" + message + ")";
    }
}
