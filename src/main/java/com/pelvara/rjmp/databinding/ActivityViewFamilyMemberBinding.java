/*
 * Holds typed references to the views of the activity_view_family_member layout, so the screen can
 * read and set them without repeated lookups. Callers get an instance in one of two ways: inflate
 * builds the layout and hands its root to bind, or bind is called alone on a view tree that
 * already exists. bind looks up each required id in a fixed order and stops at the first one that
 * is absent, turning it into a NullPointerException that names that id. Only when every lookup
 * succeeds does the private constructor run, and the binding keeps no state beyond these
 * references.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for activity_view_family_member, a read-only member screen rooted at a LinearLayout.
 * llEligiblePart holds the nanihal gotra and starts hidden; the activity shows it when cbEligible
 * is checked.
 */
public final class ActivityViewFamilyMemberBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose return type is narrowed to
   * LinearLayout so callers can use layout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding rather than a View, so the included toolbar's own views are reached
   * through the fields of ToolbarMainBinding.
   */
  @NonNull
  public final ToolbarMainBinding appBar;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnViewFamily;

  @NonNull
  public final Button btnViewYourMatch;

  @NonNull
  public final CheckBox cbEligible;

  @NonNull
  public final EditText etFamilyMember;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llEligiblePart;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvBloodGroup;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvGotra;

  @NonNull
  public final TextView tvNanihalGotra;

  @NonNull
  public final TextView tvRelation;

  private ActivityViewFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMainBinding appBar, @NonNull Button btnCall, @NonNull Button btnViewFamily,
      @NonNull Button btnViewYourMatch, @NonNull CheckBox cbEligible,
      @NonNull EditText etFamilyMember, @NonNull EditText etMobileNumber,
      @NonNull ImageView ivImage, @NonNull LinearLayout llEligiblePart,
      @NonNull TextView tvBirthDate, @NonNull TextView tvBloodGroup, @NonNull TextView tvEducation,
      @NonNull TextView tvGotra, @NonNull TextView tvNanihalGotra, @NonNull TextView tvRelation) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCall = btnCall;
    this.btnViewFamily = btnViewFamily;
    this.btnViewYourMatch = btnViewYourMatch;
    this.cbEligible = cbEligible;
    this.etFamilyMember = etFamilyMember;
    this.etMobileNumber = etMobileNumber;
    this.ivImage = ivImage;
    this.llEligiblePart = llEligiblePart;
    this.tvBirthDate = tvBirthDate;
    this.tvBloodGroup = tvBloodGroup;
    this.tvEducation = tvEducation;
    this.tvGotra = tvGotra;
    this.tvNanihalGotra = tvNanihalGotra;
    this.tvRelation = tvRelation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the layout root's layout_ attributes have no parent to build
   * LayoutParams from and are dropped; use the three-argument form when the container is known.
   */
  @NonNull
  public static ActivityViewFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root. The parent still supplies matching
    // LayoutParams, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_view_family_member, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewFamilyMemberBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the code after the block turns into the message.
    int id;
    missingId: {
      // The include's id replaces the id of toolbar_main's root, so the view found here is the
      // AppBarLayout itself and ToolbarMainBinding.bind takes it as its root.
      id = R.id.appBar;
      // findChildViewById searches among rootView's descendants, so the ids must lie inside this
      // tree.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The toolbar binding is built here, before the remaining ids of this layout are checked.
      ToolbarMainBinding binding_appBar = ToolbarMainBinding.bind(appBar);

      id = R.id.btnCall;
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnViewFamily;
      Button btnViewFamily = ViewBindings.findChildViewById(rootView, id);
      if (btnViewFamily == null) {
        break missingId;
      }

      id = R.id.btnViewYourMatch;
      Button btnViewYourMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnViewYourMatch == null) {
        break missingId;
      }

      id = R.id.cbEligible;
      CheckBox cbEligible = ViewBindings.findChildViewById(rootView, id);
      if (cbEligible == null) {
        break missingId;
      }

      id = R.id.etFamilyMember;
      EditText etFamilyMember = ViewBindings.findChildViewById(rootView, id);
      if (etFamilyMember == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llEligiblePart;
      LinearLayout llEligiblePart = ViewBindings.findChildViewById(rootView, id);
      if (llEligiblePart == null) {
        break missingId;
      }

      id = R.id.tvBirthDate;
      TextView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = R.id.tvBloodGroup;
      TextView tvBloodGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodGroup == null) {
        break missingId;
      }

      id = R.id.tvEducation;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tvGotra;
      TextView tvGotra = ViewBindings.findChildViewById(rootView, id);
      if (tvGotra == null) {
        break missingId;
      }

      id = R.id.tvNanihalGotra;
      TextView tvNanihalGotra = ViewBindings.findChildViewById(rootView, id);
      if (tvNanihalGotra == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The checks run in alphabetical order of
      // id name, so if both tvGotra and btnCall are absent the error names btnCall. The cast
      // assumes the layout's root is a LinearLayout.
      return new ActivityViewFamilyMemberBinding((LinearLayout) rootView, binding_appBar, btnCall,
          btnViewFamily, btnViewYourMatch, cbEligible, etFamilyMember, etMobileNumber, ivImage,
          llEligiblePart, tvBirthDate, tvBloodGroup, tvEducation, tvGotra, tvNanihalGotra,
          tvRelation);
    }
    // getResourceName gives the full package:type/entry form, so a missing btnCall is reported as
    // com.pelvara.rjmp:id/btnCall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
