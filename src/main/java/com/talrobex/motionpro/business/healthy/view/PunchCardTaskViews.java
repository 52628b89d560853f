/*
 * A panel of eight task tiles, found by id in one inflated layout, each given a click handler
 * built from this panel and the tile's position, plus seven arrow images. Colours, icons and a
 * text flag come from XML attributes or from setters and are kept in fields. refreshItem reads
 * those fields and the itemTexts array to draw one tile as done, locked or plain. The setters only
 * store values, so a tile changes on screen only when refreshItem runs after them.
 */
package com.talrobex.motionpro.business.healthy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.health.ttazl1hd2f.R;
import punchcard.view.PunchCardClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * punch card view with eight items
 */

public class PunchCardTaskViews extends ConstraintLayout {
    /**
     * 定义回调接口
     */
    public interface ItemClickListener {
    }

    public ItemClickListener itemClickListener;
    /**
     * Fixed at eight slots to match the eight tile ids looked up in the constructor; refreshItem
     * uses the same index here and in itemTexts.
     */
    public final PunchCardTaskView[] items = new PunchCardTaskView[8];

    public int colorBackground;
    public int lockBackgroundColor;

    public Drawable iconDrawable;
    public Drawable icon2Drawable;
    public Drawable doneDrawable;
    public Drawable lockDrawable;
    public Drawable nextDrawable;

    /**
     * Labels by tile position; refreshItem reads itemTexts[index], so a replacement array must
     * hold an entry for every tile that gets refreshed.
     */
    public String[] itemTexts = new String[8];

    /**
     * When false, a done tile hides its bottom text; when true, the text stays visible.
     */
    public boolean itemDoneNoShowTopText;

    public PunchCardTaskViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without attributes the colours stay 0, the drawables stay null and the flag stays false
        // until setters change them.
        if (null != attrs) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.PunchCardTaskViews);

            // Attributes are read by position within R.styleable.PunchCardTaskViews, so these
            // indices must keep matching that array's order; a missing colour falls back to white.
            colorBackground = t.getColor(0, ContextCompat.getColor(context, R.color.white));
            lockBackgroundColor = t.getColor(5, ContextCompat.getColor(context, R.color.white));

            iconDrawable = t.getDrawable(3);
            icon2Drawable = t.getDrawable(4);
            doneDrawable  =t.getDrawable(1);
            lockDrawable =t.getDrawable(6);
            nextDrawable =t.getDrawable(7);

            itemDoneNoShowTopText =t.getBoolean(2,false);
            // Hands the TypedArray back to the framework once every value has been copied out.
            t.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_punch_card_view, this, true);
        items[0] = findViewById(R.id.task_drink_1);
        items[1] = findViewById(R.id.task_drink_2);
        items[2] = findViewById(R.id.task_drink_3);
        items[3] = findViewById(R.id.task_drink_4);
        items[4] = findViewById(R.id.task_drink_5);
        items[5] = findViewById(R.id.task_drink_6);
        items[6] = findViewById(R.id.task_drink_7);
        items[7] = findViewById(R.id.task_drink_8);
        // The arrows receive nextDrawable only here, so calling setImgNext after construction
        // leaves them unchanged.
        List<ImageView> nextList = new ArrayList<>();
        nextList.add(findViewById(R.id.task_drink_1_n));
        nextList.add(findViewById(R.id.task_drink_2_n));
        nextList.add(findViewById(R.id.task_drink_3_n));
        nextList.add(findViewById(R.id.task_drink_4_n));
        nextList.add(findViewById(R.id.task_drink_5_n));
        nextList.add(findViewById(R.id.task_drink_6_n));
        nextList.add(findViewById(R.id.task_drink_7_n));
        for (ImageView next : nextList) {
            next.setImageDrawable(nextDrawable);
        }
        // Each tile gets its own PunchCardClickListener, built from this panel and that tile's
        // index.
        for (int index = 0, len = items.length; index < len; index++) {
            items[index].setOnClickListener(new PunchCardClickListener(this, index));
        }
    }

    /**
     * @param checkId 1 done / 0 locked / otherwise plain
     */
    public final void refreshItem(int index, int checkId) {
        // Indices past the last tile are ignored; for example, index 8 returns without any change.
        if (index >= items.length) {
            return;
        }
        PunchCardTaskView item = items[index];
        // Done: the tile shows the second icon and the done mark, and clears any lock overlay left
        // over from an earlier locked state.
        if (1 == checkId) {
            item.showItem(icon2Drawable,itemTexts[index]);
            item.doneIcon.setVisibility(VISIBLE);
            item.lockBackground.setVisibility(GONE);
            item.lockIcon.setVisibility(GONE);
            item.doneIcon.setImageDrawable(doneDrawable);
            if(!itemDoneNoShowTopText){
                item.bottomText.setVisibility(GONE);
            }
        } else if (checkId == 0) {
            // Locked: the tile shows the first icon, with the lock icon drawn over a background
            // tinted in lockBackgroundColor.
            item.showItem(iconDrawable,itemTexts[index]);
            item.doneIcon.setVisibility(GONE);
            item.lockIcon.setVisibility(VISIBLE);
            item.lockBackground.setVisibility(VISIBLE);
            item.lockIcon.setImageDrawable(lockDrawable);
            item.lockBackground.setBackgroundColor(lockBackgroundColor);
        } else {
            // Any other checkId, such as 2, keeps the plain state that showItem set up.
            item.showItem(iconDrawable,itemTexts[index]);
        }
        // Runs in every branch, so each refresh also repaints the tile background.
        item.setBackgroundColor(colorBackground);
    }




    public void setOnClickItemListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Keeps the caller's own array rather than a copy, so later edits to it appear on the next
     * refresh.
     */
    public void setItemTextStrings(String[] strings) {
        itemTexts = strings;
    }

    /**
     * Like the setters below, this only stores the value; call refreshItem to see it.
     */
    public void setColorBackground(int colorBackground){
        this.colorBackground = colorBackground;
    }

    public void setColorLockBackground(int lockBackgroundColor){
        this.lockBackgroundColor = lockBackgroundColor;
    }

    public void setImgIcon(Drawable iconDrawable){
        this.iconDrawable = iconDrawable;
    }

    public void setImgIcon2(Drawable icon2Drawable){
        this.icon2Drawable = icon2Drawable;
    }

    public void setImgDone(Drawable doneDrawable){
        this.doneDrawable = doneDrawable;
    }

    public void setImgLock(Drawable lockDrawable){
        this.lockDrawable = lockDrawable;
    }

    public void setImgNext(Drawable nextDrawable){
        this.nextDrawable = nextDrawable;
    }


    public void setItemDoneNoShowTopText(boolean itemDoneNoShowTopText){
        this.itemDoneNoShowTopText = itemDoneNoShowTopText;
    }
}
