/*
 * Holds the views of the fragment_registered_info layout, a LinearLayout root with twenty-seven
 * required children: eight buttons, a CardView, twelve edit fields, an image, two inner layouts
 * and three labels. Each of the two inflate methods inflates the layout and passes the tree to
 * bind. bind can also be called on a tree inflated elsewhere. bind finds every child by id and
 * builds the binding only when none is missing, so every public field is non-null and fixed once
 * the object exists.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

public final class FragmentRegisteredInfoBinding implements ViewBinding {
  /**
   * The outer LinearLayout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddContacts;

  @NonNull
  public final Button btnMobileNumberOneCall;

  @NonNull
  public final Button btnMobileNumberTwoCall;

  @NonNull
  public final Button btnPhoneOneCall;

  @NonNull
  public final Button btnPhoneTwoCall;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSendEmail;

  @NonNull
  public final Button btnShareProfile;

  /**
   * Declared as the androidx CardView class, so the view with this id in the layout must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final CardView cvData;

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
  public final EditText etLandLineOne;

  @NonNull
  public final EditText etLandLineTwo;

  @NonNull
  public final EditText etMobileNumberOne;

  @NonNull
  public final EditText etMobileNumberTwo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPincode;

  @NonNull
  public final EditText etSurname;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvNative;

  @NonNull
  public final TextView tvProfileName;

  /**
   * Private; bind is the only caller, and it passes views in the same order as the parameters, so
   * adding a view means changing the field, this signature and the call in bind together.
   */
  private FragmentRegisteredInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddContacts, @NonNull Button btnMobileNumberOneCall,
      @NonNull Button btnMobileNumberTwoCall, @NonNull Button btnPhoneOneCall,
      @NonNull Button btnPhoneTwoCall, @NonNull Button btnSave, @NonNull Button btnSendEmail,
      @NonNull Button btnShareProfile, @NonNull CardView cvData, @NonNull EditText etAddressOne,
      @NonNull EditText etAddressTwo, @NonNull EditText etArea, @NonNull EditText etEmailAddress,
      @NonNull EditText etFatherName, @NonNull EditText etLandLineOne,
      @NonNull EditText etLandLineTwo, @NonNull EditText etMobileNumberOne,
      @NonNull EditText etMobileNumberTwo, @NonNull EditText etName, @NonNull EditText etPincode,
      @NonNull EditText etSurname, @NonNull ImageView ivImage, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llProfile, @NonNull TextView tvCity, @NonNull TextView tvNative,
      @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.btnAddContacts = btnAddContacts;
    this.btnMobileNumberOneCall = btnMobileNumberOneCall;
    this.btnMobileNumberTwoCall = btnMobileNumberTwoCall;
    this.btnPhoneOneCall = btnPhoneOneCall;
    this.btnPhoneTwoCall = btnPhoneTwoCall;
    this.btnSave = btnSave;
    this.btnSendEmail = btnSendEmail;
    this.btnShareProfile = btnShareProfile;
    this.cvData = cvData;
    this.etAddressOne = etAddressOne;
    this.etAddressTwo = etAddressTwo;
    this.etArea = etArea;
    this.etEmailAddress = etEmailAddress;
    this.etFatherName = etFatherName;
    this.etLandLineOne = etLandLineOne;
    this.etLandLineTwo = etLandLineTwo;
    this.etMobileNumberOne = etMobileNumberOne;
    this.etMobileNumberTwo = etMobileNumberTwo;
    this.etName = etName;
    this.etPincode = etPincode;
    this.etSurname = etSurname;
    this.ivImage = ivImage;
    this.llEdit = llEdit;
    this.llProfile = llProfile;
    this.tvCity = tvCity;
    this.tvNative = tvNative;
    this.tvProfileName = tvProfileName;
  }

  /**
   * Returns the root that bind received, with its type narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout params are applied and the view is left
   * unattached.
   */
  @NonNull
  public static FragmentRegisteredInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added afterwards only when
   * attachToParent is true; the parent still shapes the root's layout params when it is not null.
   */
  @NonNull
  public static FragmentRegisteredInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registered_info, parent, false);
    // A true flag with a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a failed lookup leaves an already attached
    // root behind.
    return bind(root);
  }

  /**
   * Resolves all twenty-seven children in the order written and returns a binding only when each
   * lookup succeeds; otherwise it throws NullPointerException naming the first id that was not
   * found.
   */
  @NonNull
  public static FragmentRegisteredInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw, and id is set right
    // before every lookup so it names the failed view at that point; a lookup added without first
    // setting id would report the wrong name.
    missingId: {
      id = R.id.btnAddContacts;
      // The generic result is cast to Button on assignment, so a view with this id but of another
      // class throws ClassCastException rather than taking the missing-view path.
      Button btnAddContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContacts == null) {
        break missingId;
      }

      id = R.id.btnMobileNumberOneCall;
      Button btnMobileNumberOneCall = ViewBindings.findChildViewById(rootView, id);
      if (btnMobileNumberOneCall == null) {
        break missingId;
      }

      id = R.id.btnMobileNumberTwoCall;
      Button btnMobileNumberTwoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnMobileNumberTwoCall == null) {
        break missingId;
      }

      id = R.id.btnPhoneOneCall;
      Button btnPhoneOneCall = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneOneCall == null) {
        break missingId;
      }

      id = R.id.btnPhoneTwoCall;
      Button btnPhoneTwoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneTwoCall == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSendEmail;
      Button btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.btnShareProfile;
      Button btnShareProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnShareProfile == null) {
        break missingId;
      }

      id = R.id.cvData;
      CardView cvData = ViewBindings.findChildViewById(rootView, id);
      if (cvData == null) {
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

      id = R.id.etLandLineOne;
      EditText etLandLineOne = ViewBindings.findChildViewById(rootView, id);
      if (etLandLineOne == null) {
        break missingId;
      }

      id = R.id.etLandLineTwo;
      EditText etLandLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (etLandLineTwo == null) {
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

      id = R.id.etPincode;
      EditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.etSurname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llProfile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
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

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class gets through all twenty-seven
      // lookups and then throws ClassCastException here.
      return new FragmentRegisteredInfoBinding((LinearLayout) rootView, btnAddContacts,
          btnMobileNumberOneCall, btnMobileNumberTwoCall, btnPhoneOneCall, btnPhoneTwoCall, btnSave,
          btnSendEmail, btnShareProfile, cvData, etAddressOne, etAddressTwo, etArea, etEmailAddress,
          etFatherName, etLandLineOne, etLandLineTwo, etMobileNumberOne, etMobileNumberTwo, etName,
          etPincode, etSurname, ivImage, llEdit, llProfile, tvCity, tvNative, tvProfileName);
    }
    // The message carries the full resource name, such as package:id/btnSave. If btnSave and
    // etName are both missing, the block stops at btnSave, which comes first, so only btnSave is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
