package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrobex.motionpro.business.lottery.view.LotteryNumberView;

/**
 * Typed handle to the cash header layout, exposing its earn labels, rolling number view and
 * withdraw-left text.
 */
public final class ViewLotteryDTopCashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cashEarn;

  @NonNull
  public final TextView cashEarnNumber;

  @NonNull
  public final LotteryNumberView cashNumber;

  @NonNull
  public final TextView cashWithdrawLeft;

  /**
   * Every argument is stored as given; the caller must pass the ConstraintLayout that actually
   * contains the four child views.
   */
  public ViewLotteryDTopCashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashEarn,
      @NonNull TextView cashEarnNumber, @NonNull LotteryNumberView cashNumber,
      @NonNull TextView cashWithdrawLeft) {
    this.rootView = rootView;
    this.cashEarn = cashEarn;
    this.cashEarnNumber = cashEarnNumber;
    this.cashNumber = cashNumber;
    this.cashWithdrawLeft = cashWithdrawLeft;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
