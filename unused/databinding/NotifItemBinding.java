/*
 * Declares the data-binding type for a notification list item, exposing its icon, divider line,
 * row layout and four text views as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal for R.layout.notif_item, and bind goes through ViewDataBinding's
 * static bind. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 * Because the class is abstract, instances come only from those library calls and are cast to this
 * type.
 */
package io.calrabex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.calrabex.android.R;

@SuppressWarnings("UnusedReturnValue")
public abstract class NotifItemBinding extends ViewDataBinding {

  @SuppressWarnings("CanBeFinal")
  public final android.widget.ImageView iconViewed;
  @SuppressWarnings("CanBeFinal")
  public final android.view.View lineBottom;
  @SuppressWarnings("CanBeFinal")
  public final android.widget.LinearLayout llListItem;
  @SuppressWarnings("CanBeFinal")
  public final android.widget.TextView msgIcon;
  @SuppressWarnings("CanBeFinal")
  public final android.widget.TextView txtBody;
  @SuppressWarnings("CanBeFinal")
  public final android.widget.TextView txtDate;
  @SuppressWarnings("CanBeFinal")
  public final android.widget.TextView txtTitle;

  /**
   * Hands the binding component, root view and local field count to ViewDataBinding before storing
   * the seven child views, so the superclass is set up first.
   */
  protected NotifItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView iconViewed, android.view.View lineBottom,
      android.widget.LinearLayout llListItem, android.widget.TextView msgIcon,
      android.widget.TextView txtBody, android.widget.TextView txtDate,
      android.widget.TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconViewed = iconViewed;
    this.lineBottom = lineBottom;
    this.llListItem = llListItem;
    this.msgIcon = msgIcon;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static NotifItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, supplying the default component that
    // DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   *
   * @noinspection deprecation
   */
  @Deprecated
  @NonNull
  public static NotifItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (NotifItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.notif_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static NotifItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   *
   * @noinspection deprecation
   */
  @Deprecated
  @NonNull
  public static NotifItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the item comes back detached, and the caller must add
    // getRoot() to a view group itself.
    return (NotifItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.notif_item, null,
        false, component);
  }

  public static NotifItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   *
   * @noinspection deprecation
   */
  @Deprecated
  public static NotifItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the component, view and layout ID, then casts the
    // result. The view is expected to be the root of an inflated notif_item layout.
    return (NotifItemBinding)bind(component, view, R.layout.notif_item);
  }
}
