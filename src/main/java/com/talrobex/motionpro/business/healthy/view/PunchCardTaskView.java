/*
 * A reusable tile that inflates its own layout and keeps references to a label, an image, a done
 * mark and a lock overlay, which a parent panel switches on and off to show one task's state.
 */
package com.talrobex.motionpro.business.healthy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.health.ttazl1hd2f.R;

public class PunchCardTaskView extends ConstraintLayout {
    public TextView bottomText;
    public ImageView bottomImage;
    public ImageView doneIcon;
    public ImageView lockIcon;
    public View lockBackground;

    public PunchCardTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_punch_card_item, this, true);
        bottomText = findViewById(R.id.punch_item_bottom_text);
        bottomImage = findViewById(R.id.punch_item_bottom_img);
        doneIcon = findViewById(R.id.punch_item_done);
        lockIcon = findViewById(R.id.punch_item_lock);
        lockBackground = findViewById(R.id.punch_item_lock_bg);
    }

    /**
     * Resets the tile to its plain state by hiding the done mark and both lock parts before
     * setting text and icon, so a caller can start from here and turn on only the overlays it
     * needs.
     */
    public final void showItem(Drawable iconDrawable, String itemName) {
        doneIcon.setVisibility(GONE);
        lockBackground.setVisibility(GONE);
        lockIcon.setVisibility(GONE);
        bottomText.setVisibility(VISIBLE);
        bottomText.setText(itemName);
        bottomImage.setImageDrawable(iconDrawable);
    }
}
