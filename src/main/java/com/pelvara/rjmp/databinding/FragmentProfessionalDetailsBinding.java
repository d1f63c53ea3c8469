/*
 * Binds the fragment_professional_details layout to typed references for its seventeen child
 * views, so callers need no ID lookups of their own. Callers start at inflate, which builds the
 * view tree from the layout and hands its root to bind. bind can also be called directly on a root
 * inflated elsewhere. bind looks each child up by ID in a fixed order and builds the binding
 * through the private constructor only when all are found, so every field of an instance is
 * non-null. A missing child stops binding with an exception that names its ID.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Every reference is final and fixed at construction, so a re-inflated view tree needs a new
 * binding rather than an update of this one.
 */
public final class FragmentProfessionalDetailsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type before construction; getRoot
   * hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields below are each set once by the constructor from the views bind found,
   * and keep pointing at those views for as long as the binding is held.
   */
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
  public final EditText etAddressOne;

  @NonNull
  public final EditText etAddressTwo;

  @NonNull
  public final EditText etArea;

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
  public final EditText etOccupation;

  @NonNull
  public final EditText etOccupationDetails;

  @NonNull
  public final EditText etPincode;

  @NonNull
  public final TextView tvCity;

  /**
   * Private so that bind is the only way to create an instance, which keeps the rule that every
   * argument has already been checked for null.
   */
  private FragmentProfessionalDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMobileNumberOneCall, @NonNull Button btnMobileNumberTwoCall,
      @NonNull Button btnPhoneOneCall, @NonNull Button btnPhoneTwoCall, @NonNull Button btnSave,
      @NonNull EditText etAddressOne, @NonNull EditText etAddressTwo, @NonNull EditText etArea,
      @NonNull EditText etLandLineOne, @NonNull EditText etLandLineTwo,
      @NonNull EditText etMobileNumberOne, @NonNull EditText etMobileNumberTwo,
      @NonNull EditText etName, @NonNull EditText etOccupation, @NonNull EditText etOccupationDetails,
      @NonNull EditText etPincode, @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.btnMobileNumberOneCall = btnMobileNumberOneCall;
    this.btnMobileNumberTwoCall = btnMobileNumberTwoCall;
    this.btnPhoneOneCall = btnPhoneOneCall;
    this.btnPhoneTwoCall = btnPhoneTwoCall;
    this.btnSave = btnSave;
    this.etAddressOne = etAddressOne;
    this.etAddressTwo = etAddressTwo;
    this.etArea = etArea;
    this.etLandLineOne = etLandLineOne;
    this.etLandLineTwo = etLandLineTwo;
    this.etMobileNumberOne = etMobileNumberOne;
    this.etMobileNumberTwo = etMobileNumberTwo;
    this.etName = etName;
    this.etOccupation = etOccupation;
    this.etOccupationDetails = etOccupationDetails;
    this.etPincode = etPincode;
    this.tvCity = tvCity;
  }

  /**
   * Narrows the return type of ViewBinding's getRoot to LinearLayout, so callers can use the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentProfessionalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfessionalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent still lets the inflater
    // create matching layout parameters, and attaching is done by hand below so that root stays
    // the layout's own root rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.fragment_professional_details, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported even though the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any root whose tree below it holds these IDs, not only one from inflate; the root
   * itself must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentProfessionalDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both etArea and
      // tvCity were absent, only etArea would be reported.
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

      id = R.id.etOccupation;
      EditText etOccupation = ViewBindings.findChildViewById(rootView, id);
      if (etOccupation == null) {
        break missingId;
      }

      id = R.id.etOccupationDetails;
      EditText etOccupationDetails = ViewBindings.findChildViewById(rootView, id);
      if (etOccupationDetails == null) {
        break missingId;
      }

      id = R.id.etPincode;
      EditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; if the root is some other view type, the
      // cast throws ClassCastException instead.
      return new FragmentProfessionalDetailsBinding((LinearLayout) rootView,
          btnMobileNumberOneCall, btnMobileNumberTwoCall, btnPhoneOneCall, btnPhoneTwoCall, btnSave,
          etAddressOne, etAddressTwo, etArea, etLandLineOne, etLandLineTwo, etMobileNumberOne,
          etMobileNumberTwo, etName, etOccupation, etOccupationDetails, etPincode, tvCity);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/etArea" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a caller catching a layout that lacks a view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
