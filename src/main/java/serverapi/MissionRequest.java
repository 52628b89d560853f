package serverapi;

/** The app server's reward endpoint: tasks, steps, lottery and wallet of the user. */
public final class MissionRequest extends AppServerRequest {
    public MissionRequest() {
        super("mission", "mission");
    }

    @Override
    public String getName() {
        return "Mission";
    }
}
