package guide

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import app.concurrent.UiThreads
import logging.Logger

/**
 * Shows guide views (such as payout banners) at the top of a page's content, each stacked below
 * the ones already shown in that window, and removes each after [DURATION_MS].
 */
object TopViewGuide {

    const val DURATION_MS = 5000L

    /** Where a guide goes: the page in front ([WindowGuideTarget]) or a given activity. */
    sealed class GuideTarget {
        class WindowGuideTarget : GuideTarget() {
            companion object {
                @JvmField
                val DEFAULT = WindowGuideTarget()
            }
        }

        /** A given page's window: an activity's, or a dialog's that stands over it. */
        class ActivityGuideTarget(val window: Window) : GuideTarget() {
            constructor(activity: Activity) : this(activity.window)
            constructor(dialog: Dialog) : this(dialog.window!!)
        }
    }

    /** Tracks the resumed page's window; registered at app start ([init]). */
    private class ActivityCallback : Application.ActivityLifecycleCallbacks {
        var topWindow: Window? = null
        val entriesByWindow = HashMap<Window, MutableList<View>>()

        override fun onActivityResumed(activity: Activity) {
            topWindow = activity.window
        }

        override fun onActivityPaused(activity: Activity) {
            if (topWindow == activity.window) topWindow = null
        }

        override fun onActivityDestroyed(activity: Activity) {
            entriesByWindow.remove(activity.window)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    private val activityCallback = ActivityCallback()

    /** Called by the app at start (MotionApplication), so the page in front is known to the first guide. */
    @JvmStatic
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(activityCallback)
    }

    @JvmStatic
    fun show(view: View, target: GuideTarget) {
        val window = when (target) {
            is GuideTarget.WindowGuideTarget -> activityCallback.topWindow
            is GuideTarget.ActivityGuideTarget -> target.window
        }
        if (window == null) {
            Logger.error("TopViewGuide", "err 没有前台页面展示引导View")
            return
        }
        val layout = window.findViewById<View>(android.R.id.content) as? FrameLayout
        if (layout == null) {
            Logger.error("TopViewGuide", "err 无法查找$target android.R.id.content")
            return
        }
        val entries = activityCallback.entriesByWindow.getOrPut(window) { mutableListOf() }
        // Stack the new guide below the ones already shown in this window.
        var topMargin = 0
        entries.forEach { topMargin += it.height }
        entries.add(view)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        layout.addView(view, params)
        UiThreads.postDelayed(Runnable {
            entries.remove(view)
            if (entries.isEmpty() && activityCallback.entriesByWindow[window] === entries) {
                activityCallback.entriesByWindow.remove(window)
            }
            (view.parent as? ViewGroup)?.removeView(view)
        }, DURATION_MS)
    }
}
