/*
 * Gives the post-job form typed access to its toolbar, its four text fields and its submit button,
 * each found once from the activity_post_job layout. Callers inflate the layout through inflate,
 * or wrap an existing root with bind, and set getRoot as the activity's content. The fields are
 * final, so each binding belongs to one inflated tree.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for activity_post_job, rooted at a LinearLayout. The same form posts a new job or updates
 * one; btnPostJob's text tells the two apart.
 */
public final class ActivityPostJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMainBinding appBar;

  @NonNull
  public final Button btnPostJob;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etEmailAddress;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etTitle;

  private ActivityPostJobBinding(@NonNull LinearLayout rootView, @NonNull ToolbarMainBinding appBar,
      @NonNull Button btnPostJob, @NonNull EditText etDesc, @NonNull EditText etEmailAddress,
      @NonNull EditText etMobileNumber, @NonNull EditText etTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnPostJob = btnPostJob;
    this.etDesc = etDesc;
    this.etEmailAddress = etEmailAddress;
    this.etMobileNumber = etMobileNumber;
    this.etTitle = etTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout parameters during inflation. The root joins it only
   * through addView below when attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static ActivityPostJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostJobBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one shared exit: break skips the constructor
    // and lands on the throw below, with id still set to the view that was missing.
    missingId: {
      // The include's id replaces the id of toolbar_main's root, so the view found here is the
      // AppBarLayout itself and ToolbarMainBinding.bind takes it as its root.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarMainBinding binding_appBar = ToolbarMainBinding.bind(appBar);

      // Views are checked in alphabetical order by id. When several are absent, the exception
      // names the first in this sequence, so btnPostJob is reported before any EditText.
      id = R.id.btnPostJob;
      Button btnPostJob = ViewBindings.findChildViewById(rootView, id);
      if (btnPostJob == null) {
        break missingId;
      }

      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etEmailAddress;
      EditText etEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etEmailAddress == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityPostJobBinding((LinearLayout) rootView, binding_appBar, btnPostJob, etDesc,
          etEmailAddress, etMobileNumber, etTitle);
    }
    // A NullPointerException is thrown, so a layout missing any of these ids fails at the bind
    // call during setup, not later when a field is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
