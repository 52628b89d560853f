/*
 * Routes suppressed-exception recording to the ThrowableHandler parent when the SDK level is known
 * and below 19, and otherwise to Throwable.addSuppressed directly.
 */
package app.compat

import platform.ThrowableHandler

/**
 * 不同版本的行为适配器，基于 platform.ThrowableHandler
 */
open class ThrowableSuppressor : ThrowableHandler() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        when {
            // SDK 版本已知且低于 19 时交给父类处理
            SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19 -> super.addSuppressed(cause, exception)
            else -> cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            // SDK_INT is read by reflection, so this also works off Android: a missing class, any
            // failure or a non-positive value gives null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT").get(null)
        }.getOrNull().let { if (it is Int && it > 0) it else null }
    }
}
