/*
 * Creates a Handler for a Looper that posts asynchronous messages, and when the object initialises
 * it tries once to wrap such a handler for the main Looper in a HandlerContext. createMainHandler
 * picks how to build the handler by SDK level. tryHandler catches any failure, passes it to
 * AdExtractor.createFailure and returns null.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import common.AdExtractor

/**
 *
 * 主线程处理器工场
 *
 * @ClassName:      MainHandlerFactory
 */
object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // 预先为主线程Looper创建调度器，创建失败时结果为null
        tryHandler()
    }

    /**
     * 为指定Looper创建异步Handler（通过反射调用隐藏的API）
     */
    @JvmStatic
    @VisibleForTesting
    fun createMainHandler(looper: Looper): Handler {
        return when {
            // From API 28 the static createAsync is called by reflection, and a failure here
            // reaches the caller.
            Build.VERSION.SDK_INT >= 28 -> Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler

            else -> try {
                // Older releases use the three-argument constructor with async set to true.
                Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }


    /**
     * 试着返回一个处理器
     *
     * @return
     */
    private fun tryHandler(): DelayedDispatcher? {
        return try {
            HandlerContext(createMainHandler(Looper.getMainLooper()), null, false)
        } catch (e: Throwable) {
            AdExtractor.createFailure(e)
        }.run {
            // Anything other than a HandlerContext, such as the failure value, becomes null.
            if (this is HandlerContext) this else null
        }
    }


}
