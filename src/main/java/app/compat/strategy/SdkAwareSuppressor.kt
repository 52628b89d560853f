/*
 * Picks the RandomSource strategy from the SDK level, which is read by the same reflective lookup
 * as ThrowableSuppressor. Inside this class, the nested SdkVersion hides the inherited one.
 */
package app.compat.strategy

import app.compat.ThrowableSuppressor
import legacy.LegacyStrategy
import random.DefaultStrategy
import random.RandomSource

/**
 * 不同版本的行为适配器，按系统版本选择 random.RandomSource 的实现
 */
open class SdkAwareSuppressor : ThrowableSuppressor() {

    /**
     * Off Android sdkInt is null, so LegacyStrategy is chosen.
     */
    final override fun createStrategy(): RandomSource = when {
        // SDK 版本已知且低于 34 时用 DefaultStrategy，否则用 LegacyStrategy
        SdkVersion.sdkInt != null && SdkVersion.sdkInt < 34 -> DefaultStrategy()
        else -> LegacyStrategy()
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT").get(null)
        }.getOrNull().let { if (it is Int && it > 0) it else null }
    }
}
