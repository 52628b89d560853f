package battery2;

import android.content.Context;

/**
 * The device's charging facts (implemented by PowerSettingsImpl).
 */
public interface DeviceState {
    final class Holder {
        public static DeviceState get(Context context) {
            return PowerSettingsImpl.getInstance(context);
        }
    }

    boolean isRestricted();

    int getPlugState();
}
