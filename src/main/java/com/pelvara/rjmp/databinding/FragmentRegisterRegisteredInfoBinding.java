/*
 * Wraps the inflated fragment_register_registered_info layout in one object whose public final
 * fields point at twenty-two child views, with a ScrollView as the outer view. Both inflate
 * methods end in bind, and callers who already have an inflated tree can call bind directly. bind
 * looks up every required child by id and calls the private constructor only when all of them were
 * found. A binding therefore never holds a null view, and each field keeps the same view for the
 * life of the object.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

public final class FragmentRegisterRegisteredInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnReapply;

  @NonNull
  public final EditText etAddressOne;

  @NonNull
  public final EditText etAddressTwo;

  @NonNull
  public final EditText etArea;

  @NonNull
  public final EditText etEmailAddress;

  @NonNull
  public final EditText etFatherName;

  @NonNull
  public final EditText etMobileNumberOne;

  @NonNull
  public final EditText etMobileNumberTwo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhoneOne;

  @NonNull
  public final EditText etPhoneTwo;

  @NonNull
  public final EditText etPincode;

  @NonNull
  public final EditText etResidingPlaceSince;

  @NonNull
  public final EditText etSurname;

  @NonNull
  public final EditText etWebsiteUrl;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llBirthDate;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvGotra;

  @NonNull
  public final TextView tvNative;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the references are
   * stored as given.
   */
  private FragmentRegisterRegisteredInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button btnReapply, @NonNull EditText etAddressOne, @NonNull EditText etAddressTwo,
      @NonNull EditText etArea, @NonNull EditText etEmailAddress, @NonNull EditText etFatherName,
      @NonNull EditText etMobileNumberOne, @NonNull EditText etMobileNumberTwo,
      @NonNull EditText etName, @NonNull EditText etPhoneOne, @NonNull EditText etPhoneTwo,
      @NonNull EditText etPincode, @NonNull EditText etResidingPlaceSince,
      @NonNull EditText etSurname, @NonNull EditText etWebsiteUrl, @NonNull ImageView ivImage,
      @NonNull LinearLayout llBirthDate, @NonNull LinearLayout llEdit,
      @NonNull TextView tvBirthDate, @NonNull TextView tvCity, @NonNull TextView tvGotra,
      @NonNull TextView tvNative) {
    this.rootView = rootView;
    this.btnReapply = btnReapply;
    this.etAddressOne = etAddressOne;
    this.etAddressTwo = etAddressTwo;
    this.etArea = etArea;
    this.etEmailAddress = etEmailAddress;
    this.etFatherName = etFatherName;
    this.etMobileNumberOne = etMobileNumberOne;
    this.etMobileNumberTwo = etMobileNumberTwo;
    this.etName = etName;
    this.etPhoneOne = etPhoneOne;
    this.etPhoneTwo = etPhoneTwo;
    this.etPincode = etPincode;
    this.etResidingPlaceSince = etResidingPlaceSince;
    this.etSurname = etSurname;
    this.etWebsiteUrl = etWebsiteUrl;
    this.ivImage = ivImage;
    this.llBirthDate = llBirthDate;
    this.llEdit = llEdit;
    this.tvBirthDate = tvBirthDate;
    this.tvCity = tvCity;
    this.tvGotra = tvGotra;
    this.tvNative = tvNative;
  }

  /**
   * Returns the same view that was passed to bind, cast to ScrollView there.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static FragmentRegisterRegisteredInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the root by hand afterwards, so the parent
   * only supplies layout params for the root; the binding wraps the root whether or not it was
   * attached.
   */
  @NonNull
  public static FragmentRegisterRegisteredInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_registered_info, parent, false);
    // With attachToParent true and a null parent, this addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child view is missing the exception is thrown with the root
    // already inside the parent.
    return bind(root);
  }

  /**
   * Checks each required child of rootView in the fixed order below and throws
   * NullPointerException for the first id that is not found; later ids are not checked once one
   * fails.
   */
  @NonNull
  public static FragmentRegisterRegisteredInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Every lookup sets id before its null check, so at each break id holds the id that failed;
    // this is also what lets the compiler treat id as assigned at the throw below. A new lookup
    // must follow the same pattern.
    missingId: {
      id = R.id.btnReapply;
      // findChildViewById is generic, so the result is cast to the type of the local variable; a
      // view with this id but of another class fails here with ClassCastException instead of being
      // reported as missing.
      Button btnReapply = ViewBindings.findChildViewById(rootView, id);
      if (btnReapply == null) {
        break missingId;
      }

      id = R.id.etAddressOne;
      EditText etAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (etAddressOne == null) {
        break missingId;
      }

      id = R.id.etAddressTwo;
      EditText etAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (etAddressTwo == null) {
        break missingId;
      }

      id = R.id.etArea;
      EditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.etEmailAddress;
      EditText etEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etEmailAddress == null) {
        break missingId;
      }

      id = R.id.etFatherName;
      EditText etFatherName = ViewBindings.findChildViewById(rootView, id);
      if (etFatherName == null) {
        break missingId;
      }

      id = R.id.etMobileNumberOne;
      EditText etMobileNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumberOne == null) {
        break missingId;
      }

      id = R.id.etMobileNumberTwo;
      EditText etMobileNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumberTwo == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhoneOne;
      EditText etPhoneOne = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneOne == null) {
        break missingId;
      }

      id = R.id.etPhoneTwo;
      EditText etPhoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneTwo == null) {
        break missingId;
      }

      id = R.id.etPincode;
      EditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.etResidingPlaceSince;
      EditText etResidingPlaceSince = ViewBindings.findChildViewById(rootView, id);
      if (etResidingPlaceSince == null) {
        break missingId;
      }

      id = R.id.etSurname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.etWebsiteUrl;
      EditText etWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (etWebsiteUrl == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llBirthDate;
      LinearLayout llBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (llBirthDate == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.tvBirthDate;
      TextView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvGotra;
      TextView tvGotra = ViewBindings.findChildViewById(rootView, id);
      if (tvGotra == null) {
        break missingId;
      }

      id = R.id.tvNative;
      TextView tvNative = ViewBindings.findChildViewById(rootView, id);
      if (tvNative == null) {
        break missingId;
      }

      // The cast assumes the layout's outer view is a ScrollView; a root of another class passes
      // every lookup and then throws ClassCastException here.
      return new FragmentRegisterRegisteredInfoBinding((ScrollView) rootView, btnReapply,
          etAddressOne, etAddressTwo, etArea, etEmailAddress, etFatherName, etMobileNumberOne,
          etMobileNumberTwo, etName, etPhoneOne, etPhoneTwo, etPincode, etResidingPlaceSince,
          etSurname, etWebsiteUrl, ivImage, llBirthDate, llEdit, tvBirthDate, tvCity, tvGotra,
          tvNative);
    }
    // getResourceName gives the full name in the form package:id/etArea. For example, if both
    // etArea and etPincode are absent, the block stops at etArea and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
