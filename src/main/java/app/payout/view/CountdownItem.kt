/*
 * Drives a once-a-second tick: start runs tickTask at once, and the task reposts itself every 1000
 * ms until stop cancels the pending post.
 */
package app.payout.view

import android.view.View
import app.concurrent.UiThreads

abstract class CountdownItem {

    abstract fun onTick(count: Int)

    abstract fun createView(): View

    @JvmField
    var counter = 0

    /**
     * 回调当前计数，一秒后再次执行，并自增计数
     */
    @JvmField
    val tickTask: Runnable = Runnable {
        val runnable = tickTask
        onTick(counter)
        UiThreads.postDelayed(runnable, 1000)
        // The counter is never reset, so restarting resumes the count where it stopped.
        counter++
    }

    fun start() {
        tickTask.run()
    }

    fun stop() {
        UiThreads.cancelOnUi(tickTask)
    }

}
