/*
 * Walks a list of runtime permission items one at a time, showing each item's title and subtitle
 * in a full-screen dialog while the system permission prompt for that item is raised. The object
 * in god must be an Activity or a Fragment: it supplies the dialog's context and is the object
 * through which permissions are requested. currentIndex is the state shared between the two public
 * methods. The caller starts with requestNextPermission and forwards each permission result to
 * handlePermissionResult, which requests the next item and dismisses the dialog once none remain.
 */
package com.talrobex.motionpro.business.store

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.DialogTodayStepPermissionTipsBinding
import dialog.BaseDialog
import logging.Logger

/**
 * Any god that is neither an Activity nor a Fragment fails the cast here at construction. A
 * Fragment that is not attached makes requireContext throw.
 */
class PermissionDialog(val god: Any, val permissionList: List<PermissionItem>) :
    BaseDialog(if (god is Activity) god else (god as Fragment).requireContext(), R.style.common_dialog) {

    val binding by lazy { DialogTodayStepPermissionTipsBinding.inflate(layoutInflater) }
    /**
     * Index of the next item to examine. It only ever increases, so items already passed are never
     * requested again by this dialog.
     */
    var currentIndex = 0

    fun requestNextPermission(): Boolean {
        // Returns false once every item has been passed, which tells handlePermissionResult to
        // dismiss. For example, with one item, after its request currentIndex is 1 and 1 > 0
        // holds.
        if (currentIndex > permissionList.size - 1) {
            Logger.logD("PermissionDis", "已全部展示")
            return false
        }

        // Items already granted are skipped, and currentIndex moves past them too, so a later call
        // starts after them.
        for (i in currentIndex until permissionList.size) {
            val permissionItem = permissionList[i]
            val context = if (god is Activity) god else (god as Fragment).requireContext()
            if (ContextCompat.checkSelfPermission(context, permissionItem.permission) == PackageManager.PERMISSION_GRANTED) {
                // 已经获取权限，跳过
                currentIndex++
                Logger.logD("PermissionDis", "${permissionItem.permission} 已经获取")
                continue
            }

            binding.permissionTitle.setText(permissionItem.titleRes)
            binding.permissionSubtitle.setText(permissionItem.subtitleRes)
            if (god is Activity) {
                ActivityCompat.requestPermissions(god, arrayOf(permissionItem.permission), permissionItem.requestCode)
            } else {
                (god as Fragment).requestPermissions(arrayOf(permissionItem.permission), permissionItem.requestCode)
            }
            // The index advances before the result arrives, so the next requestNextPermission call
            // moves on to the following item.
            currentIndex++
            return true
        }

        Logger.logD("PermissionDis", "已全部展示")
        return false
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request codes that belong to one of the items advance the sequence; other results
        // leave the dialog as it is. The grant results themselves are not inspected.
        if (permissionList.any { it.requestCode == requestCode }) {
            if (!requestNextPermission()) {
                dismiss()
            }
        }
    }

    class PermissionItem {
        val permission = "android.permission.ACTIVITY_RECOGNITION"
        @StringRes val titleRes = R.string.permission_tip_title_motion
        @StringRes val subtitleRes = R.string.permission_tip_subtitle_motion
        val requestCode = 2022
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Logger.logD("PermissionDis", "权限个数 ${permissionList.size}")
    }

    override fun onStart() {
        super.onStart()
        // The window can be null before the dialog is attached, and then no layout change is made.
        val window = window ?: return
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }
}
