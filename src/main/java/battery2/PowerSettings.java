package battery2;

import android.content.Context;

/**
 * The system settings a power saving mode changes (implemented by PowerSettingsImpl).
 */
public interface PowerSettings {
    final class Holder {
        public static PowerSettings get(Context context) {
            return PowerSettingsImpl.getInstance(context);
        }
    }
}
