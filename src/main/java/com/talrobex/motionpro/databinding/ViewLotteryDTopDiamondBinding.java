/*
 * Builds a typed handle to the view_lottery_d_top_diamond layout, with the three-argument inflate
 * doing every lookup itself inside a labelled block. Before each search the block records the id
 * in a local, and the first null result breaks out to throw a NullPointerException naming that id.
 * Ten ids are checked, but the binding keeps only six children plus the root; diamond_earn,
 * diamond_left and both guidelines must still exist for inflation to succeed. The two-argument
 * inflate forwards with attachment requested.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.motion.R;
import com.talrobex.motionpro.business.lottery.view.LotteryNumberView;

public final class ViewLotteryDTopDiamondBinding implements ViewBinding {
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

  @NonNull
  public final TextView diamondEarnNumber;

  @NonNull
  public final TextView diamondLeftNumber;

  /**
   * Takes the six kept children in the order inflate passes them; views looked up only as presence
   * checks have no field.
   */
  public ViewLotteryDTopDiamondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cashEarn, @NonNull TextView cashEarnNumber,
      @NonNull LotteryNumberView cashNumber, @NonNull TextView cashWithdrawLeft,
      @NonNull TextView diamondEarnNumber, @NonNull TextView diamondLeftNumber) {
    this.rootView = rootView;
    this.cashEarn = cashEarn;
    this.cashEarnNumber = cashEarnNumber;
    this.cashNumber = cashNumber;
    this.cashWithdrawLeft = cashWithdrawLeft;
    this.diamondEarnNumber = diamondEarnNumber;
    this.diamondLeftNumber = diamondLeftNumber;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The form the lottery dialog calls. Inflates the diamond header and adds it to the parent when
   * attachToParent is true and a parent is given. It throws if any required child id is
   * missing from the inflated tree.
   */
  @NonNull
  public static ViewLotteryDTopDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the attach step below can be skipped; parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.view_lottery_d_top_diamond, parent, false);
    // Attachment needs both the flag and a non-null parent; otherwise the root is returned
    // detached.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }

    // id always holds the id being searched, so after a break it names the view that was not
    // found.
    int id;
    // Example: if diamond_left is absent, the six earlier lookups pass, id is R.id.diamond_left at
    // the break, and the exception message ends with that resource's name.
    missingId: {
      id = R.id.cash_earn;
      TextView cashEarn = ViewBindings.findChildViewById(root, id);
      if (cashEarn == null) {
        break missingId;
      }

      id = R.id.cash_earn_number;
      TextView cashEarnNumber = ViewBindings.findChildViewById(root, id);
      if (cashEarnNumber == null) {
        break missingId;
      }

      id = R.id.cash_number;
      LotteryNumberView cashNumber = ViewBindings.findChildViewById(root, id);
      if (cashNumber == null) {
        break missingId;
      }

      id = R.id.cash_withdraw_left;
      TextView cashWithdrawLeft = ViewBindings.findChildViewById(root, id);
      if (cashWithdrawLeft == null) {
        break missingId;
      }

      // diamond_earn, like diamond_left below, is checked for presence only and not stored in the
      // binding.
      id = R.id.diamond_earn;
      TextView diamondEarn = ViewBindings.findChildViewById(root, id);
      if (diamondEarn == null) {
        break missingId;
      }

      id = R.id.diamond_earn_number;
      TextView diamondEarnNumber = ViewBindings.findChildViewById(root, id);
      if (diamondEarnNumber == null) {
        break missingId;
      }

      id = R.id.diamond_left;
      TextView diamondLeft = ViewBindings.findChildViewById(root, id);
      if (diamondLeft == null) {
        break missingId;
      }

      id = R.id.diamond_left_number;
      TextView diamondLeftNumber = ViewBindings.findChildViewById(root, id);
      if (diamondLeftNumber == null) {
        break missingId;
      }

      // Both guidelines are checked for presence only; a layout lacking either fails inflation.
      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(root, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(root, id);
      if (guideRight == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires a ConstraintLayout root.
      return new ViewLotteryDTopDiamondBinding((ConstraintLayout) root, cashEarn, cashEarnNumber,
          cashNumber, cashWithdrawLeft, diamondEarnNumber, diamondLeftNumber);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the diamond header and adds the layout to parent when one is given.
   */
  @NonNull
  public static ViewLotteryDTopDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is fixed to true, so the view joins parent whenever parent is non-null and
    // stays detached when it is null.
    return inflate(inflater, parent, true);
  }
}
