package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrobex.motionpro.business.lottery.view.LotteryNumberView;

/**
 * Typed handle to the points header, holding its title, earned and remaining labels, and the
 * rolling number view.
 */
public final class ViewLotteryDTopPointBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pointEarn;

  @NonNull
  public final TextView pointEarnNumber;

  @NonNull
  public final TextView pointLeft;

  @NonNull
  public final LotteryNumberView pointNumber;

  @NonNull
  public final TextView pointTitle;

  /**
   * The argument order (earn, number, earnNumber, left, title) differs from the field order.
   * Callers passing arguments by position must follow this order.
   */
  public ViewLotteryDTopPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pointEarn, @NonNull LotteryNumberView pointNumber,
      @NonNull TextView pointEarnNumber, @NonNull TextView pointLeft,
      @NonNull TextView pointTitle) {
    this.rootView = rootView;
    this.pointEarn = pointEarn;
    this.pointNumber = pointNumber;
    this.pointEarnNumber = pointEarnNumber;
    this.pointLeft = pointLeft;
    this.pointTitle = pointTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
