package androidx.room;

import java.util.Map;

import app.user.AccountManager;
import callback.ResultCallback;

/**
 * The user id of the signed-in user ("0" before there is one). Given the statistics' common
 * params it adds the id to them as "uid"; given null it returns the id.
 */
public final class UserIdProvider implements ResultCallback {
    public static final UserIdProvider INSTANCE = new UserIdProvider();

    @Override
    public Object apply(Object input) {
        String userId = String.valueOf(AccountManager.INSTANCE.getUser().getId());
        if (input instanceof Map) {
            ((Map) input).put("uid", userId);
            return null;
        }
        return userId;
    }
}
