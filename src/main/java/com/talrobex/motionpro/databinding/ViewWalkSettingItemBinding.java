/*
 * Binds an already inflated item view: bind resolves four children by id inside a labelled block,
 * with id tracking the current lookup. The first child not found breaks out of the block and
 * triggers a NullPointerException carrying that id's resource name; otherwise all four, with the
 * root cast to ConstraintLayout, go into the binding.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.motion.R;

public final class ViewWalkSettingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final TextView number;

  public ViewWalkSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull TextView description, @NonNull ImageView minus, @NonNull TextView number) {
    this.rootView = rootView;
    this.add = add;
    this.description = description;
    this.minus = minus;
    this.number = number;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalkSettingItemBinding bind(@NonNull View rootView) {
    // Order is add, description, minus, number; if both minus and number are missing, minus is the
    // one reported.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = com.health.motion.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.health.motion.R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = com.health.motion.R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails if rootView is not a
      // ConstraintLayout.
      return new ViewWalkSettingItemBinding((ConstraintLayout) rootView, add, description, minus,
          number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
