/*
 * Checks the home screen of MainActivity: its tiles, the three status lists and a permit's tabbed
 * details, the menu pages, and the row adapters bound directly. openHome builds a fresh
 * MainActivity before each test, and after each navigation settle() runs before shown() reads the
 * fragment in frame_container. page() reaches a tab's view through the pager's
 * FragmentPagerAdapter, so the tab checks read views that are already created. The h1600dp
 * qualifier gives a tall screen, so list rows are laid out as children and getChildAt can reach
 * each one.
 */
package com.cyrobex.heightworkpermit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Activity.MainActivity;
import com.cyrobex.heightworkpermit.Activity.WorkPermitClearanceFormActivity;
import com.cyrobex.heightworkpermit.Adapter.CommonWorkPermitAdapter;
import com.cyrobex.heightworkpermit.Adapter.ExtenedhoursAdapter;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitAdapter;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitExtViewAdapter;
import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.Fragment.CommonTabFragment;
import com.cyrobex.heightworkpermit.Fragment.ExtendedHours.ExtendedHrsCommonTabFragment;
import com.cyrobex.heightworkpermit.Fragment.NotificationFragment;
import com.cyrobex.heightworkpermit.Fragment.ProfileFragment;
import com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData.ViewSubmitedDataFragment;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitView;
import com.cyrobex.heightworkpermit.Model.WorkPermitExtViewList;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Home (issue 4), the status lists and a permit's details (8, 9), notification and profile (13),
 * through MainActivity against the server stand-in.
 */
@Config(qualifiers = "h1600dp")
public class HomeTest extends ServerTest {
    /**
     * Set in openHome; the test that leaves details replaces it with the activity it later
     * destroys.
     */
    private MainActivity activity;

    @Before
    public void openHome() throws Exception {
        loggedIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeWelcomesTheUserAndItsTilesLeadToTheirScreens() {
        assertEquals("Work Permit", activity.getSupportActionBar().getTitle());
        assertEquals("Welcome to Work Permit\nRahul Deshmukh", text(activity.getWindow().getDecorView(), R.id.welcome_text));
        // The overflow image opens a popup, which is closed again so that it does not cover the
        // later taps.
        activity.findViewById(R.id.img_Overflow).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.dismiss();

        activity.findViewById(R.id.lyt_Work_Clearance_Form).performClick();
        assertEquals(WorkPermitClearanceFormActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The closing tile opens the extended hours fragment in the same container, not a new
        // activity.
        activity.findViewById(R.id.lyt_Closing_of_Work_Permit).performClick();
        settle();
        assertTrue(shown() instanceof ExtendedHrsCommonTabFragment);
        assertEquals("Extension Up TO", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void eachStatusListShowsItsPermitsAndATapOpensTheDetails() throws Exception {
        // The server's hot work permits: one of each of these statuses.
        statusList(R.id.lyt_Work_Acceptances, "Work Acceptances", "WP/2026/0002", "ACCEPTED", "Press Shop Bay 2",
                "Shree Ganesh Fabricators", "YYY", 0, "Ganesh More");
        statusList(R.id.lyt_Work_Permit_Rejection, "Work Permit Rejection", "WP/2026/0003", "REJECETED", "Paint Shop",
                "Shivam Scaffolding Works", "NYN", 0, "Vijay Shinde");
        // The pending permit has two employees and one photo, so only this call exercises the
        // minus path and a non-empty photo list.
        statusList(R.id.lyt_Work_Permit_View, "Pending Work Permit", "WP/2026/0001", "IN PROGRESS", "Boiler House",
                "Shree Ganesh Fabricators", "YYN", 1, "Ramesh Pawar", "Suresh Kale");
    }

    /** Taps the tile, checks the list's one row, taps it and checks the four detail tabs, then goes back home. */
    private void statusList(int tile, String title, String docNo, String status, String location, String contractor,
                            String checks, int photos, String... employees) throws Exception {
        activity.findViewById(tile).performClick();
        settle();
        assertTrue(shown() instanceof CommonTabFragment);
        assertEquals(title, activity.getSupportActionBar().getTitle());
        RecyclerView rows = page(shown(), 0).findViewById(R.id.recycler_view);
        // Rows load after the fragment is shown, so the count is read only once a first child
        // exists.
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals(docNo, text(row, R.id.txt_lbl_ChallanNo));
        assertEquals(status, text(row, R.id.duration));
        assertEquals(location, text(row, R.id.txt_Location));
        // The reject remark is visible only for the rejected status and gone for the two others.
        assertEquals(status.equals("REJECETED") ? View.VISIBLE : View.GONE, row.findViewById(R.id.lyt_Reject_Remark).getVisibility());

        tap(rows, row);
        settle();
        assertEquals("Work Permit Details For " + docNo, activity.getSupportActionBar().getTitle());
        Fragment details = shown();
        ViewPager pager = details.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        settle();
        // Four tabs: the form, the checklist, acceptance and employees; a fifth appears only with
        // extensions.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Hot Work Permit", text(page(details, 0), R.id.edt_Work_type));
        assertEquals(location, text(page(details, 0), R.id.Spn_Yes_No));
        RecyclerView checklist = page(details, 1).findViewById(R.id.recycler_view);
        // Each checklist child's checkbox adds "Y" or "N" in row order, giving one string such as
        // "YYN" to compare.
        String answers = "";
        for (int i = 0; i < checklist.getChildCount(); i++) {
            answers += ((CheckBox) checklist.getChildAt(i).findViewById(R.id.chk_selected)).isChecked() ? "Y" : "N";
        }
        assertEquals(checks, answers);
        assertEquals(contractor, text(page(details, 2), R.id.auto_contactor));
        assertEquals(photos, ((RecyclerView) page(details, 2).findViewById(R.id.rvMyVideos)).getAdapter().getItemCount());
        RecyclerView people = page(details, 3).findViewById(R.id.card_recycler_view);
        assertEquals(employees.length, people.getChildCount());
        for (int i = 0; i < employees.length; i++) {
            assertEquals(employees[i], text(people.getChildAt(i), R.id.txt_PartNo));
        }
        if (employees.length > 1) { // the last row's minus tapped twice before the rows are redrawn removes one row
            View minus = people.getChildAt(employees.length - 1).findViewById(R.id.minus);
            minus.performClick();
            minus.performClick();
            settle();
            assertEquals(employees.length - 1, people.getAdapter().getItemCount());
        }
        // Two backs leave the details and then the list, so the next statusList starts again from
        // the home tiles.
        activity.onBackPressed();
        activity.onBackPressed();
        settle();
    }

    @Test
    public void anErrorPageInsteadOfTheServersAnswerClosesTheLoadingDialog() throws Exception {
        // Port 0 lets the system pick a free port; every path answers status 500 with an HTML page
        // instead of JSON.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errorPage.createContext("/", exchange -> {
            byte[] page = "<html><body>Internal Server Error</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        errorPage.start();
        try {
            // BASE_URL is static, so from here on every request of the app goes to this server.
            Constants.BASE_URL = "http://127.0.0.1:" + errorPage.getAddress().getPort();
            activity.findViewById(R.id.lyt_Work_Acceptances).performClick();
            settle();
            // Passes once no dialog that was shown is still showing, so the loading dialog must be
            // closed despite the HTML answer.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            // Stopped in finally, so the server goes down even when the wait fails.
            errorPage.stop(0);
        }
    }

    @Test
    public void detailsLeftBeforeTheirAnswerDoNotStopTheApp() throws Exception {
        // A second MainActivity replaces the one from openHome, so openDetails opens the permit in
        // the activity that is then destroyed.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        activity = left.get();
        // The details are opened and the activity destroyed inside the block given to answerAfter;
        // the test only requires that nothing is thrown.
        answerAfter(() -> {
            openDetails();
            left.pause().stop().destroy();
        });
    }

    @Test
    public void aRowShowsOnlyItsOwnPermit() {
        // A pending permit, then an accepted one no one has approved yet, bound into one recycled row.
        String times = "'FromTime':'18/12/2026 09:00','ToTime':'18/12/2026 17:00',";
        // Single quotes work because Gson parses leniently; both items share the same from and to
        // times.
        String pending = "{" + times + "'Status':'E','PermitOwner':'Rahul Deshmukh','Approv1':'','Approv2':'','Approv3':''}";
        String accepted = "{" + times + "'Status':'A','Approv1':'','Approv2':'','Approv3':''}";
        // The pending item binds an owner first; an empty text afterwards shows that the accepted
        // item, which has no owner, cleared it.
        assertEquals("", text(bindInTurn(new CommonWorkPermitAdapter(models(WorkPermitView.class, pending, accepted), activity)), R.id.txt_PermitOwner));
        assertEquals("", text(bindInTurn(new WorkPermitExtViewAdapter(models(WorkPermitExtViewList.class, pending, accepted), activity)), R.id.txt_PermitOwner));
        // A permit without times still binds.
        bindInTurn(new ExtenedhoursAdapter(models(WorkPermitView.class, "{'Status':'O'}"), activity));

        // Three approvers give three reached steps; a permit no one has approved is at its first step.
        String approved = "{" + times + "'Status':'A','Approv1':'Sneha Kulkarni','Approv2':'Amit Joshi','Approv3':'Priya Nair'}";
        // With three approvers the third step child is reached, shown with the filled circle, the
        // approver's name and then the step number 3.
        ViewGroup steps = bindInTurn(new WorkPermitAdapter(models(WorkPermitView.class, approved), activity)).findViewById(R.id.step_view);
        assertEquals("\u25CF Priya Nair3", ((TextView) steps.getChildAt(2)).getText().toString());
        // Binding the approved item and then the unapproved one into the same row still gives 3
        // children, with step 1 reached and step 2 open.
        steps = bindInTurn(new WorkPermitAdapter(models(WorkPermitView.class, approved, accepted), activity)).findViewById(R.id.step_view);
        assertEquals(3, steps.getChildCount());
        assertEquals("\u25CF Step 1|\u25CB Step 2", ((TextView) steps.getChildAt(0)).getText() + "|" + ((TextView) steps.getChildAt(1)).getText());
    }

    /** Binds each item in turn into one row, as a recycled row is, and returns the row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View bindInTurn(RecyclerView.Adapter adapter) {
        // A FrameLayout serves as the parent and 0 as the view type; one holder is reused for
        // every item, as a recycled row is.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(row, i);
        }
        return row.itemView;
    }

    private static <T> List<T> models(Class<T> type, String... json) {
        List<T> models = new ArrayList<>();
        for (String item : json) {
            // Each JSON string becomes one model of the given class, in order.
            models.add(new Gson().fromJson(item, type));
        }
        return models;
    }

    @Test
    public void aPermitWithExtensionsGetsTheExtensionTab() throws Exception {
        Fragment fragment = openDetails();
        ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        settle();
        TabLayout tabs = fragment.getView().findViewById(R.id.tabs);
        // Only a permit with extensions gets the fifth tab.
        assertEquals(5, tabs.getTabCount());
        assertEquals("ExtensionUpTo", tabs.getTabAt(4).getText());
        RecyclerView extensions = page(fragment, 4).findViewById(R.id.recycler_view);
        // Two extension rows; the second has no remark and shows "No Remark".
        assertEquals(2, extensions.getChildCount());
        assertEquals("ACCEPTED", text(extensions.getChildAt(0), R.id.txt_PermitOwner));
        assertEquals("Bracket alignment pending", text(extensions.getChildAt(0), R.id.txt_Location));
        assertEquals("No Remark", text(extensions.getChildAt(1), R.id.txt_Location));
    }

    @Test
    public void theMenuOpensNotificationAndProfile() throws Exception {
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        // The toolbar menu holds five items, two of which are opened here.
        assertEquals(5, menu.size());
        menu.performIdentifierAction(R.id.menu_notification, 0);
        settle();
        assertTrue(shown() instanceof NotificationFragment);
        assertEquals("Notification", activity.getSupportActionBar().getTitle());

        menu.performIdentifierAction(R.id.menu_profile, 0);
        settle();
        final Fragment profile = shown();
        assertTrue(profile instanceof ProfileFragment);
        assertEquals("Profile", activity.getSupportActionBar().getTitle());
        // The page shows nothing of the answer; it only keeps the employees it asked for.
        final Field employees = ProfileFragment.class.getDeclaredField("getEmployeesList");
        employees.setAccessible(true);
        waitFor(() -> {
            try {
                return ((List<?>) employees.get(profile)).size() == 1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * No accepted, rejected or pending permit has extensions (only in-progress ones do), so the
     * details are opened the way the history and extension lists open them, for permit 4.
     */
    private Fragment openDetails() {
        // The details are opened by key and document number through ViewSubmitedDataFragment, as
        // the history list opens them.
        return openPermit(activity, new ViewSubmitedDataFragment(), "4", "WP/2026/0004");
    }

    private Fragment shown() {
        // The fragment currently in frame_container, or null when none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The view of a page of the tabbed screen. */
    private static View page(Fragment tabbed, int position) {
        ViewPager pager = tabbed.getView().findViewById(R.id.viewpager);
        // getItem returns the tab's fragment, and its view is read directly, so the tab must
        // already have been created.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
