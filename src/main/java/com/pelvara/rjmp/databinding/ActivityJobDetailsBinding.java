/*
 * Turns the inflated activity_job_details view tree into a typed holder of the toolbar binding and
 * the four job texts. Both inflate overloads go through bind, which checks each view in turn. If
 * one is not found, bind throws a NullPointerException naming the first missing id, so a returned
 * holder is built only after every lookup has succeeded.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for activity_job_details, rooted at a LinearLayout. Besides the included toolbar it holds
 * the four job texts, which the activity hides one by one when a field is empty.
 */
public final class ActivityJobDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMainBinding appBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEmailAddress;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvName;

  /**
   * Private: bind is the only way in, and it calls this only once every lookup has returned a
   * view.
   */
  private ActivityJobDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMainBinding appBar, @NonNull TextView tvDesc,
      @NonNull TextView tvEmailAddress, @NonNull TextView tvMobileNumber,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tvDesc = tvDesc;
    this.tvEmailAddress = tvEmailAddress;
    this.tvMobileNumber = tvMobileNumber;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps the parent's layout params while letting
    // attachToParent decide whether to attach. With attachToParent true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_job_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobDetailsBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the missing view. For example, if
    // tvMobileNumber is absent, id equals R.id.tvMobileNumber and tvName is never searched.
    int id;
    missingId: {
      // The include's id replaces the id of toolbar_main's root, so the view found here is the
      // AppBarLayout itself and ToolbarMainBinding.bind takes it as its root.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarMainBinding binding_appBar = ToolbarMainBinding.bind(appBar);

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEmailAddress;
      TextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      TextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Views are passed in the same order they were looked up. Casting the root to LinearLayout
      // throws ClassCastException for any other root type.
      return new ActivityJobDetailsBinding((LinearLayout) rootView, binding_appBar, tvDesc,
          tvEmailAddress, tvMobileNumber, tvName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
