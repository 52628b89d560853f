/*
 * Routes clicks from many unrelated dialogs, fragments and activities through one
 * View.OnClickListener. The constructor stores the owning object and an integer type, and onClick
 * casts that object to the class the type expects and runs its action. Most branches report a
 * statistics event, then dismiss a dialog or start an activity. Type 3 launches a coroutine that
 * looks for an exit ad through one of three cache paths, then shows it or exits. Type 8 renders a
 * share view into an image file in the cache directory and offers it through a chooser, and any
 * type other than 0 to 14 is treated as a BrowserFragment.
 */
package app.bonus.dialog

import ads.core.AdConfigManager
import adsdk.AdManager
import ads.core.BaseAd
import dispatch.StyleCatalog
import analytics.StatManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.ad.cache.EventDispatcher
import app.calendar.DividendDialog
import com.talrobex.ad.cache.AdCacheManager
import com.talrobex.motionpro.business.bonus.BonusTipActivity
import com.talrobex.motionpro.business.main.task.TestActivity
import com.talrobex.motionpro.business.main.task.dialog.SignDialog
import com.talrobex.motionpro.business.store.HomeFragment
import com.talrobex.motionpro.business.store.MineFragment
import com.talrobex.motionpro.business.store.StoreMainActivity
import com.talrobex.motionpro.business.store.StoreWalkActivity
import com.talrobex.motionpro.business.web.BrowserActivity
import com.talrobex.motionpro.business.web.BrowserFragment
import com.talrobex.newad.NewAdCache
import com.talrobex.welvinex.cheating.CheatChecker
import prompt.ConfirmDialog
import exit.ExitConfirmDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import lottery.dialog.LotteryCashExchDialog
import lottery.dialog.ResultPointGetGoldDialog
import mine.MineMenuHolder
import mine.MineNoticeDialog
import mine.MineTipDialog
import serverapi.PageUrls
import taskreward.BonusEventTipsDialog
import reward.HighTwentyRewardDialog

/**
 * Shared click listener for several dialogs and screens; [clickType] selects
 * the action that is applied to [target].
 */
class BonusDialogClickListener(
    val target: Any,
    val clickType: Int
) : View.OnClickListener {

    /**
     * Only type 0 has a named constant; branches 1 to 14 match bare integers, so a caller must
     * pass the number that fits the class of its target.
     */
    companion object {
        const val CLICK_TYPE_GOLD_CLOSE = 0
    }

    /**
     * Each branch casts target to the class its type implies and throws ClassCastException if it
     * is another class; v is never read, so the same listener works on any view.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            // Closing the style-1 dialog still opens BonusRewardDialog with the same amount,
            // exactly as its claimBonus does, after the close event is reported.
            CLICK_TYPE_GOLD_CLOSE -> {
                (target as BonusStyle1Dialog).run {
                    reportEvent("gold_close")
                    BonusRewardDialog(owner as BonusTipActivity, bonusAmount).showDialog()
                }
            }
            // Types 1 and 2 call resumeWaiting on the dialog before dismissing it.
            1 -> (target as LotteryCashExchDialog).run {
                resumeWaiting()
                dismiss()
            }
            2 -> (target as ResultPointGetGoldDialog).run {
                resumeWaiting()
                dismiss()
            }
            // The exit click runs on the main thread in the app's scope, so the ad lookup below can
            // wait for a load without freezing the screen.
            3 -> EventDispatcher.scope.launch(Dispatchers.Main) {
                // The cast happens inside the coroutine, so a wrong target type fails there rather
                // than in onClick itself.
                val dialog = target as ExitConfirmDialog
                StatManager.getInstance().onEvent("tuichu_event", "tuichu_click_go")
                val loader = dialog.adLoader
                // Stays null unless every guard below passes and one source returns an ad; null
                // leads to onExit instead of showing an ad.
                var preloadAd: BaseAd? = null
                // A lookup runs only when the loader is not destroyed, the ad config is enabled
                // and the loader holds no current ad; otherwise the dialog exits directly.
                if (!loader.destroyed && AdManager.Holder.INSTANCE.isConfigEnabled() && loader.currentAd == null) {
                    // A position blocked by CheatChecker skips every source and only logs.
                    if (CheatChecker.Holder.INSTANCE.isAdBlocked(loader.adPos)) {
                        Logger.d(
                            "ad_log",
                            "${loader.eventId}: getPreloadAd \u88ab\u53cd\u4f5c\u5f0a\u914d\u7f6e\u5c4f\u853d\u4e86"
                        )
                    } else {
                        val adManager = AdConfigManager.InstanceHolder.instance
                        // Sources are tried in priority order: NewAdCache when splash timing is
                        // on, else AdCacheManager when caching is enabled, else the ad the loader
                        // already preloaded.
                        if (adManager.isUseSplashTime()) {
                            // Loader fields are copied into locals before the switch to the IO
                            // dispatcher.
                            val adPos = loader.adPos
                            val eventId = loader.eventId
                            val context = loader.context
                            val loadIfMissing = loader.needCheckCache
                            // The click waits off the main thread until NewAdCache returns, which
                            // may include a fresh load when loadIfMissing is true.
                            val cachedAd: BaseAd? = withContext(Dispatchers.IO) {
                                // take runs first; load runs only when take returns null and
                                // loadIfMissing is true, so a miss with loadIfMissing false gives
                                // null.
                                NewAdCache.take(adPos, eventId, emptySet())
                                    ?: if (loadIfMissing) NewAdCache.load(adPos, eventId, context, emptySet()) else null
                            }
                            // The show moment passed while loading: return the ad to the cache
                            if (loader.destroyed && cachedAd != null) {
                                Logger.d(
                                    "ad_log",
                                    "$eventId -> \u5c55\u793a\u65f6\u673a\u9519\u8fc7\u4e86\uff0c\u653e\u56de\u7f13\u5b58"
                                )
                                // The ad goes to StyleCatalog with the put_back tag and preloadAd
                                // stays null, so the dialog exits without showing it.
                                StyleCatalog.saveAd(cachedAd, "put_back", eventId)
                            } else {
                                preloadAd = cachedAd
                            }
                        } else if (adManager.isCacheEnabled()) {
                            val adPos = loader.adPos
                            // Unlike the NewAdCache path, this lookup is not moved off the main
                            // dispatcher.
                            preloadAd = AdCacheManager.Holder.instance.directUseCache(
                                adPos,
                                loader.adConfig,
                                loader.eventId
                            )
                        } else {
                            preloadAd = loader.preloadAd
                        }
                    }
                }
                Logger.d("ExitConfirm", "click exit preloadAd:$preloadAd")
                // Either the loader shows the ad or onExit runs; in both cases the dialog is
                // dismissed afterwards.
                if (preloadAd != null) {
                    dialog.adLoader.showAd(preloadAd)
                } else {
                    dialog.onExit()
                }
                dialog.dismiss()
            }
            4 -> (target as TestActivity).run {
                // Type 4 only refreshes the task center, with no event and no dismiss.
                taskCenterImp.refresh()
            }
            5 -> (target as HighTwentyRewardDialog).run {
                reportEvent("task_20_show_click")
                // receiveReward runs in the host's lifecycleScope, so it is cancelled if the host
                // is destroyed before it finishes.
                host.lifecycleScope.launch { receiveReward() }
            }
            6 -> (target as BonusEventTipsDialog).run {
                StatManager.getInstance().onEvent("bonous_event_tips", "bonous_click")
                dismiss()
            }
            7 -> (target as SignDialog).run {
                dismiss()
            }
            8 -> {
                val dialog = target as DividendDialog
                // shareMode only picks which event is sent; the share flow below is the same in
                // both modes.
                if (dialog.shareMode) {
                    StatManager.getInstance().onEvent("task_cash_share", "task_cash_show_click")
                } else {
                    StatManager.getInstance().onEvent("bonous_event", "bonous_click_share")
                }
                // Render the share layout off-screen into a bitmap
                val displayMetrics: DisplayMetrics = dialog.context.resources.displayMetrics
                // The width passed to measure is 80% of the screen width, e.g. (1080 *
                // 0.8).toInt() = 864 on a 1080-pixel-wide display; the height passed is the full
                // screen height.
                val widthSpec = View.MeasureSpec.makeMeasureSpec((displayMetrics.widthPixels * 0.8).toInt(), Int.MIN_VALUE)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, Int.MIN_VALUE)
                val shareView = dialog.shareBinding.wholeBackground
                shareView.measure(widthSpec, heightSpec)
                // Laying out at (0,0) with the measured size gives the view a width and height
                // even when it is not attached, which createBitmap needs; a zero size would make
                // createBitmap throw.
                shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)
                val bitmap = Bitmap.createBitmap(shareView.width, shareView.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                shareView.layout(shareView.left, shareView.top, shareView.right, shareView.bottom)
                shareView.draw(canvas)
                Logger.d("DividendDialog", "bitmap\u7684\u5927\u5c0f " + bitmap.height)
                val context = dialog.context
                val dir = File(context.cacheDir, "images")
                dir.mkdirs()
                // The millisecond timestamp gives each share its own file name, so an earlier
                // image is not overwritten.
                var imageFile: File? = File(dir, "shared_image_" + System.currentTimeMillis() + ".png")
                var stream: FileOutputStream? = null
                // Any failure while opening or writing sets imageFile to null, which skips the
                // share intent; the stream is closed in finally either way.
                try {
                    stream = FileOutputStream(imageFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                } catch (e: Exception) {
                    e.printStackTrace()
                    imageFile = null
                } finally {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Logs null for the length when writing failed.
                Logger.d("DividendDialog", "\u6587\u4ef6\u8def\u5f84\u7684\u5927\u5c0f " + imageFile?.length())
                if (imageFile != null) {
                    val shareContext = dialog.context
                    // getUriForFile turns the cache file into a content URI under this authority
                    // so the receiving app can read it; it throws IllegalArgumentException if the
                    // provider's configuration does not cover the path.
                    val uriForFile: Uri = FileProvider.getUriForFile(
                        shareContext,
                        "com.health.ttazl1hd2f.fileprovider",
                        imageFile
                    )
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.STREAM", uriForFile)
                    intent.type = "image/jpeg"
                    intent.addFlags(1)
                    // The chooser makes the user pick a target app on each share.
                    shareContext.startActivity(Intent.createChooser(intent, "\u5206\u4eab\u5230"))
                }
                // The dialog is dismissed whether or not the image was written and shared.
                dialog.dismiss()
            }
            9 -> (target as HomeFragment).run {
                // The walk screen opens only when checkStepPermission(true) returns false.
                if (!(activity as StoreMainActivity).checkStepPermission(true)) {
                    startActivity(Intent(requireContext(), StoreWalkActivity::class.java))
                }
            }
            10 -> (target as MineFragment).run {
                // Types 10 and 14 open the same privacy policy page; type 14 starts it from the
                // holder's host and also reports an event.
                startActivity(BrowserActivity.newIntent(PageUrls.privacyPolicyUrl))
            }
            11 -> (target as ConfirmDialog).run {
                // onConfirm runs before dismiss, so the callback runs while the dialog is still
                // showing.
                onConfirm.invoke()
                dismiss()
            }
            12 -> (target as MineTipDialog).run {
                dismiss()
            }
            13 -> (target as MineNoticeDialog).run {
                dismiss()
            }
            14 -> (target as MineMenuHolder).run {
                StatManager.getInstance().onEvent("personal_centert", "personal_click_privacy")
                host.startActivity(BrowserActivity.newIntent(PageUrls.privacyPolicyUrl))
            }
            else -> (target as BrowserFragment).naviBar.dismiss()
        }
    }
}
