/*
 * Binds one row layout whose CardView root holds a Button, a RoundedImageView, three LinearLayouts
 * and two TextViews, and exposes each of them as a public final field. inflate builds the view
 * tree and hands its root to bind. bind resolves the seven ids in a fixed order and either
 * constructs the binding or throws, naming the first id missing from the tree. getRoot returns the
 * card itself.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RowActivityViewHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnViewProfile;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  /**
   * Private, so instances exist only after bind has found all seven children, and no field can
   * hold null.
   */
  private RowActivityViewHistoryBinding(@NonNull CardView rootView,
      @NonNull Button btnViewProfile, @NonNull RoundedImageView ivImage, @NonNull LinearLayout llData,
      @NonNull LinearLayout llImage, @NonNull LinearLayout llParent, @NonNull TextView tvName,
      @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.btnViewProfile = btnViewProfile;
    this.ivImage = ivImage;
    this.llData = llData;
    this.llImage = llImage;
    this.llParent = llParent;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivityViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to build layout params for the root, so
    // its layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the return value is the inflated root and not the parent; the parent only shapes
    // the root's layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.row_activity_view_history, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityViewHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the exception.
    missingId: {
      id = R.id.btnViewProfile;
      // btnViewProfile is checked first, so it is the id named whenever it is missing, whatever
      // else is also absent.
      Button btnViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnViewProfile == null) {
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

      id = R.id.llImage;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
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

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, and only after all seven lookups
      // have passed.
      return new RowActivityViewHistoryBinding((CardView) rootView, btnViewProfile, ivImage, llData,
          llImage, llParent, tvName, tvPoints);
    }
    // Example message: "Missing required view with ID: com.pelvara.rjmp:id/btnViewProfile".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id back into its package:type/name form so the message is
    // readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
