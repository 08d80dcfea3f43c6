/*
 * Wraps the activity_test layout: inflate builds the view tree from that layout resource and
 * passes its root to bind, which finds each required child by resource id and hands them all to
 * the private constructor. Every field is final and set once, so a binding holds fixed references
 * into one inflated tree. bind requires the root to be a LinearLayout, because it casts it, and
 * requires all sixteen child ids to be present. The first id not found stops the lookup and raises
 * a NullPointerException that names it.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.calrabex.android.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out through getRoot. Unlike the child views it is not a
   * public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is a child that bind found under the id of the same name. None can be
   * null, because bind builds no instance when any lookup fails.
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
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivTuned5;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llTuned;

  @NonNull
  public final LinearLayout llUpdated;

  @NonNull
  public final EditText teLink;

  @NonNull
  public final EditText text;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView tvUpdatedID;

  /**
   * Private, so instances come only from bind, which has already checked each argument. The
   * constructor only stores references and looks nothing up.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnClear,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnPaste,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnToTGBot,
      @NonNull AppCompatButton btnUpdatedContinue, @NonNull ImageView imageView2,
      @NonNull ImageView ivTuned5, @NonNull LinearLayout llMain, @NonNull LinearLayout llTuned,
      @NonNull LinearLayout llUpdated, @NonNull EditText teLink, @NonNull EditText text,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView tvUpdatedID) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnContinue = btnContinue;
    this.btnPaste = btnPaste;
    this.btnSave = btnSave;
    this.btnToTGBot = btnToTGBot;
    this.btnUpdatedContinue = btnUpdatedContinue;
    this.imageView2 = imageView2;
    this.ivTuned5 = ivTuned5;
    this.llMain = llMain;
    this.llTuned = llTuned;
    this.llUpdated = llUpdated;
    this.teLink = teLink;
    this.text = text;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.tvUpdatedID = tvUpdatedID;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use the root as
   * one without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. Without a parent, the inflater cannot build
   * layout params for the root.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent is still passed so the root gets layout params that suit it.
    // Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the root is already in the parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labelled block: any failed lookup breaks out to the error code below, with id still holding
    // the id that was not found. Reaching the return means all sixteen were found.
    missingId: {
      id = R.id.btnClear;
      // findChildViewById searches the descendants of rootView, and its result is assigned to the
      // declared type unchecked. A view of another class under this id fails here with
      // ClassCastException.
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so only the first missing id is reported. If both text
      // and textView12 were absent, the message would name text.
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

      id = R.id.tvUpdatedID;
      TextView tvUpdatedID = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedID == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child is found. A layout with a
      // different root type throws ClassCastException at this point.
      return new ActivityTestBinding((LinearLayout) rootView, btnClear, btnContinue, btnPaste,
          btnSave, btnToTGBot, btnUpdatedContinue, imageView2, ivTuned5, llMain, llTuned, llUpdated,
          teLink, text, textView11, textView12, tvUpdatedID);
    }
    // Reached only through a break. getResourceName turns the numeric id into the resource's full
    // name for the message, and itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception instead of a null field, so a binding never
    // exists with absent children.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
