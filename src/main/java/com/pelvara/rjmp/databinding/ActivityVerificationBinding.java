/*
 * Binds the verification screen: the code input etOTP, btnVerify, tvResendOTP, and a progress bar
 * with its tvProgress label. Unlike the other screens it includes no toolbar, so bind resolves
 * five ids and returns a binding rooted at the LinearLayout, throwing on the first id it cannot
 * find.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for activity_verification, rooted at a LinearLayout. progressBar is a horizontal,
 * determinate bar that counts down the resend timer shown in tvProgress.
 */
public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText etOTP;

  /**
   * Nothing in the binding links this bar to tvProgress, so code driving the countdown must update
   * both itself.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvResendOTP;

  private ActivityVerificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnVerify,
      @NonNull EditText etOTP, @NonNull ProgressBar progressBar, @NonNull TextView tvProgress,
      @NonNull TextView tvResendOTP) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.etOTP = etOTP;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvResendOTP = tvResendOTP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as this layout's root. Attaching, when asked for,
    // happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    int id;
    // With no included toolbar, the first lookup is btnVerify, so a missing button stops bind
    // before etOTP is checked.
    missingId: {
      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.etOTP;
      EditText etOTP = ViewBindings.findChildViewById(rootView, id);
      if (etOTP == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvResendOTP;
      TextView tvResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOTP == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityVerificationBinding((LinearLayout) rootView, btnVerify, etOTP, progressBar,
          tvProgress, tvResendOTP);
    }
    // If, say, progressBar were absent, btnVerify and etOTP would pass, id would be
    // R.id.progressBar, and the exception message would carry its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
