/*
 * Holds one log entry row: a ConstraintLayout containing a date text view and a message text view,
 * both exposed as fields. Both inflate overloads build the row from R.layout.log_viewer_entry and
 * pass it to bind, which finds each child by ID and either returns a binding or throws, naming the
 * first missing ID.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.calrabex.android.R;

@SuppressWarnings("CanBeFinal")
public final class LogViewerEntryBinding implements ViewBinding {


  private final ConstraintLayout rootView;
  public final MaterialTextView logDate;
  public final MaterialTextView logMsg;

  private LogViewerEntryBinding(ConstraintLayout rootView, MaterialTextView logDate,
                                MaterialTextView logMsg) {
    this.rootView = rootView;
    this.logDate = logDate;
    this.logMsg = logMsg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LogViewerEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only so that the row gets layout params suited to it. The view is
   * attached by hand afterwards, so root stays the row itself rather than the parent. The parent
   * must be non-null when attachToParent is true.
   */
  public static LogViewerEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
    View root = inflater.inflate(R.layout.log_viewer_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LogViewerEntryBinding bind(View rootView) {

    int id;
    // id is set before each lookup, so after a break out of this block it still holds the ID that
    // was not found, for example R.id.log_msg when only the date view exists.
    missingId: {
      id = R.id.log_date;
      MaterialTextView logDate = ViewBindings.findChildViewById(rootView, id);
      if (logDate == null) {
        break missingId;
      }

      id = R.id.log_msg;
      MaterialTextView logMsg = ViewBindings.findChildViewById(rootView, id);
      if (logMsg == null) {
        break missingId;
      }

      return new LogViewerEntryBinding((ConstraintLayout) rootView, logDate, logMsg);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
