/*
 * Wraps the activity_tunnel_import_link layout. inflate builds the tree and passes its root to
 * bind, which resolves twenty required children by id and stores them through the private
 * constructor. The child set is that of activity_test plus four views: a FrameLayout, a Material
 * CircularProgressIndicator and two more TextViews. Lookup is all-or-nothing: the first id not
 * found ends bind with a NullPointerException carrying that resource's name. The root must be a
 * LinearLayout, since bind casts it.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.calrabex.android.R;

public final class ActivityTunnelImportLinkBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public children, each found by bind under the id of the same name and guaranteed non-null once
   * the object exists.
   */
  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnPaste;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnToTGBot;

  @NonNull
  public final AppCompatButton btnUpdatedContinue;

  @NonNull
  public final FrameLayout frameWithLink;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivTuned5;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llTuned;

  @NonNull
  public final LinearLayout llUpdated;

  /**
   * Typed as the Material CircularProgressIndicator, so the layout must declare that class, or a
   * subclass, under progressBar. A plain ProgressBar there would fail the assignment in bind.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final EditText teLink;

  @NonNull
  public final EditText text;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView tvLinkInvalid;

  @NonNull
  public final TextView tvLinkValid;

  @NonNull
  public final TextView tvUpdatedID;

  /**
   * Only bind calls this, after checking all twenty views. It does no lookup, so argument order
   * must match the field list exactly; the parameters share types, and a swap would still compile.
   */
  private ActivityTunnelImportLinkBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnClear, @NonNull AppCompatButton btnContinue,
      @NonNull AppCompatButton btnPaste, @NonNull AppCompatButton btnSave,
      @NonNull AppCompatButton btnToTGBot, @NonNull AppCompatButton btnUpdatedContinue,
      @NonNull FrameLayout frameWithLink, @NonNull ImageView imageView2,
      @NonNull ImageView ivTuned5, @NonNull LinearLayout llMain, @NonNull LinearLayout llTuned,
      @NonNull LinearLayout llUpdated, @NonNull CircularProgressIndicator progressBar,
      @NonNull EditText teLink, @NonNull EditText text, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView tvLinkInvalid, @NonNull TextView tvLinkValid,
      @NonNull TextView tvUpdatedID) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnContinue = btnContinue;
    this.btnPaste = btnPaste;
    this.btnSave = btnSave;
    this.btnToTGBot = btnToTGBot;
    this.btnUpdatedContinue = btnUpdatedContinue;
    this.frameWithLink = frameWithLink;
    this.imageView2 = imageView2;
    this.ivTuned5 = ivTuned5;
    this.llMain = llMain;
    this.llTuned = llTuned;
    this.llUpdated = llUpdated;
    this.progressBar = progressBar;
    this.teLink = teLink;
    this.text = text;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.tvLinkInvalid = tvLinkInvalid;
    this.tvLinkValid = tvLinkValid;
    this.tvUpdatedID = tvUpdatedID;
  }

  /**
   * Returns the LinearLayout given to bind, narrowed from the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. The root is then built
   * without parent layout params.
   */
  @NonNull
  public static ActivityTunnelImportLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTunnelImportLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout root itself, which bind
    // needs. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_tunnel_import_link, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a failed lookup leaves the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTunnelImportLinkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup that returns null breaks to the error path after the block, with id set to the
    // view that failed. Falling through to the return means none failed.
    missingId: {
      id = R.id.btnClear;
      // findChildViewById searches below rootView for the id and returns its result unchecked as
      // the declared type. A view of a different class under this id fails here with
      // ClassCastException.
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnPaste;
      AppCompatButton btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnToTGBot;
      AppCompatButton btnToTGBot = ViewBindings.findChildViewById(rootView, id);
      if (btnToTGBot == null) {
        break missingId;
      }

      id = R.id.btnUpdatedContinue;
      AppCompatButton btnUpdatedContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatedContinue == null) {
        break missingId;
      }

      // frameWithLink is checked after the six buttons. If both it and tvLinkValid were missing,
      // the message would name frameWithLink, because lookups stop at the first failure.
      id = R.id.frameWithLink;
      FrameLayout frameWithLink = ViewBindings.findChildViewById(rootView, id);
      if (frameWithLink == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivTuned5;
      ImageView ivTuned5 = ViewBindings.findChildViewById(rootView, id);
      if (ivTuned5 == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llTuned;
      LinearLayout llTuned = ViewBindings.findChildViewById(rootView, id);
      if (llTuned == null) {
        break missingId;
      }

      id = R.id.llUpdated;
      LinearLayout llUpdated = ViewBindings.findChildViewById(rootView, id);
      if (llUpdated == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.teLink;
      EditText teLink = ViewBindings.findChildViewById(rootView, id);
      if (teLink == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // tvLinkInvalid and tvLinkValid are separate required views, so the layout must contain both
      // even if only one is shown at a time.
      id = R.id.tvLinkInvalid;
      TextView tvLinkInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkInvalid == null) {
        break missingId;
      }

      id = R.id.tvLinkValid;
      TextView tvLinkValid = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkValid == null) {
        break missingId;
      }

      id = R.id.tvUpdatedID;
      TextView tvUpdatedID = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedID == null) {
        break missingId;
      }

      // rootView is cast only after all children are found. A layout whose root is not a
      // LinearLayout fails here with ClassCastException.
      return new ActivityTunnelImportLinkBinding((LinearLayout) rootView, btnClear, btnContinue,
          btnPaste, btnSave, btnToTGBot, btnUpdatedContinue, frameWithLink, imageView2, ivTuned5,
          llMain, llTuned, llUpdated, progressBar, teLink, text, textView11, textView12,
          tvLinkInvalid, tvLinkValid, tvUpdatedID);
    }
    // Reached only by a break. getResourceName turns the numeric id into the full resource name
    // for the message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views become an exception rather than a null field, which keeps every public field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
