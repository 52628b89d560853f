/*
 * View that fills itself with a tinted background and inflates the reward-video close layout as
 * its child; setCloseClickListener attaches the given listener to the view with id close inside
 * that layout.
 */
package app.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;

public final class RewardCloseView extends FrameLayout {

    public RewardCloseView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#80000000"));
        LayoutInflater.from(context).inflate(R.layout.layout_reward_video_close, this, true);
    }

    public void setCloseClickListener(OnClickListener listener) {
        findViewById(R.id.close).setOnClickListener(listener);
    }
}
