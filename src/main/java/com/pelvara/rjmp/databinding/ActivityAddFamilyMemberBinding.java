/*
 * Binds the family member form: inflate loads the layout without attaching it, adds it to a parent
 * when asked, and passes the root to bind. bind looks up each id in a fixed order, appBar first
 * and then the rest in alphabetical order, wraps the toolbar in its own binding and stops at the
 * first view it cannot find. Only when every lookup succeeds does the private constructor run and
 * store the views in final fields.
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
 * Binding for activity_add_family_member, the add, edit and view form for one family member, rooted
 * at a LinearLayout. bind checks all twenty-three child views and the included toolbar before
 * construction, so no field is ever null.
 */
public final class ActivityAddFamilyMemberBinding implements ViewBinding {
  /**
   * The inflated layout root itself, returned by getRoot; it is what a caller attaches when
   * inflate was not asked to add it to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, so toolbar views are reached through that binding and not
   * through this one.
   */
  @NonNull
  public final ToolbarMainBinding appBar;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnAddContacts;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnShareProfile;

  @NonNull
  public final CheckBox cbEligible;

  @NonNull
  public final EditText etBusinessType;

  @NonNull
  public final EditText etFamilyMember;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llBirthDate;

  @NonNull
  public final LinearLayout llBirthTime;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llEligiblePart;

  @NonNull
  public final LinearLayout llNanihalGotraPart;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvBirthPlace;

  @NonNull
  public final TextView tvBirthTime;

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

  /**
   * Private, so bind is the only way to get an instance and every instance has passed all of
   * bind's null checks.
   */
  private ActivityAddFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMainBinding appBar, @NonNull Button btnAdd, @NonNull Button btnAddContacts,
      @NonNull Button btnCall, @NonNull Button btnCancel, @NonNull Button btnShareProfile,
      @NonNull CheckBox cbEligible, @NonNull EditText etBusinessType,
      @NonNull EditText etFamilyMember, @NonNull EditText etMobileNumber,
      @NonNull ImageView ivImage, @NonNull LinearLayout llBirthDate,
      @NonNull LinearLayout llBirthTime, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llEligiblePart, @NonNull LinearLayout llNanihalGotraPart,
      @NonNull TextView tvBirthDate, @NonNull TextView tvBirthPlace, @NonNull TextView tvBirthTime,
      @NonNull TextView tvBloodGroup, @NonNull TextView tvEducation, @NonNull TextView tvGotra,
      @NonNull TextView tvNanihalGotra, @NonNull TextView tvRelation) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAdd = btnAdd;
    this.btnAddContacts = btnAddContacts;
    this.btnCall = btnCall;
    this.btnCancel = btnCancel;
    this.btnShareProfile = btnShareProfile;
    this.cbEligible = cbEligible;
    this.etBusinessType = etBusinessType;
    this.etFamilyMember = etFamilyMember;
    this.etMobileNumber = etMobileNumber;
    this.ivImage = ivImage;
    this.llBirthDate = llBirthDate;
    this.llBirthTime = llBirthTime;
    this.llEdit = llEdit;
    this.llEligiblePart = llEligiblePart;
    this.llNanihalGotraPart = llNanihalGotraPart;
    this.tvBirthDate = tvBirthDate;
    this.tvBirthPlace = tvBirthPlace;
    this.tvBirthTime = tvBirthTime;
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

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without a parent's layout params and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater.inflate would return the
    // parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_add_family_member, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null; a null parent fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // A labelled block: any break skips to the throw below, and only a full pass returns a
    // binding.
    missingId: {
      // The include's id replaces the id of toolbar_main's root, so the view found here is the
      // AppBarLayout itself and ToolbarMainBinding.bind takes it as its root.
      id = R.id.appBar;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarMainBinding binding_appBar = ToolbarMainBinding.bind(appBar);

      id = R.id.btnAdd;
      // Each lookup's result is cast to the declared type at the call; the checks run in this
      // order, so when several views are missing the first one in this sequence is the one
      // reported.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnAddContacts;
      Button btnAddContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContacts == null) {
        break missingId;
      }

      id = R.id.btnCall;
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnShareProfile;
      Button btnShareProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnShareProfile == null) {
        break missingId;
      }

      id = R.id.cbEligible;
      // A view with this id that is not a CheckBox fails with ClassCastException here rather than
      // being caught by the null check.
      CheckBox cbEligible = ViewBindings.findChildViewById(rootView, id);
      if (cbEligible == null) {
        break missingId;
      }

      id = R.id.etBusinessType;
      EditText etBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessType == null) {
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

      id = R.id.llBirthDate;
      // The LinearLayout lookups need the view with each id to be a LinearLayout or a subclass of
      // it; any other ViewGroup fails the cast.
      LinearLayout llBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (llBirthDate == null) {
        break missingId;
      }

      id = R.id.llBirthTime;
      LinearLayout llBirthTime = ViewBindings.findChildViewById(rootView, id);
      if (llBirthTime == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llEligiblePart;
      LinearLayout llEligiblePart = ViewBindings.findChildViewById(rootView, id);
      if (llEligiblePart == null) {
        break missingId;
      }

      id = R.id.llNanihalGotraPart;
      LinearLayout llNanihalGotraPart = ViewBindings.findChildViewById(rootView, id);
      if (llNanihalGotraPart == null) {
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
      // The last lookup; getting past its check means all twenty-three views and the toolbar were
      // found.
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another class fails here with
      // ClassCastException even though every child was found.
      return new ActivityAddFamilyMemberBinding((LinearLayout) rootView, binding_appBar, btnAdd,
          btnAddContacts, btnCall, btnCancel, btnShareProfile, cbEligible, etBusinessType,
          etFamilyMember, etMobileNumber, ivImage, llBirthDate, llBirthTime, llEdit, llEligiblePart,
          llNanihalGotraPart, tvBirthDate, tvBirthPlace, tvBirthTime, tvBloodGroup, tvEducation,
          tvGotra, tvNanihalGotra, tvRelation);
    }
    // getResourceName gives the resource name in package:type/entry form, so a missing tvRelation
    // is reported with a name ending in id/tvRelation.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown, never returned as null, so callers either get a complete binding or an exception and
    // never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
