/*
 * Binds the fragment_register_reference layout to typed references for seven child views: four
 * text inputs, one LinearLayout and two text labels, held under a scrolling root. inflate builds
 * the tree and forwards its root to bind, which resolves every ID in order before the private
 * constructor runs. An instance therefore never holds a null view. A missing view ends binding
 * with an exception naming its resource.
 */
package com.pelvara.rjmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvara.rjmp.R;

public final class FragmentRegisterReferenceBinding implements ViewBinding {
  /**
   * Kept as ScrollView since bind casts the root to it; getRoot exposes it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etRefNameInAhm;

  @NonNull
  public final EditText etRefNameInYourCity;

  @NonNull
  public final EditText etRefNumberInAhm;

  @NonNull
  public final EditText etRefNumberInYourCity;

  /**
   * A container view, not a text field, so it is looked up and cast as LinearLayout.
   */
  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only caller and every argument has been null-checked first.
   */
  private FragmentRegisterReferenceBinding(@NonNull ScrollView rootView,
      @NonNull EditText etRefNameInAhm, @NonNull EditText etRefNameInYourCity,
      @NonNull EditText etRefNumberInAhm, @NonNull EditText etRefNumberInYourCity,
      @NonNull LinearLayout llStatus, @NonNull TextView tvComment, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.etRefNameInAhm = etRefNameInAhm;
    this.etRefNameInYourCity = etRefNameInYourCity;
    this.etRefNumberInAhm = etRefNumberInAhm;
    this.etRefNumberInYourCity = etRefNumberInYourCity;
    this.llStatus = llStatus;
    this.tvComment = tvComment;
    this.tvStatus = tvStatus;
  }

  /**
   * The narrowed ScrollView return type saves callers a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so root stays the layout's own top view, then adds it to the
   * parent by hand when asked. In that case parent must be non-null.
   */
  @NonNull
  public static FragmentRegisterReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given root must be a ScrollView and hold all seven IDs below it.
   */
  @NonNull
  public static FragmentRegisterReferenceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked in field order; for example, if etRefNumberInAhm and tvStatus were both missing,
      // only etRefNumberInAhm would be named.
      id = R.id.etRefNameInAhm;
      EditText etRefNameInAhm = ViewBindings.findChildViewById(rootView, id);
      if (etRefNameInAhm == null) {
        break missingId;
      }

      id = R.id.etRefNameInYourCity;
      EditText etRefNameInYourCity = ViewBindings.findChildViewById(rootView, id);
      if (etRefNameInYourCity == null) {
        break missingId;
      }

      id = R.id.etRefNumberInAhm;
      EditText etRefNumberInAhm = ViewBindings.findChildViewById(rootView, id);
      if (etRefNumberInAhm == null) {
        break missingId;
      }

      id = R.id.etRefNumberInYourCity;
      EditText etRefNumberInYourCity = ViewBindings.findChildViewById(rootView, id);
      if (etRefNumberInYourCity == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a non-ScrollView root makes this cast throw
      // ClassCastException.
      return new FragmentRegisterReferenceBinding((ScrollView) rootView, etRefNameInAhm,
          etRefNameInYourCity, etRefNumberInAhm, etRefNumberInYourCity, llStatus, tvComment,
          tvStatus);
    }
    // Converts the ID to its package:type/entry name for the NullPointerException message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
