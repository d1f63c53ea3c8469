/*
 * Collects the search filter form of activity_search_family_filter: the toolbar, seven EditText
 * inputs, seven RadioButtons, the TextViews tvCity and tvNative, and btnSearch. Both filter
 * activities inflate or bind it the same way and then read its fields. bind fails on the first of
 * its eighteen child lookups that finds nothing, so a layout change that drops or renames any of
 * these ids breaks both screens as soon as they bind.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Binding for activity_search_family_filter, rooted at a LinearLayout and shared by
 * SearchFamilyFilterActivity and SearchFamilyFilterSecondActivity. The id rbElligibleForMarriage
 * keeps its double l, so the field does too.
 */
public final class ActivitySearchFamilyFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMainBinding appBar;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final EditText etBusinessType;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etRegisteredNo;

  @NonNull
  public final EditText etSurname;

  /**
   * No RadioGroup is bound, so code reads or sets checked state on each RadioButton itself, for
   * example on rbMale and rbFemale separately.
   */
  @NonNull
  public final RadioButton rbAllMember;

  @NonNull
  public final RadioButton rbElligibleForMarriage;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMainMember;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbMarried;

  @NonNull
  public final RadioButton rbSingle;

  /**
   * tvCity and tvNative are bound as TextView, so callers get no EditText-specific API on them and
   * handle their text through setText and getText.
   */
  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvNative;

  /**
   * After appBar, parameters follow the field order, which is alphabetical by id. With nineteen
   * arguments of only a few distinct types, swapping two of the same type, such as rbMale and
   * rbFemale, would still compile but bind the wrong view.
   */
  private ActivitySearchFamilyFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMainBinding appBar, @NonNull Button btnSearch, @NonNull EditText etAddress,
      @NonNull EditText etAge, @NonNull EditText etBusinessType, @NonNull EditText etMobileNumber,
      @NonNull EditText etName, @NonNull EditText etRegisteredNo, @NonNull EditText etSurname,
      @NonNull RadioButton rbAllMember, @NonNull RadioButton rbElligibleForMarriage,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMainMember, @NonNull RadioButton rbMale,
      @NonNull RadioButton rbMarried, @NonNull RadioButton rbSingle, @NonNull TextView tvCity,
      @NonNull TextView tvNative) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSearch = btnSearch;
    this.etAddress = etAddress;
    this.etAge = etAge;
    this.etBusinessType = etBusinessType;
    this.etMobileNumber = etMobileNumber;
    this.etName = etName;
    this.etRegisteredNo = etRegisteredNo;
    this.etSurname = etSurname;
    this.rbAllMember = rbAllMember;
    this.rbElligibleForMarriage = rbElligibleForMarriage;
    this.rbFemale = rbFemale;
    this.rbMainMember = rbMainMember;
    this.rbMale = rbMale;
    this.rbMarried = rbMarried;
    this.rbSingle = rbSingle;
    this.tvCity = tvCity;
    this.tvNative = tvNative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFamilyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, so the returned root is this layout's LinearLayout. With
   * attachToParent true, the root is then added to parent, which must not be null.
   */
  @NonNull
  public static ActivitySearchFamilyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_family_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFamilyFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so whichever check breaks out leaves id naming
    // that view. The search covers all descendants of rootView, not only its direct children.
    missingId: {
      // The include's id replaces the id of toolbar_main's root, so the view found here is the
      // AppBarLayout itself and ToolbarMainBinding.bind takes it as its root.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarMainBinding binding_appBar = ToolbarMainBinding.bind(appBar);

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etAge;
      EditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.etBusinessType;
      EditText etBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessType == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etRegisteredNo;
      EditText etRegisteredNo = ViewBindings.findChildViewById(rootView, id);
      if (etRegisteredNo == null) {
        break missingId;
      }

      id = R.id.etSurname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      // rbAllMember and rbMainMember are required like every other view here, so a missing one
      // throws even if the activity never reads it.
      id = R.id.rbAllMember;
      RadioButton rbAllMember = ViewBindings.findChildViewById(rootView, id);
      if (rbAllMember == null) {
        break missingId;
      }

      id = R.id.rbElligibleForMarriage;
      RadioButton rbElligibleForMarriage = ViewBindings.findChildViewById(rootView, id);
      if (rbElligibleForMarriage == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMainMember;
      RadioButton rbMainMember = ViewBindings.findChildViewById(rootView, id);
      if (rbMainMember == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rbMarried;
      RadioButton rbMarried = ViewBindings.findChildViewById(rootView, id);
      if (rbMarried == null) {
        break missingId;
      }

      id = R.id.rbSingle;
      RadioButton rbSingle = ViewBindings.findChildViewById(rootView, id);
      if (rbSingle == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvNative;
      TextView tvNative = ViewBindings.findChildViewById(rootView, id);
      if (tvNative == null) {
        break missingId;
      }

      // Reaching this line means all eighteen lookups succeeded. The root itself must also be a
      // LinearLayout, or this cast throws ClassCastException instead of the missing-id exception.
      return new ActivitySearchFamilyFilterBinding((LinearLayout) rootView, binding_appBar,
          btnSearch, etAddress, etAge, etBusinessType, etMobileNumber, etName, etRegisteredNo,
          etSurname, rbAllMember, rbElligibleForMarriage, rbFemale, rbMainMember, rbMale, rbMarried,
          rbSingle, tvCity, tvNative);
    }
    // For example, if tvCity were absent, every lookup before it would pass, id would hold
    // R.id.tvCity, and the message would end with that id's resource name in package:id/tvCity
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
