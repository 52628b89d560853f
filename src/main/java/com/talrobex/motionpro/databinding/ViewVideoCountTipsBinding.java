/*
 * A ViewBinding whose only field, the FrameLayout root, is public and set by callers; getRoot
 * returns whatever it holds.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewVideoCountTipsBinding implements ViewBinding {
  @NonNull
  public FrameLayout root;

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
