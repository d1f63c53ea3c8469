/*
 * Holds typed references to the views of the activity_match_making_add layout, so the activity can
 * reach its toolbar, list, submit button and empty-state text without its own lookups. An activity
 * calls inflate, or calls bind on a view it has already inflated, and then uses getRoot as its
 * content view. bind resolves each required id in turn and stops at the first one that is absent,
 * throwing with that id's resource name, so a returned binding never holds a null field.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for activity_match_making_add, rooted at a LinearLayout. llData holds both the list and
 * btnSubmit, so the activity swaps the two together for tvNoData.
 */
public final class ActivityMatchMakingAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMainBinding appBar;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoData;

  private ActivityMatchMakingAddBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMainBinding appBar, @NonNull Button btnSubmit, @NonNull LinearLayout llData,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSubmit = btnSubmit;
    this.llData = llData;
    this.recyclerView = recyclerView;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchMakingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout's own root rather than the
   * parent. When attachToParent is true, parent must be non-null, because the root is added to it
   * by hand.
   */
  @NonNull
  public static ActivityMatchMakingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_match_making_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchMakingAddBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the failure path after it still knows which
    // lookup came back null.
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

      // Lookups search the whole subtree under rootView, so btnSubmit and recyclerView are found
      // even though they sit inside llData.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityMatchMakingAddBinding((LinearLayout) rootView, binding_appBar, btnSubmit,
          llData, recyclerView, tvNoData);
    }
    // For example, a layout without tvNoData falls through here with id set to R.id.tvNoData, and
    // the message carries that id in the package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
