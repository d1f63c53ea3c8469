/*
 * Binds a layout with a FrameLayout root holding two ImageButtons, an EditText and a
 * RelativeLayout. bind looks up those four children by id, takes the root itself as a fifth
 * reference, and builds the binding only when all four are found; otherwise it throws, naming the
 * first missing id. searchingViewLayout and getRoot return the same FrameLayout object. inflate
 * only creates the tree and delegates to bind.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

public final class SearchingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton searchingViewActionEmptyBtn;

  @NonNull
  public final ImageButton searchingViewActionUpBtn;

  /**
   * The same object as rootView; bind assigns it from the root rather than finding it by lookup.
   */
  @NonNull
  public final FrameLayout searchingViewLayout;

  @NonNull
  public final EditText searchingViewSearchTextView;

  @NonNull
  public final RelativeLayout searchingViewSearchTopBar;

  /**
   * Private, so the only way to get an instance is through bind, after all four lookups have
   * succeeded.
   */
  private SearchingViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton searchingViewActionEmptyBtn,
      @NonNull ImageButton searchingViewActionUpBtn, @NonNull FrameLayout searchingViewLayout,
      @NonNull EditText searchingViewSearchTextView,
      @NonNull RelativeLayout searchingViewSearchTopBar) {
    this.rootView = rootView;
    this.searchingViewActionEmptyBtn = searchingViewActionEmptyBtn;
    this.searchingViewActionUpBtn = searchingViewActionUpBtn;
    this.searchingViewLayout = searchingViewLayout;
    this.searchingViewSearchTextView = searchingViewSearchTextView;
    this.searchingViewSearchTopBar = searchingViewSearchTopBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the FrameLayout root is returned and passed to bind, not the parent.
    View root = inflater.inflate(R.layout.searching_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup leaves the block by this label and ends in the throw below.
    missingId: {
      id = R.id.searching_view_action_empty_btn;
      // The two ImageButtons are checked first, so if one of them is missing, its id is the one
      // reported.
      ImageButton searchingViewActionEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchingViewActionEmptyBtn == null) {
        break missingId;
      }

      id = R.id.searching_view_action_up_btn;
      ImageButton searchingViewActionUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchingViewActionUpBtn == null) {
        break missingId;
      }

      // No lookup is made here, so the root can never trigger the missing-view error. Because the
      // cast sits between lookups, a root that is not a FrameLayout throws ClassCastException
      // before the EditText and RelativeLayout are checked.
      FrameLayout searchingViewLayout = (FrameLayout) rootView;

      id = R.id.searching_view_searchTextView;
      EditText searchingViewSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchingViewSearchTextView == null) {
        break missingId;
      }

      id = R.id.searching_view_search_top_bar;
      RelativeLayout searchingViewSearchTopBar = ViewBindings.findChildViewById(rootView, id);
      if (searchingViewSearchTopBar == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one has passed.
      return new SearchingViewBinding((FrameLayout) rootView, searchingViewActionEmptyBtn,
          searchingViewActionUpBtn, searchingViewLayout, searchingViewSearchTextView,
          searchingViewSearchTopBar);
    }
    // Example: "Missing required view with ID:
    // com.pelvara.rjmp:id/searching_view_search_top_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
