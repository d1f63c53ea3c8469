/*
 * Maps the row_activity_eligible_with_spouse_second layout onto typed fields: an arrow image, a
 * rounded image and two linear layouts under a CardView root. Both inflate overloads inflate the
 * layout and then call bind. bind can also wrap a root the caller inflated elsewhere. Each of the
 * four ids is checked in turn, and the object is built only when all four are present, so no field
 * of a returned binding is null.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RowActivityEligibleWithSpouseSecondBinding implements ViewBinding {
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

  private RowActivityEligibleWithSpouseSecondBinding(@NonNull CardView rootView,
      @NonNull ImageView ivArrow, @NonNull RoundedImageView ivImage,
      @NonNull LinearLayout llData, @NonNull LinearLayout llParent) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivImage = ivImage;
    this.llData = llData;
    this.llParent = llParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivityEligibleWithSpouseSecondBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result carries no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityEligibleWithSpouseSecondBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the row itself. The parent only supplies layout params, and
    // attachToParent true then calls addView on it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_activity_eligible_with_spouse_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityEligibleWithSpouseSecondBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. Because id was
    // set just before that lookup, it still names the missing view. If ivArrow is absent, the
    // error names ivArrow and the other three ids are never queried.
    missingId: {
      id = R.id.ivArrow;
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

      // The root is cast rather than looked up, so a root that is not a CardView causes a
      // ClassCastException here.
      return new RowActivityEligibleWithSpouseSecondBinding((CardView) rootView, ivArrow, ivImage,
          llData, llParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
