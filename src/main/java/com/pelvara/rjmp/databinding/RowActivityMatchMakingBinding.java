/*
 * Exposes the views of the row_activity_match_making layout as typed fields: two buttons, a
 * rounded image, three linear layouts and a name text, under a CardView root. Either inflate
 * overload creates the tree and passes it to bind. Callers holding an inflated row can call bind
 * themselves. bind resolves the seven ids one by one and constructs the binding only when all are
 * present. Otherwise it throws with the first id that was missing.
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

public final class RowActivityMatchMakingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnViewDetails;

  @NonNull
  public final Button btnViewHistory;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvName;

  private RowActivityMatchMakingBinding(@NonNull CardView rootView, @NonNull Button btnViewDetails,
      @NonNull Button btnViewHistory, @NonNull RoundedImageView ivImage,
      @NonNull LinearLayout llButton, @NonNull LinearLayout llData, @NonNull LinearLayout llParent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnViewDetails = btnViewDetails;
    this.btnViewHistory = btnViewHistory;
    this.ivImage = ivImage;
    this.llButton = llButton;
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
  public static RowActivityMatchMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityMatchMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only, and attaching is left to addView below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.row_activity_match_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityMatchMakingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break exits with it pointing at the missing view. For
    // example, with both buttons present but ivImage missing, the message names ivImage and
    // llButton, llData, llParent and tvName are never searched.
    missingId: {
      id = R.id.btnViewDetails;
      Button btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.btnViewHistory;
      Button btnViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnViewHistory == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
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

      // Built only after all seven lookups succeed. The CardView cast throws ClassCastException if
      // bind was given a root of another type.
      return new RowActivityMatchMakingBinding((CardView) rootView, btnViewDetails, btnViewHistory,
          ivImage, llButton, llData, llParent, tvName);
    }
    // The numeric id left by the failed lookup becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
