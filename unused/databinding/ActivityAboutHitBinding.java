/*
 * Binds the activity_about_hit layout. The inflate methods build the view tree from that layout
 * and pass it to bind, which looks up six required child views by id and keeps them with the
 * FrameLayout root in one holder of final fields. Any id missing from the tree stops binding with
 * a NullPointerException naming it, so no field is ever left null.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.calrabex.android.R;

public final class ActivityAboutHitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ImageButton ibtnSetup;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout llTuned;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView tvAbout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAboutHitBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull ImageButton ibtnSetup, @NonNull ImageView imageView2, @NonNull LinearLayout llTuned,
      @NonNull TextView textView11, @NonNull TextView tvAbout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ibtnSetup = ibtnSetup;
    this.imageView2 = imageView2;
    this.llTuned = llTuned;
    this.textView11 = textView11;
    this.tvAbout = tvAbout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutHitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, then adds the root
   * itself when asked; attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityAboutHitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_hit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutHitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ibtnSetup;
      ImageButton ibtnSetup = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSetup == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.llTuned;
      LinearLayout llTuned = ViewBindings.findChildViewById(rootView, id);
      if (llTuned == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the given
      // root is not a FrameLayout.
      return new ActivityAboutHitBinding((FrameLayout) rootView, btnContinue, ibtnSetup, imageView2,
          llTuned, textView11, tvAbout);
    }
    // Example: with btnContinue found but ibtnSetup missing, id still holds R.id.ibtnSetup, so the
    // message names that view; lookups run in field order, so only the first missing id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
