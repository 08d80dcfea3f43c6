/*
 * Holds the main screen's view references: a CoordinatorLayout root and a FragmentContainerView
 * for detail content. Inflation uses R.layout.main_activity and then bind. bind requires the
 * detail container and throws, naming its ID, when it is absent.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.calrabex.android.R;

@SuppressWarnings("CanBeFinal")
public final class MainActivityBinding implements ViewBinding {


  private final CoordinatorLayout rootView;
  public final FragmentContainerView detailContainer;
  public final CoordinatorLayout mainActivityContainer;

  private MainActivityBinding(CoordinatorLayout rootView, FragmentContainerView detailContainer,
                              CoordinatorLayout mainActivityContainer) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.mainActivityContainer = mainActivityContainer;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens next, by hand, so root
    // remains the inflated layout itself, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainActivityBinding bind(View rootView) {

    int id;
    missingId: {
      id = R.id.detail_container;
      FragmentContainerView detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      // This container is not looked up by ID, because the root itself serves as it.
      // mainActivityContainer and getRoot() therefore return the same object, and a root that is
      // not a CoordinatorLayout fails with ClassCastException.
      CoordinatorLayout mainActivityContainer = (CoordinatorLayout) rootView;

      return new MainActivityBinding((CoordinatorLayout) rootView, detailContainer,
          mainActivityContainer);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
