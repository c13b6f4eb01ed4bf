/*
 * Drives MainActivity's operation screens against the per-test HTTP server from ServerTest: the
 * work extension form, In and Out entry, and history search. The server's resulting state is then
 * checked through direct calls. @Before logs in over HTTP and builds the home screen, and tests
 * open screens through its tiles, menu items or openPermit. They then reach the fragment in
 * frame_container through shown, a tab page through page and a permit's row through row, waiting
 * with waitFor because answers arrive on the main looper. Two tests use answerAfter to destroy the
 * activity while an answer is held back, and pass if its late delivery throws nothing.
 */
package com.cyrobex.heightworkpermit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyrobex.heightworkpermit.Activity.MainActivity;
import com.cyrobex.heightworkpermit.Fragment.HistoryViewFragment;
import com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData.OutHeightWorkPermitFragment;
import com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData.ViewSubmitedDataFragment;
import com.cyrobex.heightworkpermit.Fragment.WorkExtensionFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Closing of work permit / extension, In and Out entry, and View History (issue 6), through
 * MainActivity against the server stand-in. A tall screen lays out every row of a list.
 */
@Config(qualifiers = "h2000dp")
public class OpsTest extends ServerTest {
    /**
     * The home screen the test drives; tests that need a fresh one, or one they destroy, assign it
     * again, and the helpers read it from here.
     */
    private MainActivity activity;

    @Before
    public void openHome() throws Exception {
        // Logging in first makes the home screen's calls carry a cookie the server accepts.
        loggedIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void anExtensionIsSubmittedWithTheChosenHoursAndRemark() throws Exception {
        // Both spinners hold their own value at each position (see the bounds test, where position
        // 30 holds 30), so positions 2 and 5 pick 2 hours 5 minutes.
        View form = openExtension("WP/2026/0004");
        assertEquals("Work Extension For WP/2026/0004 Hot Work Permit", activity.getTitle());
        pick(form, R.id.spn_hrs, 2);
        pick(form, R.id.spn_Min, 5);
        ((EditText) form.findViewById(R.id.edtRemark)).setText("Bracket welding pending");
        // Submitting finishes the screen and restarts MainActivity; the toast carries the server's
        // message.
        form.findViewById(R.id.btn_Signup).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("Extension Requested For WP/2026/0004", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 2 hours 5 minutes reach the server as 2.05; the status page lists the new row.
        JsonArray extensions = call("GET", "/api/WorkPermit/WorkPermitViewDetail?pIntDocId=4").getAsJsonObject().getAsJsonArray("WorkPermitExtList");
        // The server appends each extension to the permit's list, so the last row is the new one.
        JsonObject added = extensions.get(extensions.size() - 1).getAsJsonObject();
        assertEquals(2.05, added.get("ExtendedUpToHrs").getAsDouble(), 0);
        assertEquals("Bracket welding pending", added.get("Remark").getAsString());
        // A fresh home screen, since the old one finished; the Closing tile's second page lists
        // every extension row, and the third row is the one just added.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.lyt_Closing_of_Work_Permit).performClick();
        settle();
        RecyclerView status = list(page(1));
        waitFor(() -> status.getChildCount() == 3);
        View row = status.getChildAt(2);
        assertEquals("WP/2026/0004", text(row, R.id.txt_lbl_ChallanNo));
        // The server writes the hours through BigDecimal with trailing zeros stripped, so 2.05
        // reads 2.05, while 2 hours 0 minutes would read 2.
        assertEquals("2.05", text(row, R.id.txt_ExtendedUpToHrs));
        assertEquals("IN PROGRESS", text(row, R.id.duration));
    }

    @Test
    public void theExtensionCannotPassMidnightAfterThePermitsEndTime() throws Exception {
        // WP/2026/0004 ends at 17:30: 0 to 6 hours, and at most 30 minutes with 6 hours.
        View form = openExtension("WP/2026/0004");
        Spinner hours = form.findViewById(R.id.spn_hrs), minutes = form.findViewById(R.id.spn_Min);
        // 17:30 plus 6:30 reaches 24:00, so the hours list holds 0 to 6 (seven items, each value
        // at its own position). Six hours allow minutes 0 to 30 (31 items), and five hours allow
        // the full 0 to 59.
        assertEquals(7, hours.getCount());
        assertEquals(6, hours.getItemAtPosition(6));
        pick(form, R.id.spn_hrs, 6);
        assertEquals(31, minutes.getCount());
        assertEquals(30, minutes.getItemAtPosition(30));
        pick(form, R.id.spn_hrs, 5);
        assertEquals(60, minutes.getCount());

        // WP/2026/0006 ends on the hour, at 16:00: with the last hour, 7, the minutes stop at 59.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        form = openExtension("WP/2026/0006");
        minutes = form.findViewById(R.id.spn_Min);
        pick(form, R.id.spn_hrs, 7);
        // 16:00 leaves eight hours to midnight, yet seven hours still allow minutes 0 to 59, so
        // the latest end is 23:59.
        assertEquals(60, minutes.getCount());
        assertEquals(59, minutes.getItemAtPosition(59));
    }

    @Test
    public void anExtensionFormWhosePermitHasNotLoadedSendsNothing() throws Exception {
        // Document id 99 is not among the server's permits, so the detail call is refused with 404
        // and the app toasts the server's message.
        Fragment form = openPermit(activity, new WorkExtensionFragment(), "99", "WP/2026/0099");
        waitFor(() -> "Work Permit 99 not found".equals(ShadowToast.getTextOfLatestToast()));
        // Submit on a form with no permit loaded adds no toast, so the count stays at the one for
        // the failed load.
        form.getView().findViewById(R.id.btn_Signup).performClick();
        settle();
        assertEquals(1, ShadowToast.shownToastCount());

        // Left before the permit's answer comes.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // The block below reads this field, so it must hold the activity that the block destroys.
        activity = left.get();
        // answerAfter holds the server's lock, which its handler takes before answering, while the
        // form opens and the activity is destroyed. The detail answer then reaches the main looper
        // with its screen gone, and the test passes if that throws nothing.
        answerAfter(() -> {
            openPermit(activity, new WorkExtensionFragment(), "4", "WP/2026/0004");
            left.pause().stop().destroy();
        });
    }

    @Test
    public void inEntryMovesAnAcceptedPermitInProgress() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_in_entry);
        settle();
        assertEquals("In Entry", activity.getTitle());
        RecyclerView electrical = list(page(2));
        // row gives null until the page is on screen and the permit's row is laid out, so this
        // waits for both.
        waitFor(() -> row(electrical, "WP/2026/0007") != null);
        View row = row(electrical, "WP/2026/0007");
        assertEquals("In Entry", text(row, R.id.txt_Out));
        row.findViewById(R.id.txt_Out).performClick();
        waitFor(() -> "In Entry Done For WP/2026/0007".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The page reloads: no accepted electrical permit is left, and the permit waits for Out Entry.
        assertNull(row(electrical, "WP/2026/0007"));

        shadowOf(activity).clickMenuItem(R.id.menu_out_entry);
        settle();
        RecyclerView all = list(page(0));
        waitFor(() -> row(all, "WP/2026/0007") != null);
        // On the Out Entry screen the same permit's row now offers Out Entry, since its server
        // status is O.
        assertEquals("Out Entry", text(row(all, "WP/2026/0007"), R.id.txt_Out));
    }

    @Test
    public void outEntryClosesAPermitAndTheListReloads() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_out_entry);
        settle();
        assertEquals("Out Entry", activity.getTitle());
        RecyclerView all = list(page(0));
        waitFor(() -> row(all, "WP/2026/0004") != null && row(all, "WP/2026/0006") != null);
        // Both permits are in progress; the server accepts status O only on an O permit, moving
        // 0006 to C.
        row(all, "WP/2026/0006").findViewById(R.id.txt_Out).performClick();
        waitFor(() -> "Out Entry Done For WP/2026/0006".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // After the entry, a reloaded OutHeightWorkPermitFragment replaces the screen in
        // frame_container; its own list keeps 0004 and drops the closed 0006.
        Fragment reloaded = shown();
        assertTrue(reloaded instanceof OutHeightWorkPermitFragment);
        RecyclerView left = list(reloaded);
        waitFor(() -> row(left, "WP/2026/0004") != null);
        assertNull(row(left, "WP/2026/0006"));
        // A direct call with the app's session confirms the server now holds status C.
        assertEquals("C", call("GET", "/api/WorkPermit/WorkPermitViewDetail?pIntDocId=6").getAsJsonObject().get("Status").getAsString());
    }

    @Test
    public void anOutEntryLeftBeforeItsAnswerDoesNotStopTheApp() throws Exception {
        // A controller of its own lets the test destroy this activity; from here the test drives
        // it instead of openHome's.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        activity = left.get();
        shadowOf(activity).clickMenuItem(R.id.menu_out_entry);
        settle();
        RecyclerView all = list(page(0));
        // Also waits for every dialog to close, which marks the list's own call as answered before
        // the server is held back.
        waitFor(() -> row(all, "WP/2026/0006") != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The tap sends the Out entry and the activity is destroyed while the server holds the
        // answer; the test passes if delivering it to the gone screen throws nothing.
        answerAfter(() -> {
            row(all, "WP/2026/0006").findViewById(R.id.txt_Out).performClick();
            left.pause().stop().destroy();
        });
    }

    @Test
    public void aRefusedEntryShowsTheServersMessage() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_out_entry);
        settle();
        RecyclerView all = list(page(0));
        waitFor(() -> row(all, "WP/2026/0004") != null);
        // A second client with the same session closes 0004 (O to C) behind the list's back, so
        // the app's own Out entry is refused with 409 and the toast repeats the server's message
        // naming status C.
        call("POST", "/api/WorkPermit/WorkPermitOutEntry?pIntDocId=4&pStrDeviceId=other&pStrStatus=O");
        row(all, "WP/2026/0004").findViewById(R.id.txt_Out).performClick();
        waitFor(() -> "Entry O not allowed for WP/2026/0004 in status C".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyListsTheChosenTypeWithinTheDatesAndATapOpensTheDetails() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_history);
        settle();
        assertEquals("View History", activity.getTitle());
        AutoCompleteTextView type = activity.findViewById(R.id.auto_supplier);
        // The history screen loads the work types into this field; the touch below needs the
        // adapter in place to open its list.
        waitFor(() -> type.getAdapter() != null);
        // A touch opens the list of types; Hot Work Permit is the first.
        long now = SystemClock.uptimeMillis();
        type.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        type.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(type::isPopupShowing);
        // Selecting a position and then completing puts that item's text in the field, as a tap on
        // it would.
        type.setListSelection(0);
        type.performCompletion();
        assertEquals("Hot Work Permit", type.getText().toString());
        // Both dates fall in December 2026, from the 5th to the 12th; the display field shows the
        // from date as day/month/year.
        date(R.id.img_SelectDate, 5);
        date(R.id.img_ToSelectDate, 12);
        assertEquals("5/12/2026", text(activity.findViewById(R.id.frame_container), R.id.txt_DisplayDate));
        // A picked type that is then edited is refused.
        type.setText("Hot Work");
        activity.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Select Work Type", type.getError().toString());
        // The exact type name is accepted again, and the submit replaces the screen with
        // HistoryViewFragment.
        type.setText("Hot Work Permit");
        activity.findViewById(R.id.btn_Submit).performClick();
        settle();
        assertTrue(shown() instanceof HistoryViewFragment);
        assertEquals("View History For  Hot Work Permit", activity.getTitle());

        // Hot work permits dated 5 to 12 December 2026; 0001 (14th), 0005 (1st) and the height 0006 are out.
        RecyclerView history = list(shown());
        waitFor(() -> history.getChildCount() > 0);
        // The loop expects 0002, 0003 and 0004 in that order (i + 2 for i from 0 to 2); the
        // server's date check includes both the 5th and the 12th.
        assertEquals(3, history.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("WP/2026/000" + (i + 2), text(history.getChildAt(i), R.id.txt_lbl_ChallanNo));
        }
        // Tapping the middle row, WP/2026/0003, stores its document id under docid and opens
        // ViewSubmitedDataFragment with docNo as an argument.
        tap(history, history.getChildAt(1));
        settle();
        assertTrue(shown() instanceof ViewSubmitedDataFragment);
        assertEquals("3", data.getData("docid"));
        assertEquals("WP/2026/0003", shown().getArguments().getString("docNo"));
    }

    /** Closing of Work Permit tile, then a tap on the permit's row of the entry list. */
    private View openExtension(String docNo) throws Exception {
        activity.findViewById(R.id.lyt_Closing_of_Work_Permit).performClick();
        settle();
        RecyclerView entries = list(page(0));
        waitFor(() -> row(entries, docNo) != null);
        tap(entries, row(entries, docNo));
        settle();
        assertTrue(shown() instanceof WorkExtensionFragment);
        View form = shown().getView();
        // Waiting for the hours spinner's adapter waits for the form to fill; the settle then runs
        // posted work, such as the spinner's first selection, before the test picks values.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spn_hrs)).getAdapter() != null);
        settle();
        return form;
    }

    /** Picks December 2026's day in the date dialog that the image opens. */
    private void date(int image, int day) {
        activity.findViewById(image).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December.
        dialog.updateDate(2026, 11, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void pick(View form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // Lets the selection's callback run; in the bounds test this is what rebuilds the minutes
        // list for the chosen hour.
        settle();
    }

    private Fragment shown() {
        // Screens replace one another in frame_container, so this is whichever fragment the last
        // transaction put there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** A page of the tabbed screen shown in frame_container. */
    private Fragment page(int position) {
        ViewPager pager = shown().getView().findViewById(R.id.viewpager);
        // getView is read on the result, so this relies on the adapter's getItem returning the
        // page fragment the pager attached, not a new instance.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The row on screen that shows the permit, or null. */
    private static View row(RecyclerView list, String docNo) {
        // Gives null at once while the list is not shown, so waiting callers keep polling until
        // its page is up. Only laid-out rows are searched, hence the tall screen, and a row
        // matches when its number text starts with docNo.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txt_lbl_ChallanNo).startsWith(docNo)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
