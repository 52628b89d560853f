package serverapi;

/** The app server's config endpoint: common and ad configs, anti-cheating, content lists. */
public final class TalkWithServerRequest extends AppServerRequest {
    public TalkWithServerRequest() {
        super("talk", "talk_with_server");
    }

    @Override
    public String getName() {
        return "TalkWithServer";
    }
}
