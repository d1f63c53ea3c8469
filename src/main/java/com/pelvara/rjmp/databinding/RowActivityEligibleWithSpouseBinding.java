/*
 * Gives typed access to the views of the row_activity_eligible_with_spouse layout, so callers do
 * not repeat findViewById lookups. Both inflate methods build the view tree and then hand its root
 * to bind. A caller that already has an inflated row can call bind directly. bind resolves every
 * required child by id before it creates the object, so a binding it returns holds five non-null
 * child views and a CardView root.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class RowActivityEligibleWithSpouseBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind stores it only after casting it to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvName;

  private RowActivityEligibleWithSpouseBinding(@NonNull CardView rootView, @NonNull ImageView ivCheck,
      @NonNull RoundedImageView ivImage, @NonNull LinearLayout llData,
      @NonNull LinearLayout llParent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivImage = ivImage;
    this.llData = llData;
    this.llParent = llParent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivityEligibleWithSpouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityEligibleWithSpouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attach is false here.
    // Attaching is done separately by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_activity_eligible_with_spouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityEligibleWithSpouseBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. When a lookup returns null, the break
    // leaves id at that view, so the message names the first missing one. For example, if ivCheck
    // is found and ivImage is not, the exception names ivImage and tvName is never looked up.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a CardView, even when every child
      // was found.
      return new RowActivityEligibleWithSpouseBinding((CardView) rootView, ivCheck, ivImage,
          llData, llParent, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
