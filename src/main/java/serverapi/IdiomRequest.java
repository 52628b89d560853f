package serverapi;

/** The app server's user endpoint: visitor id, login binding, withdrawal records. */
public final class IdiomRequest extends AppServerRequest {
    public IdiomRequest() {
        super("idiom", "idiom");
    }

    @Override
    public String getName() {
        return "Idiom";
    }
}
