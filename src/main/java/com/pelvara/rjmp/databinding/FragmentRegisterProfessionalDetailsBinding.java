/*
 * Binds the fragment_register_professional_details layout to typed references for its fifteen
 * child views, fourteen text inputs and one text label, held under a scrolling root. inflate
 * builds the view tree and passes its root to bind; bind also serves roots inflated elsewhere.
 * bind resolves each ID in a fixed order and calls the private constructor only after all fifteen
 * are found, so no field of an instance is ever null. When a view is absent, binding fails with an
 * exception carrying that view's resource name instead of returning a partial binding.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

/**
 * Holds no state beyond the final view references set at construction; a fresh inflate or bind
 * yields a separate instance.
 */
public final class FragmentRegisterProfessionalDetailsBinding implements ViewBinding {
  /**
   * Declared as ScrollView because bind casts the root to that type; getRoot returns it unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field from here down is assigned exactly once, from the view bind located for that
   * ID.
   */
  @NonNull
  public final EditText etBusinessAddressOne;

  @NonNull
  public final EditText etBusinessAddressTwo;

  @NonNull
  public final EditText etBusinessArea;

  @NonNull
  public final EditText etBusinessEmailAddress;

  @NonNull
  public final EditText etBusinessFax;

  @NonNull
  public final EditText etBusinessMobileNumberOne;

  @NonNull
  public final EditText etBusinessMobileNumberTwo;

  @NonNull
  public final EditText etBusinessName;

  @NonNull
  public final EditText etBusinessPhoneOne;

  @NonNull
  public final EditText etBusinessPhoneTwo;

  @NonNull
  public final EditText etBusinessPincode;

  @NonNull
  public final EditText etBusinessWebsiteUrl;

  @NonNull
  public final EditText etOccupation;

  @NonNull
  public final EditText etOccupationDetails;

  @NonNull
  public final TextView tvBusinessCity;

  /**
   * Only bind calls this, after checking each view for null, which is what lets every parameter
   * carry the non-null contract.
   */
  private FragmentRegisterProfessionalDetailsBinding(@NonNull ScrollView rootView,
      @NonNull EditText etBusinessAddressOne, @NonNull EditText etBusinessAddressTwo,
      @NonNull EditText etBusinessArea, @NonNull EditText etBusinessEmailAddress,
      @NonNull EditText etBusinessFax, @NonNull EditText etBusinessMobileNumberOne,
      @NonNull EditText etBusinessMobileNumberTwo, @NonNull EditText etBusinessName,
      @NonNull EditText etBusinessPhoneOne, @NonNull EditText etBusinessPhoneTwo,
      @NonNull EditText etBusinessPincode, @NonNull EditText etBusinessWebsiteUrl,
      @NonNull EditText etOccupation, @NonNull EditText etOccupationDetails,
      @NonNull TextView tvBusinessCity) {
    this.rootView = rootView;
    this.etBusinessAddressOne = etBusinessAddressOne;
    this.etBusinessAddressTwo = etBusinessAddressTwo;
    this.etBusinessArea = etBusinessArea;
    this.etBusinessEmailAddress = etBusinessEmailAddress;
    this.etBusinessFax = etBusinessFax;
    this.etBusinessMobileNumberOne = etBusinessMobileNumberOne;
    this.etBusinessMobileNumberTwo = etBusinessMobileNumberTwo;
    this.etBusinessName = etBusinessName;
    this.etBusinessPhoneOne = etBusinessPhoneOne;
    this.etBusinessPhoneTwo = etBusinessPhoneTwo;
    this.etBusinessPincode = etBusinessPincode;
    this.etBusinessWebsiteUrl = etBusinessWebsiteUrl;
    this.etOccupation = etOccupation;
    this.etOccupationDetails = etOccupationDetails;
    this.tvBusinessCity = tvBusinessCity;
  }

  /**
   * Returns ScrollView rather than plain View, narrowing the interface's return type so no cast is
   * needed at the call site.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a container: the inflater builds no layout parameters from a
   * parent, and nothing is attached.
   */
  @NonNull
  public static FragmentRegisterProfessionalDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterProfessionalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout parameters, but attachToRoot is
    // always false here. This keeps root pointing at the layout's own top view; with true the
    // inflater would return the parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_register_professional_details, parent, false);
    // The parent must not be null when attachToParent is true, because it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failed bind leaves the root already inside the parent.
    return bind(root);
  }

  /**
   * Works on any root whose tree below it contains these IDs; that root must also be a ScrollView,
   * or the final cast fails.
   */
  @NonNull
  public static FragmentRegisterProfessionalDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are tried in field order and the first miss ends the search. For example, with
      // etBusinessFax and etOccupation both absent, the error names etBusinessFax.
      id = R.id.etBusinessAddressOne;
      EditText etBusinessAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessAddressOne == null) {
        break missingId;
      }

      id = R.id.etBusinessAddressTwo;
      EditText etBusinessAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessAddressTwo == null) {
        break missingId;
      }

      id = R.id.etBusinessArea;
      EditText etBusinessArea = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessArea == null) {
        break missingId;
      }

      id = R.id.etBusinessEmailAddress;
      EditText etBusinessEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessEmailAddress == null) {
        break missingId;
      }

      id = R.id.etBusinessFax;
      EditText etBusinessFax = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessFax == null) {
        break missingId;
      }

      id = R.id.etBusinessMobileNumberOne;
      EditText etBusinessMobileNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessMobileNumberOne == null) {
        break missingId;
      }

      id = R.id.etBusinessMobileNumberTwo;
      EditText etBusinessMobileNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessMobileNumberTwo == null) {
        break missingId;
      }

      id = R.id.etBusinessName;
      EditText etBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessName == null) {
        break missingId;
      }

      id = R.id.etBusinessPhoneOne;
      EditText etBusinessPhoneOne = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessPhoneOne == null) {
        break missingId;
      }

      id = R.id.etBusinessPhoneTwo;
      EditText etBusinessPhoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessPhoneTwo == null) {
        break missingId;
      }

      id = R.id.etBusinessPincode;
      EditText etBusinessPincode = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessPincode == null) {
        break missingId;
      }

      id = R.id.etBusinessWebsiteUrl;
      EditText etBusinessWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessWebsiteUrl == null) {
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

      // Last of the fifteen lookups; passing it is the only route to construction.
      id = R.id.tvBusinessCity;
      TextView tvBusinessCity = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCity == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws ClassCastException even though every
      // child view was found.
      return new FragmentRegisterProfessionalDetailsBinding((ScrollView) rootView,
          etBusinessAddressOne, etBusinessAddressTwo, etBusinessArea, etBusinessEmailAddress,
          etBusinessFax, etBusinessMobileNumberOne, etBusinessMobileNumberTwo, etBusinessName,
          etBusinessPhoneOne, etBusinessPhoneTwo, etBusinessPincode, etBusinessWebsiteUrl,
          etOccupation, etOccupationDetails, tvBusinessCity);
    }
    // getResourceName maps the integer ID to a package:type/entry string, giving a message such as
    // "Missing required view with ID: <package>:id/etBusinessName".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, the type a caller must catch to handle a
    // layout without one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
