/*
 * Binds the per-app settings layout. The constructor looks up each view by id once into final
 * fields, and a dirty-flag word records what must be redrawn. setName and invalidateAll set bit 0
 * and ask for a rebind. The data-binding runtime later calls executeBindings, which takes and
 * clears the flags under the lock and copies mName into the toolbar title. The switch, activity
 * and app-list variables are only stored for callers to read back, and no view follows them.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.calrabex.android.R;
import io.calrabex.android.model.ApplicationData;
import io.calrabex.android.ui.AppSettingsActivity;

/**
 * Data binding for activity_app_settings, written by hand since the data-binding compiler does not
 * run in this build. Its one binding expression is the toolbar's title, from the variable name.
 */
public class ActivityAppSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText eSearch;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat swSelAll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInfo;

  @Nullable
  protected String mName;

  @Nullable
  protected SwitchCompat mSwitch1;

  @Nullable
  protected AppSettingsActivity mActivity;

  @Nullable
  protected ObservableKeyedArrayList<String, ApplicationData> mAppData;

  // Bit 0: name changed since the last executeBindings.
  private long mDirtyFlags = -1;

  protected ActivityAppSettingsBinding(@NonNull View root) {
    // Passes no binding component and zero observed local fields, which is why onFieldChange has
    // nothing to handle.
    super((Object) null, root, 0);
    this.appList = root.findViewById(R.id.appList);
    this.btnSave = root.findViewById(R.id.btnSave);
    this.eSearch = root.findViewById(R.id.eSearch);
    this.llMiddle = root.findViewById(R.id.llMiddle);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.swSelAll = root.findViewById(R.id.swSelAll);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.tvInfo = root.findViewById(R.id.tvInfo);
    // setRootTag stores this binding on the root view for the runtime to find. invalidateAll then
    // marks the title dirty, so the first executeBindings writes it.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflates without attaching, so the binding is built before the view joins a parent;
    // attachToRoot is honoured by the addView below.
    View view = inflater.inflate(R.layout.activity_app_settings, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ActivityAppSettingsBinding(view);
  }

  @Nullable
  public String getName() {
    return mName;
  }

  public void setName(@Nullable String name) {
    // The field is written before the flag is set under the lock, so an executeBindings that sees
    // bit 0 also reads the new name.
    this.mName = name;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public SwitchCompat getSwitch1() {
    return mSwitch1;
  }

  public void setSwitch1(@Nullable SwitchCompat switch1) {
    this.mSwitch1 = switch1;
  }

  @Nullable
  public AppSettingsActivity getActivity() {
    return mActivity;
  }

  public void setActivity(@Nullable AppSettingsActivity activity) {
    this.mActivity = activity;
  }

  @Nullable
  public ObservableKeyedArrayList<String, ApplicationData> getAppData() {
    return mAppData;
  }

  public void setAppData(@Nullable ObservableKeyedArrayList<String, ApplicationData> appData) {
    this.mAppData = appData;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because with one binding expression bit 0 is the only dirty flag
      // there is.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // No BR ids are generated here, so variables are set through their setters only.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, telling the caller that no variable took the value.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no change ever triggers a rebind from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Flags are taken and cleared in one locked step. A setName arriving during the title update
    // therefore sets bit 0 again and gets its own pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      toolbar.setTitle(mName);
    }
  }
}
