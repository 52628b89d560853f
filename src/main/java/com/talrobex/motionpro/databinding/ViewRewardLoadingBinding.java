/*
 * Wraps a ConstraintLayout root and its ProgressBar; with no inflate method, callers inflate the
 * layout themselves and pass the root to bind.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewRewardLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar rewardLoadingProgress;

  public ViewRewardLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.rewardLoadingProgress = progressBar;
  }

  @NonNull
  public static ViewRewardLoadingBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout; the ProgressBar comes from findViewById on that root by
    // reward_loading_progress.
    return new ViewRewardLoadingBinding((ConstraintLayout) rootView,
        rootView.findViewById(com.health.ttazl1hd2f.R.id.reward_loading_progress));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
