package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for activity_main, rooted at a DrawerLayout that is also drawerLayout. appBar and
 * draweruiLayout are bindings of the included toolbar_main and drawer_layout; rlContainer is the
 * fragment container.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ToolbarMainBinding appBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DrawerLayoutBinding draweruiLayout;

  @NonNull
  public final RelativeLayout rlContainer;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ToolbarMainBinding appBar,
      @NonNull DrawerLayout drawerLayout, @NonNull DrawerLayoutBinding draweruiLayout,
      @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.draweruiLayout = draweruiLayout;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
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

      // The root itself is drawerLayout, so it is taken by cast and never looked up. A root of
      // another type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // As with appBar, the view found here is drawer_layout's LinearLayout root, which
      // DrawerLayoutBinding.bind takes as its root.
      id = R.id.draweruiLayout;
      View draweruiLayout = ViewBindings.findChildViewById(rootView, id);
      if (draweruiLayout == null) {
        break missingId;
      }
      DrawerLayoutBinding binding_draweruiLayout = DrawerLayoutBinding.bind(draweruiLayout);

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBar, drawerLayout,
          binding_draweruiLayout, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
