/*
 * Binds a layout whose root is a FrameLayout and exposes only that root. No child views are looked
 * up, so bind cannot fail on a missing id; it fails only on a null root or a root of the wrong
 * type. inflate builds the tree and delegates to bind.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvara.rjmp.R;

public final class RowPaginationProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RowPaginationProgressBarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaginationProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaginationProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the call returns the FrameLayout itself; attaching is done by addView when
    // requested.
    View root = inflater.inflate(R.layout.row_pagination_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaginationProgressBarBinding bind(@NonNull View rootView) {
    // Explicit check, since nothing below dereferences rootView, and casting null succeeds in
    // Java, so a null root would otherwise yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new RowPaginationProgressBarBinding((FrameLayout) rootView);
  }
}
