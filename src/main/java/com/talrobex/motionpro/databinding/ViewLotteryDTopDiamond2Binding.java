package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrobex.motionpro.business.lottery.view.LotteryNumberView;

/**
 * Typed handle to a diamond header layout, holding a label, a rolling number view and a divider.
 */
public final class ViewLotteryDTopDiamond2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final LotteryNumberView lotteryNumber;

  @NonNull
  public final View divider;

  /**
   * The number view comes before the label here, unlike the field order, so positional callers
   * must follow this signature.
   */
  public ViewLotteryDTopDiamond2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LotteryNumberView lotteryNumber, @NonNull TextView label, @NonNull View divider) {
    this.rootView = rootView;
    this.lotteryNumber = lotteryNumber;
    this.label = label;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
