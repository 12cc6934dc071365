/*
 * Connects MainActivity's @BindView fields to their views through ButterKnife's Unbinder. The
 * constructor finds each id under a source view and casts it to the field's type, and unbind sets
 * every one of those fields back to null. The one-argument constructor searches the activity's
 * whole window from the decor view.
 */
package it.elnetro.genio21giorni.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import it.elnetro.genio21giorni.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so any view in the activity's layout can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field name is used in error messages when a required view is missing or has the
    // wrong type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.containerMenu = Utils.findRequiredViewAsType(source, R.id.container_menu, "field 'containerMenu'", RelativeLayout.class);
    target.menuAlert = Utils.findRequiredViewAsType(source, R.id.menu_alert, "field 'menuAlert'", ImageView.class);
    target.containerBadge = Utils.findRequiredViewAsType(source, R.id.container_badge, "field 'containerBadge'", RelativeLayout.class);
    target.badgeCount = Utils.findRequiredViewAsType(source, R.id.badge_count, "field 'badgeCount'", TextView.class);
    target.menuQrCode = Utils.findRequiredViewAsType(source, R.id.menu_qr_code, "field 'menuQrCode'", ImageView.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menu_back, "field 'menuBack'", ImageView.class);
    target.menuOption = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'menuOption'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and cleared first, so a second unbind throws instead of silently doing
    // nothing.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references; after this the activity must not touch any
    // bound view.
    target.drawerLayout = null;
    target.container = null;
    target.toolbar = null;
    target.containerMenu = null;
    target.menuAlert = null;
    target.containerBadge = null;
    target.badgeCount = null;
    target.menuQrCode = null;
    target.menuBack = null;
    target.menuOption = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.navigationView = null;
  }
}
