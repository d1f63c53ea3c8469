/*
 * Gives the dashboard fragment typed handles to its six tile layouts and the registration-number
 * text. inflate builds fragment_dashboard and hands the root to bind. bind checks seven ids in
 * alphabetical order and throws a NullPointerException naming the first one missing, so a binding
 * either has every view or is not created. The root is a ScrollView, and getRoot returns it with
 * that type.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for fragment_dashboard, rooted at a ScrollView. The six tiles are clickable LinearLayouts
 * whose ids DashboardFragment also compares in its click handler.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot lets a fragment return it from onCreateView or scroll it
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like the other five ll tiles, this is a LinearLayout; the tiles differ only by id, which the
   * click handler uses to tell them apart.
   */
  @NonNull
  public final LinearLayout llFindJobs;

  @NonNull
  public final LinearLayout llLatestNews;

  @NonNull
  public final LinearLayout llMatchMaking;

  @NonNull
  public final LinearLayout llMyJobs;

  @NonNull
  public final LinearLayout llSearchFamily;

  /**
   * FamilyMemberTest taps this tile, found by its id, to reach the signed-in member's own profile.
   */
  @NonNull
  public final LinearLayout llViewProfile;

  /**
   * The only text field here, and the only non-clickable view the binding holds.
   */
  @NonNull
  public final TextView tvRegNo;

  private FragmentDashboardBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llFindJobs,
      @NonNull LinearLayout llLatestNews, @NonNull LinearLayout llMatchMaking,
      @NonNull LinearLayout llMyJobs, @NonNull LinearLayout llSearchFamily,
      @NonNull LinearLayout llViewProfile, @NonNull TextView tvRegNo) {
    this.rootView = rootView;
    this.llFindJobs = llFindJobs;
    this.llLatestNews = llLatestNews;
    this.llMatchMaking = llMatchMaking;
    this.llMyJobs = llMyJobs;
    this.llSearchFamily = llSearchFamily;
    this.llViewProfile = llViewProfile;
    this.tvRegNo = tvRegNo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When the three-argument form is given a parent with attachToParent false, the parent
    // supplies LayoutParams for the ScrollView while the fragment machinery remains free to attach
    // it.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // With both llMyJobs and tvRegNo absent, llMyJobs is looked up first, so it is the id named in
    // the exception.
    missingId: {
      id = R.id.llFindJobs;
      LinearLayout llFindJobs = ViewBindings.findChildViewById(rootView, id);
      if (llFindJobs == null) {
        break missingId;
      }

      id = R.id.llLatestNews;
      LinearLayout llLatestNews = ViewBindings.findChildViewById(rootView, id);
      if (llLatestNews == null) {
        break missingId;
      }

      id = R.id.llMatchMaking;
      LinearLayout llMatchMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMatchMaking == null) {
        break missingId;
      }

      id = R.id.llMyJobs;
      LinearLayout llMyJobs = ViewBindings.findChildViewById(rootView, id);
      if (llMyJobs == null) {
        break missingId;
      }

      id = R.id.llSearchFamily;
      LinearLayout llSearchFamily = ViewBindings.findChildViewById(rootView, id);
      if (llSearchFamily == null) {
        break missingId;
      }

      id = R.id.llViewProfile;
      LinearLayout llViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (llViewProfile == null) {
        break missingId;
      }

      id = R.id.tvRegNo;
      TextView tvRegNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRegNo == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast needs fragment_dashboard's root to
      // be a ScrollView.
      return new FragmentDashboardBinding((ScrollView) rootView, llFindJobs, llLatestNews,
          llMatchMaking, llMyJobs, llSearchFamily, llViewProfile, tvRegNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
