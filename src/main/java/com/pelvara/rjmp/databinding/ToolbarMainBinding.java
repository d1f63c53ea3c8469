/*
 * Binds a layout whose root is an AppBarLayout containing a Toolbar, two ImageViews, two
 * LinearLayouts and a TextView, each exposed as a public final field. bind resolves the six
 * children in a fixed order and constructs the binding only when all of them exist; otherwise it
 * throws, naming the first missing id. The inflate overloads only create the tree and delegate to
 * bind, and getRoot returns the AppBarLayout.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarMainBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, after all six lookups have passed.
   */
  private ToolbarMainBinding(@NonNull AppBarLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight,
      @NonNull Toolbar toolBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the AppBarLayout root is returned rather than the parent; the parent only
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.toolbar_main, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any lookup jumps past the return to the exception.
    missingId: {
      id = R.id.ivLeft;
      // The lookup order is ivLeft, ivRight, llLeft, llRight, toolBar, tvTitle, and the first null
      // decides which id the error names.
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AppBarLayout, checked only after all six
      // lookups have succeeded.
      return new ToolbarMainBinding((AppBarLayout) rootView, ivLeft, ivRight, llLeft, llRight,
          toolBar, tvTitle);
    }
    // Example: "Missing required view with ID: com.pelvara.rjmp:id/toolBar".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
