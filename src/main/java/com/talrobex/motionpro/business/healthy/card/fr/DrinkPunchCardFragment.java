/*
 * Drink-water punch card. It supplies eight 90-minute sections from 07:00 to 19:00, plus the drink
 * styling and descriptions, and renders what the base refresh computes. updateUi shows the chosen
 * section's text, switches the button between an active state and a countdown, and maps each
 * stored section state to an item display state. The button, countdown, handler, task views and
 * navigation bar are members of BaseRecord1Fragment.
 */
package com.talrobex.motionpro.business.healthy.card.fr;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.healthy.card.SettingPunchCardActivity;

import java.util.ArrayList;

import app.core.AppGlobals;

public class DrinkPunchCardFragment extends BaseRecord1Fragment {

    public String[] descriptions;

    public DrinkPunchCardFragment() {
        Resources resources = AppGlobals.appContext.getResources();
        // Loaded from the application context, so it is available before the fragment attaches.
        // onItemClicked indexes it by section position, so it needs at least eight entries.
        descriptions = resources.getStringArray(R.array.task_drink_des);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            boolean needNav = getArguments().getBoolean("need_nav");
            // Reads false when the argument is absent, leaving the left button unchanged.
            if (needNav) {
                 naviBar.setLeftBtnResource(0);
            }
        }
    }

    @Override
    public final void onSettingsClicked() {
        startActivity(new Intent(requireContext(), SettingPunchCardActivity.class)
                .putExtra("extra_type", 0));
    }

    @Override
    public final SectionStyle getStyle() {
        BaseRecord1Fragment.SectionStyle style = new SectionStyle();
        style.titleRes = R.string.task_drink_title;
        style.colorRes = R.color.color_punch_card_drink;
        style.sectionIconRes = R.drawable.icon_drink_section;
        style.buttonTextRes = R.string.task_drink_button;
        style.buttonBackgroundRes = R.drawable.shape_task_punch_btn_drink;
        style.tipRes = R.string.task_drink_tip;
        style.splashRes = R.drawable.icon_drink_splash;
        style.doneIconRes = R.drawable.icon_drint_done_nike;
        style.lockIconRes = R.drawable.icon_drink_lock;
        style.lockColorRes = R.color.color_punch_card_drink_lock;
        style.iconRes = R.drawable.icon_drink;
        style.secondaryIconRes = R.drawable.icon_drink;
        style.enabled = true;
        return style;
    }

    /**
     * Both flags go into the arguments Bundle, where onViewCreated in this class and in the base
     * read them back.
     */
    public static DrinkPunchCardFragment newInstance(boolean isNeedNav, boolean needCheck) {
        DrinkPunchCardFragment fragment = new DrinkPunchCardFragment();
        Bundle args = new Bundle();
        args.putBoolean("need_nav", isNeedNav);
        args.putBoolean("check_login", needCheck);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCardReset() {

    }

    @Override
    public final void updateUi(Boolean showRetry, int index, Pair<Long, Long> sec, int[] sectionState) {
        // Refreshes the section text for the chosen index before the button state is decided.
        onItemClicked(index);
        long now = currentDaySeconds();
        // The button is active only when the day is not over and the chosen section has started.
        if (!showRetry && now >= sec.first) {
            isCountingDown = false;
            drinkButton.setText(style.buttonTextRes);
            drinkButton.getBackground().setLevel(1);
        } else {
            isCountingDown = true;
            // Drops queued messages with what 1 from an earlier refresh before the new countdown
            // starts.
            handler.removeMessages(1);
            long diff;
            if (showRetry) {
                // Counts to tomorrow's first start. For example, at 20:00 (72000) with a 07:00
                // start (25200), 86399 - 72000 + 25200 gives 39599 seconds, about 11 hours.
                diff = toSeconds(23, 59, 59) - now + sec.first;
            } else {
                // Here now is before the start, so the difference is positive.
                diff = sec.first - now;
            }
            drinkButton.getBackground().setLevel(2);
            startCountdown(diff);
        }

        for (int i = 0; i < sectionState.length; i++) {
            // Stored state 1 (punchable) shows as item state 2, stored 2 (done) shows as 1, and 0
            // stays 0.
            switch (sectionState[i]) {
                case 1:
                    // 未录入，可录入
                    taskViews.refreshItem(i, 2);
                    break;
                case 2:
                    // 已录入
                    taskViews.refreshItem(i, 1);
                    break;
                default:
                    taskViews.refreshItem(i, 0);
                    break;
            }
        }
    }

    @Override
    public final void onItemClicked(int position) {
        Pair<Long, Long> section = schedule.sections.get(position);
        // Positions are zero-based, so the label shows position + 1.
        String sectionName = getString(R.string.task_drink_position_replace, position + 1);
        long[] start = splitDuration(section.first);
        // For section 1 the bounds 30600 and 36000 format as 08:30:00 and 10:00:00.
        long[] end = splitDuration(section.second);
        String timeDuration = AppGlobals.appContext.getString(R.string.time_period_replace,
                formatTime(start[0], start[1], start[2]), formatTime(end[0], end[1], end[2]));
        String description = descriptions[position];
        drinkSectionText.setText(getString(R.string.task_section_replace, sectionName, timeDuration, description));
    }

    @Override
    public final SectionSchedule createSchedule() {
        ArrayList<Pair<Long, Long>> sections = new ArrayList<>();
        long[] times = {toSeconds(7, 0, 0),
                toSeconds(8, 30, 0),
                toSeconds(10, 0, 0),
                toSeconds(11, 30, 0),
                toSeconds(13, 0, 0),
                toSeconds(14, 30, 0),
                toSeconds(16, 0, 0),
                toSeconds(17, 30, 0),
                toSeconds(19, 0, 0)};
        // Nine boundaries give eight back-to-back sections, so every time from 07:00 to just
        // before 19:00 falls in one section. That fills the base class's eight state slots.
        for (int i = 0; i < times.length - 1;i++) {
            sections.add(new Pair<>(times[i],times[i+1]));
        }
        return new SectionSchedule(sections);
    }
}
