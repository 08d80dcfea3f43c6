/*
 * Wraps the add_tunnels_bottom_sheet layout: inflate builds it and bind finds four required
 * MaterialButtons by their snake_case ids, which map to camelCase fields. The root must be a
 * ConstraintLayout, since bind casts it. The root field and getRoot refer to that same object.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.calrabex.android.R;

public final class AddTunnelsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createEmpty;

  @NonNull
  public final MaterialButton createFromFile;

  @NonNull
  public final MaterialButton createFromLink;

  @NonNull
  public final MaterialButton createFromQrcode;

  /**
   * Same object as rootView, set from the same cast in bind, not found by a separate id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private: only bind constructs instances, and only after all four buttons are found.
   */
  private AddTunnelsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createEmpty, @NonNull MaterialButton createFromFile,
      @NonNull MaterialButton createFromLink, @NonNull MaterialButton createFromQrcode,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.createEmpty = createEmpty;
    this.createFromFile = createFromFile;
    this.createFromLink = createFromLink;
    this.createFromQrcode = createFromQrcode;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTunnelsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given false for attachToRoot so it returns the layout root. A non-null parent
   * is needed when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static AddTunnelsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_tunnels_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTunnelsBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks here to the error path with id set to the missing view. Buttons are
    // checked in this order, so only the first missing one is named.
    missingId: {
      id = R.id.create_empty;
      MaterialButton createEmpty = ViewBindings.findChildViewById(rootView, id);
      if (createEmpty == null) {
        break missingId;
      }

      id = R.id.create_from_file;
      MaterialButton createFromFile = ViewBindings.findChildViewById(rootView, id);
      if (createFromFile == null) {
        break missingId;
      }

      id = R.id.create_from_link;
      MaterialButton createFromLink = ViewBindings.findChildViewById(rootView, id);
      if (createFromLink == null) {
        break missingId;
      }

      id = R.id.create_from_qrcode;
      MaterialButton createFromQrcode = ViewBindings.findChildViewById(rootView, id);
      if (createFromQrcode == null) {
        break missingId;
      }

      // This cast needs no lookup, since the root view is this field. It throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new AddTunnelsBottomSheetBinding((ConstraintLayout) rootView, createEmpty,
          createFromFile, createFromLink, createFromQrcode, root);
    }
    // Reached only by a break. getResourceName produces the full resource name for the id, or
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
