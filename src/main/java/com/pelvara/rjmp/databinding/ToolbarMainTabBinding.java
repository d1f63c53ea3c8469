/*
 * Binds a layout whose root is an AppBarLayout holding a Toolbar, a TabLayout, an ImageView, two
 * LinearLayouts and two TextViews, each exposed as a public final field. bind looks the seven
 * children up in a fixed order and constructs the binding only when every one is present;
 * otherwise it throws, naming the first missing id. The inflate overloads create the view tree and
 * hand its root to bind, and getRoot returns the AppBarLayout.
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
import com.google.android.material.tabs.TabLayout;

public final class ToolbarMainTabBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, after all seven views have been found.
   */
  private ToolbarMainTabBinding(@NonNull AppBarLayout rootView, @NonNull ImageView ivLeft,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolBar, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the call returns the root itself, which bind needs; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.toolbar_main_tab, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out here, so control reaches the return only when all seven were
    // found.
    missingId: {
      id = R.id.ivLeft;
      // ivLeft is looked up first, so it is reported ahead of any other missing id.
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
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

      id = R.id.tabLayout;
      // If both the TabLayout and the Toolbar are missing, tabLayout is the id reported, because
      // it is checked first.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AppBarLayout, and only after every lookup
      // has passed.
      return new ToolbarMainTabBinding((AppBarLayout) rootView, ivLeft, llLeft, llRight, tabLayout,
          toolBar, tvRight, tvTitle);
    }
    // Example: "Missing required view with ID: com.pelvara.rjmp:id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first failing id reaches the message, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
