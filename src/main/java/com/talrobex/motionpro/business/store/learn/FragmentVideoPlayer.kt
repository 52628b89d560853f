package com.talrobex.motionpro.business.store.learn

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import com.talrobex.framework.base.BaseFragment

/**
 * Plays one walking tip's video over the whole screen, with its description below; back closes it.
 */
class FragmentVideoPlayer : BaseFragment() {
    companion object {
        fun create(describe: String, url: String): FragmentVideoPlayer {
            val fragment = FragmentVideoPlayer()
            fragment.arguments = Bundle().apply {
                putString("describe", describe)
                putString("url", url)
            }
            return fragment
        }
    }

    private var videoView: VideoView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.BLACK)
        // Taps must not reach the list below.
        root.isClickable = true
        val video = VideoView(context)
        root.addView(video, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val describe = TextView(context)
        describe.setTextColor(Color.WHITE)
        describe.setPadding(32, 32, 32, 64)
        describe.text = requireArguments().getString("describe")
        root.addView(describe, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        video.setMediaController(MediaController(context))
        video.setVideoPath(requireArguments().getString("url"))
        video.start()
        videoView = video
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoView?.stopPlayback()
        videoView = null
    }
}
