/*
 * Runs the app's main screen once a user account of ACCOUNT_TYPE exists on the device, and sends
 * the user to LoginActivity for a result when none does. After login, or at start with an account,
 * initSection builds the tabbed ViewPager and the drawer menu from the stored course-completed
 * flag, and checkNotifications fills the unread badge from the server. onResume re-checks the
 * course state and rebuilds the sections only when that flag changes. Drawer items and toolbar
 * icons open DetailActivity with a destination string, and logout removes the account and returns
 * to login.
 */
package it.elnetro.genio21giorni.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import it.elnetro.genio21giorni.GenioApplication;
import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.SectionPagerAdapter;
import it.elnetro.genio21giorni.fragments.BackStackHandlerFragment;
import it.elnetro.genio21giorni.models.Notification;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Preferences;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    /**
     * Request code shared by every LoginActivity launch; onActivityResult uses it to tell a login
     * result from a video result.
     */
    private static final int REQUEST_CODE = 123;
    /**
     * Screen width in dp at or above which tabs use fixed mode; narrower screens get scrollable
     * tabs.
     */
    private static final int TAB_LAYOUT_SIZE = 380;

    public static final String ACCOUNT_TYPE = "it.elnetro.genio21giorni";
    public static final String NOTIFICATION_EXTRA = "notification";

    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;
    @BindView(R.id.container)
    protected RelativeLayout container;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.container_menu)
    protected RelativeLayout containerMenu;
    @BindView(R.id.menu_alert)
    protected ImageView menuAlert;
    @BindView(R.id.container_badge)
    protected RelativeLayout containerBadge;
    @BindView(R.id.badge_count)
    protected TextView badgeCount;
    @BindView(R.id.menu_qr_code)
    protected ImageView menuQrCode;
    @BindView(R.id.menu_back)
    protected ImageView menuBack;
    @BindView(R.id.menu_option)
    protected ImageView menuOption;
    @BindView(R.id.tabs)
    protected TabLayout tabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;
    @BindView(R.id.navigation_view)
    protected NavigationView navigationView;

    /**
     * Unread notifications counted by the last successful checkNotifications. onResume reads it to
     * decide whether a refresh is worth doing.
     */
    private int count = 0;
    /**
     * Set when the user opens the notifications screen, so the next onResume refetches and the
     * badge can drop read items.
     */
    private boolean isNotificationOpened = false;
    /**
     * Text shared by the invite-friend drawer item; when Util.isEmpty reports it empty, that item
     * does nothing.
     */
    public String inviteFriendLink;

    AccountManager accountManager;
    Account[] accounts;
    SectionPagerAdapter sectionPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        accountManager = AccountManager.get(this);
        // An empty array means nobody is logged in; any account of this type counts as logged in.
        accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        //controllare se l'utente è loggato
        if (accounts.length == 0) {
            // l'utente non è loggato, lo mando alla pagina di login
            Intent intent = new Intent(this, LoginActivity.class);
            // The activity waits for a RESULT_OK with credentials in onActivityResult before it
            // builds its sections.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            initSection();
            checkNotifications();
        }

        // Listeners are set on both branches, so the toolbar and drawer respond even while login
        // is pending.
        menuBack.setOnClickListener(this);
        menuAlert.setOnClickListener(this);
        menuQrCode.setOnClickListener(this);
        menuOption.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences must be initialised here, before checkCourseCompleted and getNewPush read
        // it.
        Preferences.init(this);
        // Accounts are read again because they may have been added or removed while the activity
        // was in the background.
        accounts = accountManager.getAccountsByType(MainActivity.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            checkCourseCompleted();
            // Refetches when a push arrived (flag cleared by checkNotifications itself) or when
            // the user visited notifications while unread items existed.
            if (Preferences.getNewPush() || (isNotificationOpened && count > 0)) {
                isNotificationOpened = false;
                checkNotifications();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((GenioApplication)getApplication()).getNotificationHandler().setActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((GenioApplication)getApplication()).getNotificationHandler().setActivity(null);
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack get the first chance to consume Back; the activity only
        // closes when they report nothing to pop.
        if (!BackStackHandlerFragment.handleBackPressed(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accounts = accountManager.getAccountsByType(MainActivity.ACCOUNT_TYPE);
        // A logged-out user reaching here through a new intent is sent to login, the same as in
        // onCreate.
        if (accounts.length == 0) {
            // l'utente non è loggato, lo mando alla pagina di login
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(loginIntent, REQUEST_CODE);
        } else {
            if (intent != null && intent.hasExtra(NOTIFICATION_EXTRA)) {
                // An intent carrying NOTIFICATION_EXTRA switches to the review tab. It is posted
                // to the main looper with a 500 ms delay rather than run at once.
                new Handler(Looper.getMainLooper()).postDelayed(() -> setCurrentSection(R.string.tab_review), 500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, and each check is separate, so one click matches at most
        // one of the bound views.
        if (v == menuBack) onBackPressed();
        if (v == menuAlert) {
            isNotificationOpened = true;
            startIntentFromMenu("DetailNotifications");
        }
        if (v == menuQrCode) startIntentFromMenu("DetailQrcode");
        if (v == menuOption) {
            // The drawer is attached at the END edge, so the option icon toggles that side.
            if (drawerLayout.isDrawerOpen(GravityCompat.END))
                drawerLayout.closeDrawer(GravityCompat.END);
            else
                drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    private void checkCourseCompleted() {
        // Asks the server whether the course is done. Errors are ignored, so the current tabs and
        // menu simply stay as they are.
        VolleyRequest.performCheckCompleted(this, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                try {
                    if (response.has("corso_genio_completato")) {
                        // The value is stringified and parsed, so a JSON boolean or a "true"
                        // string both work; any other value reads as false.
                        boolean completed = Boolean.valueOf(response.get("corso_genio_completato").toString());
                        // Rebuilding only on change avoids resetting the pager to tab 0 on every
                        // onResume.
                        if (Preferences.getCourseCompleted() != completed) {//cambia solo se è cambiato lo stato
                            Preferences.setCourseCompleted(completed);
                            hideBackButton();
                            initSection();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

    }

    public void checkNotifications() {
        // The new-push flag is cleared before the request, not on success, so a failed request
        // will not retrigger on the next onResume.
        Preferences.setNewPush(false);
        VolleyRequest.getNotifications(MainActivity.this, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                try {
                    if (response.has("success") && Boolean.valueOf(response.get("success").toString())) {
                        if (response.has("notifiche")) {
                            JSONArray array = response.getJSONArray("notifiche");
                            Notification notification = new Notification();
                            // Notification.setData turns the JSON array into the list; a throwaway
                            // instance is created only to call it.
                            List<Notification> notifications = new ArrayList<>(notification.setData(array));
                            if (!notifications.isEmpty()) {
                                count = 0;
                                // Counts unread items: for example 5 notifications with 2 unread
                                // give count 2 and a badge reading "2".
                                for (Notification noti : notifications) {
                                    if (!noti.isNotificationRead())
                                        count++;
                                }
                                // Three cases: the badge is hidden with unread items (show it),
                                // already shown with unread items (update the number), or there
                                // are none unread (hide and blank it).
                                if (containerBadge.getVisibility() == View.GONE && count > 0) {//qui sarà visibile
                                    containerBadge.setVisibility(View.VISIBLE);
                                    badgeCount.setText(String.valueOf(count));

                                } else if (count > 0) {//qui lo sarà già stato
                                    badgeCount.setText(String.valueOf(count));

                                } else {
                                    containerBadge.setVisibility(View.GONE);
                                    badgeCount.setText("");
                                }
                            } else {//se la lista è vuota, togliere pallino
                                if (containerBadge.getVisibility() == View.VISIBLE) {
                                    containerBadge.setVisibility(View.GONE);
                                    badgeCount.setText("");
                                }
                            }
                        }
                        // The whole successful response is handed to LogHelper, whether or not it
                        // contained notifications.
                        LogHelper.setCurrentLog(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Can run more than once (after login, and whenever the course state changes), so every step
     * replaces what an earlier call set up.
     */
    private void initSection() {
        setupNavigation();
        // The adapter receives the course flag, which decides which tabs exist and in what order.
        sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), this, Preferences.getCourseCompleted());
        viewPager.setAdapter(sectionPagerAdapter);
        // Keeping every page off-screen means no tab fragment is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(sectionPagerAdapter.getCount());
        // Resets to the first tab; setupTabs below relies on this to style the selected tab.
        viewPager.setCurrentItem(0);

        // Removes the previous call's listener before setupWithViewPager adds its own, so
        // listeners never pile up.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);
        if (Util.getScreenWidthInDPs(this) >= TAB_LAYOUT_SIZE)
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Custom tab views must be applied after setupWithViewPager, which recreates the tabs;
        // manageTabs then needs those tab views to exist.
        setupTabs();
        manageTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The old custom view is detached before a new one is set, so the selected and
                // unselected layouts swap cleanly.
                tab.setCustomView(null);
                tab.setCustomView(sectionPagerAdapter.getTabView(tab.getPosition(), true));
                sectionPagerAdapter.setColoredBackground(tab, true);
                Util.hideSoftKeyboard(MainActivity.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                tab.setCustomView(sectionPagerAdapter.getTabView(tab.getPosition(), false));
                sectionPagerAdapter.setColoredBackground(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again pops that tab's fragment back stack, just like the
                // Back key.
                BackStackHandlerFragment.handleBackPressed(getSupportFragmentManager());
            }
        });
    }

    private void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Only the current page's tab gets the selected view and coloured background; all
            // others get the plain variant.
            if (i == viewPager.getCurrentItem()) {
                if (tabLayout.getTabAt(i).getCustomView() != null) tabLayout.getTabAt(i).setCustomView(null);
                tabLayout.getTabAt(i).setCustomView(sectionPagerAdapter.getTabView(i, true));
                sectionPagerAdapter.setColoredBackground(tabLayout.getTabAt(i), true);
            } else {
                tabLayout.getTabAt(i).setCustomView(sectionPagerAdapter.getTabView(i, false));
                sectionPagerAdapter.setColoredBackground(tabLayout.getTabAt(i), false);
            }
        }
    }

    /**
     * Greys out the review and flash-card tabs (alpha 0.4 and disabled) until the course is
     * completed. Tab positions must match tabTitles indices.
     */
    private void manageTabs() {
        if (sectionPagerAdapter != null && sectionPagerAdapter.tabTitles.length > 0) {
            for (int i = 0; i < sectionPagerAdapter.tabTitles.length; i++) {
                if (sectionPagerAdapter.tabTitles[i] == R.string.tab_review ||
                        sectionPagerAdapter.tabTitles[i] == R.string.tab_flash_card) {
                    // Child 0 of the TabLayout is the strip holding one view per tab, so child i
                    // is the view for tab i.
                    ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                    View tab = tabStrip.getChildAt(i);
                    if (Preferences.getCourseCompleted()) {
                        tab.setEnabled(true);
                        tab.setAlpha(1);
                    } else {
                        tab.setEnabled(false);
                        tab.setAlpha(0.4f);
                    }
                }
            }
        }
    }

    private void setupNavigation() {
        // Clearing first keeps inflateMenu from appending a second set of items onto the old menu.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(Preferences.getCourseCompleted() ? R.menu.menu_post_course : R.menu.menu_pre_course);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // LoginActivity returns the credentials as extras; they become a device account
                // whose password is stored by AccountManager.
                String username = data.getStringExtra("username");
                String password = data.getStringExtra("password");
                Account account = new Account(username, ACCOUNT_TYPE);
                //l'utente è stato trovato e creato un nuovo account nel dispositivo
                if (accountManager.addAccountExplicitly(account, password, null)) {
                    //reinizializzazione preferences
                    Preferences.clearAll();
                    initSection();
                    checkNotifications();
                    VolleyRequest.performSavePlayer(this);
                } else {
                    Snackbar.make(container, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED && data != null) {
                finish();
            }
        } else if (requestCode == Util.VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A completed video is logged with the page and type that the video screen
                // returned.
                LogHelper.sendLogStudent(this, "VIDEO COMPLETATO",
                        data.getStringExtra("logPage"),
                        data.getStringExtra("logType"), null);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // All drawers close before any action, including the ones that open another activity.
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.item_meeting:
                startIntentFromMenu("DetailMeetings");
                break;
            case R.id.item_invite_friend:
                // Opens the system chooser to share the invite link as plain text; if no app can
                // handle it, the exception is printed and nothing happens.
                if (!Util.isEmpty(inviteFriendLink)) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, inviteFriendLink);
                    sharingIntent.setType("text/plain");
                    try {
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.select_app_sharing)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.item_study_plan:
                startIntentFromMenu("DetailStudyPlan");
                break;
            case R.id.item_write_feedback:
                startIntentFromMenu("DetailRating");
                break;
            case R.id.item_ranking:
                startIntentFromMenu("DetailRanking");
                break;
            case R.id.item_qrcode:
                startIntentFromMenu("DetailQrcode");
                break;
            case R.id.item_profile:
                startIntentFromMenu("DetailProfile");
                break;
            case R.id.item_courses:
                startIntentFromMenu("DetailCourse");
                break;
            case R.id.item_read:
                startIntentFromMenu("DetailRead");
                break;
            case R.id.item_logout:
                // Logout removes only the first account found. LoginActivity opens from the
                // removal callback, so it starts after removal finishes.
                accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
                if (accounts.length > 0) {
                    accountManager.removeAccount(accounts[0], new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }, null);
                }
                break;
            case R.id.item_goals:
                startIntentFromMenu("DetailGoal");
                break;
            case R.id.item_notification:
                isNotificationOpened = true;
                startIntentFromMenu("DetailNotifications");
                break;
        }
        // Returns true for every item, including unmatched ids, so each selection counts as
        // handled.
        return true;
    }

    public void showBackButton() {
        // Swaps the toolbar icon group for the back arrow. The visibility check makes repeated
        // calls do nothing.
        if (containerMenu.getVisibility() == View.VISIBLE) {
            containerMenu.setVisibility(View.GONE);
            menuBack.setVisibility(View.VISIBLE);
        }
    }

    public void hideBackButton() {
        // Reverse of showBackButton: restores the icon group only if the back arrow is currently
        // showing.
        if (menuBack.getVisibility() == View.VISIBLE) {
            menuBack.setVisibility(View.GONE);
            containerMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects the tab whose title resource equals idString. If several match, the last wins; if
     * none match, or before initSection has run, the result is the first tab or no change.
     */
    public void setCurrentSection(int idString) {
        if (sectionPagerAdapter != null) {
            int position = 0;
            for (int i = 0; i < sectionPagerAdapter.tabTitles.length; i++)
                if (sectionPagerAdapter.tabTitles[i] == idString) position = i;
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * DetailActivity reads the "result" extra to pick which screen to show, e.g. "DetailQrcode"
     * for the QR screen.
     */
    public void startIntentFromMenu(String destination) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("result", destination);
        startActivity(intent);
    }
}
