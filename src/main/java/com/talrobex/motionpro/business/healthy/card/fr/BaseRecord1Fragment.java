package com.talrobex.motionpro.business.healthy.card.fr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.b_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.motionpro.business.healthy.view.PunchCardTaskViews;

import app.bonus.dialog.CloseClickListener;
import app.record.RecordMessageCallback;

/**
 * Screen of a time-section punch card: the navigation bar, the text of the chosen section, the
 * eight section cells and the record button, which counts down while the next section is not
 * open. The look comes from the subclass's {@link SectionStyle}.
 */
public abstract class BaseRecord1Fragment extends BaseTimeSectionPunchCardFragment {

    /** Colours, images and texts of one kind of card. */
    public static final class SectionStyle {
        public int titleRes;
        public int colorRes;
        public int sectionIconRes;
        public int buttonTextRes;
        public int buttonBackgroundRes;
        public int tipRes;
        public int splashRes;
        public int doneIconRes;
        public int lockIconRes;
        public int lockColorRes;
        public int iconRes;
        public int secondaryIconRes;
        // Shows the settings button in the navigation bar.
        public boolean enabled;
    }

    public NaviBar naviBar;
    public SectionStyle style;
    public TextView drinkButton;
    public TextView drinkSectionText;
    public PunchCardTaskViews taskViews;
    // Message 1 carries the seconds left of the countdown.
    public final Handler handler = new Handler(Looper.getMainLooper(), new RecordMessageCallback(this));
    public boolean isCountingDown;
    public boolean switching;
    // The section whose text is shown after a tap on its cell; -1 when none was tapped.
    public int selectedIndex = -1;

    public abstract SectionStyle getStyle();

    public abstract void onItemClicked(int position);

    public abstract void onSettingsClicked();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_punch_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        style = getStyle();
        naviBar = view.findViewById(R.id.navi_bar);
        drinkSectionText = view.findViewById(R.id.task_drink_section);
        drinkButton = view.findViewById(R.id.task_drink_button);
        taskViews = view.findViewById(R.id.task_drink_sections);

        naviBar.setTitle(getString(style.titleRes));
        if (style.enabled) {
            naviBar.rightButton.setText(R.string.task_setting_drink);
            naviBar.rightButton.setOnClickListener(v -> onSettingsClicked());
        }
        view.findViewById(R.id.task_drink_bg).setBackgroundColor(ContextCompat.getColor(requireContext(), style.colorRes));
        drinkSectionText.setCompoundDrawablesWithIntrinsicBounds(style.sectionIconRes, 0, 0, 0);
        ((TextView) view.findViewById(R.id.walk_drink_task_tip)).setText(style.tipRes);
        drinkButton.setBackgroundResource(style.buttonBackgroundRes);
        drinkButton.setText(style.buttonTextRes);
        // The button records the current section (CloseClickListener case 2).
        drinkButton.setOnClickListener(new CloseClickListener(this, 2));

        taskViews.setImgIcon(ContextCompat.getDrawable(requireContext(), style.iconRes));
        taskViews.setImgIcon2(ContextCompat.getDrawable(requireContext(), style.secondaryIconRes));
        taskViews.setImgDone(ContextCompat.getDrawable(requireContext(), style.doneIconRes));
        taskViews.setImgLock(ContextCompat.getDrawable(requireContext(), style.lockIconRes));
        taskViews.setColorLockBackground(ContextCompat.getColor(requireContext(), style.lockColorRes));
        // Each cell is labelled with the start time of its section.
        String[] texts = new String[schedule.sections.size()];
        for (int i = 0; i < texts.length; i++) {
            long[] start = splitDuration(schedule.sections.get(i).first);
            texts[i] = padTwoDecimal(start[0]) + ":" + padTwoDecimal(start[1]);
        }
        taskViews.setItemTextStrings(texts);
        taskViews.setOnClickItemListener(new b_2(this, 0));
    }

    /** A tap on a section cell shows that section's text. */
    public final void onTaskClick(int position) {
        selectedIndex = position;
        onItemClicked(position);
    }

    /** Runs before the current section is recorded: the countdown, if any, stops. */
    public final void prepareSwitch() {
        handler.removeMessages(1);
    }

    /** Stores the section states, so that a reload keeps what was just recorded. */
    public final void updateItems() {
        saveState();
    }

    /** Shows the seconds left on the button and ticks once a second; at 0 the card reloads. */
    public final void startCountdown(long seconds) {
        handler.removeMessages(1);
        handler.sendMessage(handler.obtainMessage(1, seconds));
    }

    public final void onMsgRecording(Long seconds) {
        if (seconds <= 0) {
            isCountingDown = false;
            refreshUi2(true);
            return;
        }
        long[] left = splitDuration(seconds);
        drinkButton.setText(formatTime(left[0], left[1], left[2]));
        handler.sendMessageDelayed(handler.obtainMessage(1, seconds - 1), 1000);
    }

    @Override
    public void onDestroyView() {
        handler.removeMessages(1);
        super.onDestroyView();
    }
}
