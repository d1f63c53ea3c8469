/*
 * Wraps the row_activity_match_making_add layout in typed fields: a check image, birth date and
 * birth time containers, and text views for name, birth date, birth place, birth time and nanihal
 * gotra, under a CardView root. Both inflate overloads inflate the layout and then call bind, and
 * bind also works on a root inflated elsewhere. bind checks all eight ids in a fixed sequence and
 * creates the object only after every lookup has succeeded, so none of the eight fields of a
 * returned binding is null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

public final class RowActivityMatchMakingAddBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llBirthDate;

  @NonNull
  public final LinearLayout llBirthTime;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvBirthPlace;

  @NonNull
  public final TextView tvBirthTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNanihalGotra;

  private RowActivityMatchMakingAddBinding(@NonNull CardView rootView, @NonNull ImageView ivCheck,
      @NonNull LinearLayout llBirthDate, @NonNull LinearLayout llBirthTime,
      @NonNull TextView tvBirthDate, @NonNull TextView tvBirthPlace, @NonNull TextView tvBirthTime,
      @NonNull TextView tvName, @NonNull TextView tvNanihalGotra) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.llBirthDate = llBirthDate;
    this.llBirthTime = llBirthTime;
    this.tvBirthDate = tvBirthDate;
    this.tvBirthPlace = tvBirthPlace;
    this.tvBirthTime = tvBirthTime;
    this.tvName = tvName;
    this.tvNanihalGotra = tvNanihalGotra;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivityMatchMakingAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityMatchMakingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and addView below does so when attachToParent is true. In
    // that case parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.row_activity_match_making_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityMatchMakingAddBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in the order ivCheck, llBirthDate, llBirthTime, tvBirthDate,
    // tvBirthPlace, tvBirthTime, tvName, tvNanihalGotra. Each first stores its id, so a null
    // result breaks out with id naming that view. If llBirthTime and tvName were both missing, the
    // error reports llBirthTime, because it is checked first and the later lookups never run.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.llBirthDate;
      LinearLayout llBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (llBirthDate == null) {
        break missingId;
      }

      id = R.id.llBirthTime;
      LinearLayout llBirthTime = ViewBindings.findChildViewById(rootView, id);
      if (llBirthTime == null) {
        break missingId;
      }

      id = R.id.tvBirthDate;
      TextView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = R.id.tvBirthPlace;
      TextView tvBirthPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlace == null) {
        break missingId;
      }

      id = R.id.tvBirthTime;
      TextView tvBirthTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNanihalGotra;
      TextView tvNanihalGotra = ViewBindings.findChildViewById(rootView, id);
      if (tvNanihalGotra == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a CardView throws
      // ClassCastException here after all eight children were found.
      return new RowActivityMatchMakingAddBinding((CardView) rootView, ivCheck, llBirthDate,
          llBirthTime, tvBirthDate, tvBirthPlace, tvBirthTime, tvName, tvNanihalGotra);
    }
    // Resolves the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
