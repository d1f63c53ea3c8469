/*
 * Gives the drawer's code typed handles to its profile header (the image and the name), its three
 * rows and each row's indicator view. inflate builds drawer_layout and passes the root to bind.
 * bind checks eight ids and throws a NullPointerException naming the first one not found, so a
 * binding never exists with a missing view. Nothing is cached or shared beyond the final fields
 * set once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for drawer_layout, the navigation drawer included in activity_main, rooted at a
 * LinearLayout. Each row (llDashboard, llSettings, llLogOut) holds a plain View indicator whose
 * background colour marks the selected row.
 */
public final class DrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llDashboard;

  @NonNull
  public final LinearLayout llLogOut;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final TextView tvProfileName;

  /**
   * A plain View, so callers get only View methods, such as setBackgroundColor or setVisibility,
   * without casting; the same holds for viewLogOut and viewSettings.
   */
  @NonNull
  public final View viewDashboard;

  @NonNull
  public final View viewLogOut;

  @NonNull
  public final View viewSettings;

  private DrawerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout llDashboard, @NonNull LinearLayout llLogOut,
      @NonNull LinearLayout llSettings, @NonNull TextView tvProfileName,
      @NonNull View viewDashboard, @NonNull View viewLogOut, @NonNull View viewSettings) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llDashboard = llDashboard;
    this.llLogOut = llLogOut;
    this.llSettings = llSettings;
    this.tvProfileName = tvProfileName;
    this.viewDashboard = viewDashboard;
    this.viewLogOut = viewLogOut;
    this.viewSettings = viewSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated root, so the root of drawer_layout itself must be the
    // LinearLayout that the cast in bind expects.
    View root = inflater.inflate(R.layout.drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of id name. If llSettings and viewLogOut are both
    // absent, llSettings is checked first and is the one named in the exception.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llDashboard;
      LinearLayout llDashboard = ViewBindings.findChildViewById(rootView, id);
      if (llDashboard == null) {
        break missingId;
      }

      id = R.id.llLogOut;
      LinearLayout llLogOut = ViewBindings.findChildViewById(rootView, id);
      if (llLogOut == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.viewDashboard;
      View viewDashboard = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboard == null) {
        break missingId;
      }

      id = R.id.viewLogOut;
      View viewLogOut = ViewBindings.findChildViewById(rootView, id);
      if (viewLogOut == null) {
        break missingId;
      }

      id = R.id.viewSettings;
      View viewSettings = ViewBindings.findChildViewById(rootView, id);
      if (viewSettings == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; the cast then needs the root to be a
      // LinearLayout.
      return new DrawerLayoutBinding((LinearLayout) rootView, ivImage, llDashboard, llLogOut,
          llSettings, tvProfileName, viewDashboard, viewLogOut, viewSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
