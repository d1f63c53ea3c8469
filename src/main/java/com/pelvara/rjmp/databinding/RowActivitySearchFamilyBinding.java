/*
 * Wraps one inflated row layout, a CardView holding an ImageView, a RoundedImageView, two
 * LinearLayouts and five TextViews, in an object with a direct reference to each of those views.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up every child
 * by id in a fixed order and then either calls the private constructor or throws, naming the first
 * id it could not find. Callers then read the public final fields, and getRoot returns the card;
 * none of the references change after bind returns.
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

public final class RowActivitySearchFamilyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNative;

  @NonNull
  public final TextView tvRegNo;

  /**
   * Private, so every instance comes from bind, and only after all nine child lookups have
   * returned non-null views.
   */
  private RowActivitySearchFamilyBinding(@NonNull CardView rootView, @NonNull ImageView ivArrow,
      @NonNull RoundedImageView ivImage, @NonNull LinearLayout llData,
      @NonNull LinearLayout llParent, @NonNull TextView tvArea, @NonNull TextView tvCity,
      @NonNull TextView tvName, @NonNull TextView tvNative, @NonNull TextView tvRegNo) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivImage = ivImage;
    this.llData = llData;
    this.llParent = llParent;
    this.tvArea = tvArea;
    this.tvCity = tvCity;
    this.tvName = tvName;
    this.tvNative = tvNative;
    this.tvRegNo = tvRegNo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivitySearchFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivitySearchFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the call returns the inflated row root rather than the parent, which is
    // the view bind needs; the parent is used only to build the root's layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_activity_search_family, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivitySearchFamilyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw at the end, and only a run
    // with no failures reaches the return.
    missingId: {
      id = R.id.ivArrow;
      // The first null stops the chain, so a layout missing several of these ids reports only the
      // earliest in this order, with ivArrow checked before ivImage, and so on down to tvRegNo.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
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

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNative;
      TextView tvNative = ViewBindings.findChildViewById(rootView, id);
      if (tvNative == null) {
        break missingId;
      }

      id = R.id.tvRegNo;
      TextView tvRegNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRegNo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, a check that happens only after
      // every lookup has succeeded.
      return new RowActivitySearchFamilyBinding((CardView) rootView, ivArrow, ivImage, llData,
          llParent, tvArea, tvCity, tvName, tvNative, tvRegNo);
    }
    // id still holds the lookup that failed, so the message reads like "Missing required view with
    // ID: com.pelvara.rjmp:id/tvRegNo".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
