/*
 * Binds the activity_main layout to typed view references. inflate builds the view tree from the
 * layout resource, attaches it to a parent if asked, and hands the root to bind. bind takes the
 * root itself as the DrawerLayout and looks up every other view by id in a fixed order. It then
 * either passes them all to the private constructor or throws on the first id not found. The
 * result holds the views in final public fields, so callers reach widgets through it instead of
 * searching by id themselves.
 */
package io.calrabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import io.calrabex.android.R;

/**
 * Each instance belongs to one inflated tree and its fields never change after construction, so a
 * newly inflated tree needs its own bind call.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind stores the same DrawerLayout object here and in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnDontWorkVPN;

  @NonNull
  public final Button btnManualSetup;

  /**
   * Never looked up by id: bind takes it from the root itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fabProgressCircle;

  @NonNull
  public final ImageButton ibtnNotif;

  @NonNull
  public final ImageButton ibtnSetup;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imgCircle;

  @NonNull
  public final ImageView ivOnOff;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final LinearLayout layoutTest;

  @NonNull
  public final LinearLayout llBtnOn;

  /**
   * Declared as ConstraintLayout while the other ll fields are LinearLayout. The lookup in bind
   * casts to this type, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llOnOff;

  @NonNull
  public final LinearLayout llOnOff2;

  @NonNull
  public final LinearLayout llOnOff3;

  @NonNull
  public final LinearLayout llSplash;

  @NonNull
  public final LinearLayout llTop2;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final LinearLayout mainContainerOld;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearProgressIndicator pbWaiting;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabGroup;

  @NonNull
  public final EditText teLink;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBeginMSG;

  @NonNull
  public final TextView tvBeginManualHelp;

  @NonNull
  public final TextView tvErrMSG;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvRX;

  @NonNull
  public final TextView tvSetupApp;

  @NonNull
  public final TextView tvTX;

  @NonNull
  public final TextView tvTestState;

  @NonNull
  public final TextView tvVPNState;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvlRX;

  /**
   * Private, so bind is the only caller; it copies references with no checks and relies on bind
   * having found every view. The parameter order must match the argument order in bind exactly,
   * because many neighbours share a type and a swapped pair would still compile.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull Button btnDontWorkVPN,
      @NonNull Button btnManualSetup, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout fabProgressCircle,
      @NonNull ImageButton ibtnNotif, @NonNull ImageButton ibtnSetup, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView6, @NonNull ImageView imgCircle,
      @NonNull ImageView ivOnOff, @NonNull ImageView ivSplash, @NonNull LinearLayout layoutTest,
      @NonNull LinearLayout llBtnOn, @NonNull ConstraintLayout llOnOff,
      @NonNull LinearLayout llOnOff2, @NonNull LinearLayout llOnOff3, @NonNull LinearLayout llSplash,
      @NonNull LinearLayout llTop2, @NonNull LinearLayout llVersion, @NonNull LinearLayout llWelcome,
      @NonNull CoordinatorLayout mainContainer, @NonNull LinearLayout mainContainerOld,
      @NonNull CoordinatorLayout mainContent, @NonNull NavigationView navView,
      @NonNull LinearProgressIndicator pbWaiting, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabGroup, @NonNull EditText teLink, @NonNull TextView textView,
      @NonNull TextView textView6, @NonNull Toolbar toolbar, @NonNull TextView tvBeginMSG,
      @NonNull TextView tvBeginManualHelp, @NonNull TextView tvErrMSG, @NonNull TextView tvHint,
      @NonNull TextView tvID, @NonNull TextView tvRX, @NonNull TextView tvSetupApp,
      @NonNull TextView tvTX, @NonNull TextView tvTestState, @NonNull TextView tvVPNState,
      @NonNull TextView tvVersion, @NonNull TextView tvlRX) {
    this.rootView = rootView;
    this.btnDontWorkVPN = btnDontWorkVPN;
    this.btnManualSetup = btnManualSetup;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.fabProgressCircle = fabProgressCircle;
    this.ibtnNotif = ibtnNotif;
    this.ibtnSetup = ibtnSetup;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView6 = imageView6;
    this.imgCircle = imgCircle;
    this.ivOnOff = ivOnOff;
    this.ivSplash = ivSplash;
    this.layoutTest = layoutTest;
    this.llBtnOn = llBtnOn;
    this.llOnOff = llOnOff;
    this.llOnOff2 = llOnOff2;
    this.llOnOff3 = llOnOff3;
    this.llSplash = llSplash;
    this.llTop2 = llTop2;
    this.llVersion = llVersion;
    this.llWelcome = llWelcome;
    this.mainContainer = mainContainer;
    this.mainContainerOld = mainContainerOld;
    this.mainContent = mainContent;
    this.navView = navView;
    this.pbWaiting = pbWaiting;
    this.recyclerView = recyclerView;
    this.tabGroup = tabGroup;
    this.teLink = teLink;
    this.textView = textView;
    this.textView6 = textView6;
    this.toolbar = toolbar;
    this.tvBeginMSG = tvBeginMSG;
    this.tvBeginManualHelp = tvBeginManualHelp;
    this.tvErrMSG = tvErrMSG;
    this.tvHint = tvHint;
    this.tvID = tvID;
    this.tvRX = tvRX;
    this.tvSetupApp = tvSetupApp;
    this.tvTX = tvTX;
    this.tvTestState = tvTestState;
    this.tvVPNState = tvVPNState;
    this.tvVersion = tvVersion;
    this.tvlRX = tvlRX;
  }

  /**
   * Required by ViewBinding so code that only knows the interface can still reach the root; the
   * result is typed as the DrawerLayout, not a plain View.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from, and the root is left detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent still supplies
    // LayoutParams, but inflate then returns the inflated DrawerLayout rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing the exception is thrown with the
      // root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the DrawerLayout from activity_main or a tree of the same shape; the ids are
   * searched among the descendants of rootView.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names exactly
    // the view that was not found. Lookups stop at the first miss, so only one missing view is
    // reported even when several are absent. Example: if btnDontWorkVPN is found but
    // btnManualSetup is not, id still holds R.id.btnManualSetup at the break and the error names
    // btnManualSetup.
    missingId: {
      id = R.id.btnDontWorkVPN;
      // The generic result is cast to the declared variable type, so a view of another class under
      // this id throws ClassCastException instead of reaching the null check.
      Button btnDontWorkVPN = ViewBindings.findChildViewById(rootView, id);
      if (btnDontWorkVPN == null) {
        break missingId;
      }

      id = R.id.btnManualSetup;
      Button btnManualSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnManualSetup == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is the drawer. A root of another type therefore
      // throws ClassCastException here, after both button lookups have passed, rather than the
      // missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabProgressCircle;
      FrameLayout fabProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (fabProgressCircle == null) {
        break missingId;
      }

      id = R.id.ibtnNotif;
      ImageButton ibtnNotif = ViewBindings.findChildViewById(rootView, id);
      if (ibtnNotif == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imgCircle;
      ImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = R.id.ivOnOff;
      ImageView ivOnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivOnOff == null) {
        break missingId;
      }

      id = R.id.ivSplash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      // The id keeps the layout spelling layout_test while the local and the field use layoutTest;
      // the same holds for the other underscored ids below.
      id = R.id.layout_test;
      LinearLayout layoutTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutTest == null) {
        break missingId;
      }

      id = R.id.llBtnOn;
      LinearLayout llBtnOn = ViewBindings.findChildViewById(rootView, id);
      if (llBtnOn == null) {
        break missingId;
      }

      id = R.id.llOnOff;
      ConstraintLayout llOnOff = ViewBindings.findChildViewById(rootView, id);
      if (llOnOff == null) {
        break missingId;
      }

      id = R.id.llOnOff2;
      LinearLayout llOnOff2 = ViewBindings.findChildViewById(rootView, id);
      if (llOnOff2 == null) {
        break missingId;
      }

      id = R.id.llOnOff3;
      LinearLayout llOnOff3 = ViewBindings.findChildViewById(rootView, id);
      if (llOnOff3 == null) {
        break missingId;
      }

      id = R.id.llSplash;
      LinearLayout llSplash = ViewBindings.findChildViewById(rootView, id);
      if (llSplash == null) {
        break missingId;
      }

      id = R.id.llTop2;
      LinearLayout llTop2 = ViewBindings.findChildViewById(rootView, id);
      if (llTop2 == null) {
        break missingId;
      }

      id = R.id.llVersion;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.llWelcome;
      LinearLayout llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      // The tree holds two CoordinatorLayouts, main_container and main_content, and both must be
      // present for bind to succeed.
      id = R.id.main_container;
      CoordinatorLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_container_old;
      LinearLayout mainContainerOld = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerOld == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      LinearProgressIndicator pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound here; nothing in this class sets an adapter on it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_group;
      TabLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.teLink;
      EditText teLink = ViewBindings.findChildViewById(rootView, id);
      if (teLink == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBeginMSG;
      TextView tvBeginMSG = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginMSG == null) {
        break missingId;
      }

      id = R.id.tvBeginManualHelp;
      TextView tvBeginManualHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginManualHelp == null) {
        break missingId;
      }

      id = R.id.tvErrMSG;
      TextView tvErrMSG = ViewBindings.findChildViewById(rootView, id);
      if (tvErrMSG == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvRX;
      TextView tvRX = ViewBindings.findChildViewById(rootView, id);
      if (tvRX == null) {
        break missingId;
      }

      id = R.id.tvSetupApp;
      TextView tvSetupApp = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupApp == null) {
        break missingId;
      }

      id = R.id.tvTX;
      TextView tvTX = ViewBindings.findChildViewById(rootView, id);
      if (tvTX == null) {
        break missingId;
      }

      id = R.id.tv_test_state;
      TextView tvTestState = ViewBindings.findChildViewById(rootView, id);
      if (tvTestState == null) {
        break missingId;
      }

      id = R.id.tvVPNState;
      TextView tvVPNState = ViewBindings.findChildViewById(rootView, id);
      if (tvVPNState == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id resolved to a non-null
      // view.
      id = R.id.tvlRX;
      TextView tvlRX = ViewBindings.findChildViewById(rootView, id);
      if (tvlRX == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument while drawerLayout carries the earlier
      // cast of the same object, so the first two constructor arguments are one view.
      return new ActivityMainBinding((DrawerLayout) rootView, btnDontWorkVPN, btnManualSetup,
          drawerLayout, fab, fabProgressCircle, ibtnNotif, ibtnSetup, imageView2, imageView3,
          imageView6, imgCircle, ivOnOff, ivSplash, layoutTest, llBtnOn, llOnOff, llOnOff2,
          llOnOff3, llSplash, llTop2, llVersion, llWelcome, mainContainer, mainContainerOld,
          mainContent, navView, pbWaiting, recyclerView, tabGroup, teLink, textView, textView6,
          toolbar, tvBeginMSG, tvBeginManualHelp, tvErrMSG, tvHint, tvID, tvRX, tvSetupApp, tvTX,
          tvTestState, tvVPNState, tvVersion, tvlRX);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, and throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly bound object. For example, a missing tvHint
    // yields Missing required view with ID: followed by a name ending in id/tvHint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
