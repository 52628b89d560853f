/*
 * Binds the view_splash_privacy_motion layout through one inflate method that inflates the tree
 * detached, optionally adds it to parent, then looks up eight ids in a labelled block. id is
 * reassigned before every lookup, so the first missing view breaks out of the block and the
 * NullPointerException names it. Only five children reach the binding's fields; the two guidelines
 * and the scroll view must exist but are not kept.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.motion.R;

public final class ViewSplashPrivacyMotionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyContent;

  @NonNull
  public final TextView privacyDescription;

  @NonNull
  public final Button privacyNoButton;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final Button privacyYesButton;

  /**
   * Takes the five kept children in the order inflate supplies them.
   */
  public ViewSplashPrivacyMotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyContent, @NonNull TextView privacyDescription,
      @NonNull Button privacyNoButton, @NonNull TextView privacyTitle,
      @NonNull Button privacyYesButton) {
    this.rootView = rootView;
    this.privacyContent = privacyContent;
    this.privacyDescription = privacyDescription;
    this.privacyNoButton = privacyNoButton;
    this.privacyTitle = privacyTitle;
    this.privacyYesButton = privacyYesButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSplashPrivacyMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate: parent contributes layout parameters only.
    View root = inflater.inflate(R.layout.view_splash_privacy_motion, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }

    // Example: if privacy_content_scroll is absent, the two earlier lookups succeed, id is left at
    // R.id.privacy_content_scroll, and the break leads to the exception naming it.
    int id;
    missingId: {
      id = R.id.left_guide;
      Guideline leftGuide = ViewBindings.findChildViewById(root, id);
      if (leftGuide == null) {
        break missingId;
      }

      id = R.id.privacy_content;
      TextView privacyContent = ViewBindings.findChildViewById(root, id);
      if (privacyContent == null) {
        break missingId;
      }

      // Checked for presence only; the ScrollView is not stored.
      id = R.id.privacy_content_scroll;
      ScrollView privacyContentScroll = ViewBindings.findChildViewById(root, id);
      if (privacyContentScroll == null) {
        break missingId;
      }

      id = R.id.privacy_description;
      TextView privacyDescription = ViewBindings.findChildViewById(root, id);
      if (privacyDescription == null) {
        break missingId;
      }

      id = R.id.privacy_no_btn;
      Button privacyNoButton = ViewBindings.findChildViewById(root, id);
      if (privacyNoButton == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      TextView privacyTitle = ViewBindings.findChildViewById(root, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.privacy_yes_btn;
      Button privacyYesButton = ViewBindings.findChildViewById(root, id);
      if (privacyYesButton == null) {
        break missingId;
      }

      // Last check; once it passes, the return below runs and only the root cast to
      // ConstraintLayout can still fail.
      id = R.id.right_guide;
      Guideline rightGuide = ViewBindings.findChildViewById(root, id);
      if (rightGuide == null) {
        break missingId;
      }

      return new ViewSplashPrivacyMotionBinding((ConstraintLayout) root, privacyContent,
          privacyDescription, privacyNoButton, privacyTitle, privacyYesButton);
    }
    // Reached only through a break, so id is the one that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
