/*
 * Drives the permit-raising screens under Robolectric: the clearance form, the acceptance screen
 * with its contractor search and camera photo, and the employees screen, then reads back what the
 * server holds. fillForm and accept walk a screen the way a user would, using pick,
 * tapRightDrawable and confirm in place of a drop-down tap, a drawable tap and a dialog button.
 * idle drains the main looper so that posted work has run before each assertion. The long submit
 * test chains the screens by building each activity from the intent the one before started, so the
 * order fillForm, Next, accept, employees screen matters.
 */
package com.cyrobex.heightworkpermit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Activity.FrimContractorActivity;
import com.cyrobex.heightworkpermit.Activity.MainActivity;
import com.cyrobex.heightworkpermit.Activity.WorkPermitAcceptanceActivity;
import com.cyrobex.heightworkpermit.Activity.WorkPermitClearanceFormActivity;
import com.cyrobex.heightworkpermit.Adapter.ContractorAdapter;
import com.cyrobex.heightworkpermit.Adapter.EmployeesAdapter;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.GetContractorList;
import com.cyrobex.heightworkpermit.Model.GetEmployeeList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Issue 7: raising a permit through the clearance form, the acceptance (contractor and photos) and
 * the contractor's employees, against the server stand-in.
 */
public class FormTest extends ServerTest {

    @Test
    public void formRefusesAnEmptyFieldThenStoresClearanceAndChecklistAndOpensAcceptance() throws Exception {
        loggedIn();
        Activity form = fillForm();
        // The work description has the id edtEmail; clearing only it after fillForm means the
        // refusal checked next can come from this field alone.
        TextView description = form.findViewById(R.id.edtEmail);
        description.setText("");
        form.findViewById(R.id.btn_Next).performClick();
        assertEquals("Enter Work Description", description.getError().toString());
        // No activity was started, so an empty field stops the move to acceptance.
        assertNull(shadowOf(form).getNextStartedActivity());

        description.setText("Roof gutter repair");
        form.findViewById(R.id.btn_Next).performClick();
        assertEquals(WorkPermitAcceptanceActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The clearance is read as JSON under the key "Workclearance"; each field is compared with
        // what fillForm chose, and the type and department are checked by their stored ids, not
        // their text.
        JSONObject clearance = new JSONObject(data.getData("Workclearance"));
        assertEquals("Height Work Permit", clearance.getString("WorkPermitType"));
        assertEquals(2, clearance.getInt("WorkPermitTypeId"));
        assertEquals(3, clearance.getInt("IssuedTo"));
        assertEquals("10000415", clearance.getString("PermitOwner"));
        assertEquals("Main Shed Roof", clearance.getString("Location"));
        assertEquals("Roof gutter repair", clearance.getString("WorkDesc"));
        // The from time must equal the text the form shows in its from-date label; the to time is
        // only matched against a pattern of two digits, two digits, four digits, then hours and
        // minutes, so the check does not depend on the clock.
        assertEquals(((TextView) form.findViewById(R.id.txt_From_DisplayDate)).getText().toString(), clearance.getString("setFromTime"));
        assertTrue(clearance.getString("setToTime").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        // This is the ANDROID_ID that fillForm wrote into secure settings before the form was
        // built.
        assertEquals("a1b2c3d4e5f60718", clearance.getString("setDeviceId"));
        // The first row ticked, the third deleted.
        JsonArray checklist = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("Checklist", null), JsonArray.class);
        // Three rows were loaded and the third deleted, leaving 2; the ticked first row is stored
        // as "Y" and the untouched second as "N".
        assertEquals(2, checklist.size());
        assertEquals("Safety harness checked", checklist.get(0).getAsJsonObject().get("CheckDesc").getAsString());
        assertEquals("Y", checklist.get(0).getAsJsonObject().get("CheckValue").getAsString());
        assertEquals("N", checklist.get(1).getAsJsonObject().get("CheckValue").getAsString());
    }

    @Test
    public void acceptanceSearchesAndPicksContractorTakesPhotoAndOpensEmployees() throws Exception {
        loggedIn();
        // accept returns the intent the acceptance screen started; its extras carry the picked
        // contractor's name, policy number and key.
        Intent employees = accept(Robolectric.buildActivity(WorkPermitAcceptanceActivity.class).setup().get());
        assertEquals(FrimContractorActivity.class.getName(), employees.getComponent().getClassName());
        assertEquals("Sai Electricals", employees.getStringExtra("Contactor"));
        assertEquals("31000123450002002", employees.getStringExtra("Policy"));
        assertEquals(2, employees.getIntExtra("ContactorPKId", 0));
        // The one photo is kept as a JSON array under "ImageAttachemnt"; an image string longer
        // than 100 characters shows the bitmap's data was stored, not an empty value.
        JsonArray images = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("ImageAttachemnt", null), JsonArray.class);
        assertEquals(1, images.size());
        assertTrue(images.get(0).getAsJsonObject().get("Image").getAsString().length() > 100);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a common phone: the default 470dp leaves the list no room
    public void employeesRefuseEmptyNameAddTwoRemoveOneAndSubmitCreatesPendingPermit() throws Exception {
        loggedIn();
        Activity form = fillForm();
        form.findViewById(R.id.btn_Next).performClick();
        // The acceptance screen is built from the intent the form started, and the employees
        // screen from the one accept returned, so each screen receives what the one before passed
        // on.
        Intent next = accept(Robolectric.buildActivity(WorkPermitAcceptanceActivity.class, shadowOf(form).getNextStartedActivity()).setup().get());
        FrimContractorActivity employees = Robolectric.buildActivity(FrimContractorActivity.class, next).setup().get();
        idle();
        TextView name = employees.findViewById(R.id.edt_Employee), esic = employees.findViewById(R.id.edt_Policy_Esic_no);

        // The first Add comes with an empty name and must be refused.
        employees.findViewById(R.id.btn_Add).performClick();
        assertEquals("Enter Name", name.getError().toString());
        name.setText("Mahesh Gaikwad");
        // A tap on the right drawable of the firm ESIC field must copy the policy number that
        // acceptance passed on into the employee's ESIC field.
        tapRightDrawable(employees.findViewById(R.id.txt_Firm_Esic_No));
        assertEquals("31000123450002002", esic.getText().toString());
        employees.findViewById(R.id.btn_Add).performClick();
        // A successful Add leaves no error on the name field.
        assertNull(name.getError());
        name.setText("Kiran Patil");
        esic.setText("3100011117");
        employees.findViewById(R.id.btn_Add).performClick();
        RecyclerView list = employees.findViewById(R.id.card_recycler_view);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Removing row 0 leaves only the second employee, which the server's detail must later
        // list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.minus).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // Submit asks for confirmation; the wait lasts until the latest dialog is no longer a
        // progress dialog, and the second confirm presses the result dialog, which leads to
        // MainActivity and finishes the screen.
        employees.findViewById(R.id.btn_Submit).performClick();
        confirm();
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        confirm();
        assertEquals(MainActivity.class.getName(), shadowOf(employees).getNextStartedActivity().getComponent().getClassName());
        assertTrue(employees.isFinishing());

        // Status E lists pending permits; the new permit is taken as the last element, so the
        // check relies on it coming last.
        JsonArray pending = call("GET", "/api/WorkPermit/WorkPermitView?pIntWorkTypeId=0&pStrStatus=E&pDtFromDate=&pDtToDate=").getAsJsonArray();
        JsonObject permit = pending.get(pending.size() - 1).getAsJsonObject();
        // Five fields are joined with "|" so that one assertion reports all of them at once.
        assertEquals("Height Work Permit|Main Shed Roof|Safety|Amit Joshi|Sai Electricals", permit.get("WorkPermitType").getAsString() + "|"
                + permit.get("Location").getAsString() + "|" + permit.get("IssuedTo").getAsString() + "|"
                + permit.get("PermitOwner").getAsString() + "|" + permit.get("Contractor").getAsString());
        // The detail must hold one employee, the two checklist rows and one attachment, the same
        // counts the form and acceptance stored.
        JsonObject detail = call("GET", "/api/WorkPermit/WorkPermitViewDetail?pIntDocId=" + permit.get("PKId").getAsInt()).getAsJsonObject();
        JsonArray people = detail.getAsJsonArray("WorkPermitEmployeeList");
        assertEquals(1, people.size());
        assertEquals("Kiran Patil", people.get(0).getAsJsonObject().get("EmployeeName").getAsString());
        assertEquals(2, detail.getAsJsonArray("WorkPermitCheckList").size());
        assertEquals(1, detail.getAsJsonArray("WorkPermitAttachmentList").size());
    }

    @Test
    public void aSearchThatMatchesNothingKeepsTheSuggestionsOfTheOneBefore() throws Exception {
        // Each list holds one item whose text begins with "a", ignoring case, and one that does
        // not.
        GetContractorList alpha = new GetContractorList(), beta = new GetContractorList();
        alpha.setAcHead("Alpha Works");
        beta.setAcHead("Beta Traders");
        GetEmployeeList anil = new GetEmployeeList(), bala = new GetEmployeeList();
        anil.setEmpName("Anil Rao");
        bala.setEmpName("Bala Iyer");
        for (ArrayAdapter<?> suggestions : new ArrayAdapter<?>[]{
                new ContractorAdapter(context, new ArrayList<>(Arrays.asList(alpha, beta))),
                new EmployeesAdapter(context, new ArrayList<>(Arrays.asList(anil, bala)))}) {
            // The worker filters "zz" before the main thread shows the results for "a".
            Filter filter = suggestions.getFilter();
            // Filtering "a" and then "zz" on the same filter before publishing the "a" results
            // mimics a worker thread running ahead of the main thread; a count of 1 shows that the
            // later filtering did not replace what is published.
            Object forA = callInstanceMethod(filter, "performFiltering", from(CharSequence.class, "a"));
            callInstanceMethod(filter, "performFiltering", from(CharSequence.class, "zz"));
            // FilterResults is a nested class, so it is reached by name for the reflective call.
            callInstanceMethod(filter, "publishResults", from(CharSequence.class, "a"),
                    from(Class.forName("android.widget.Filter$FilterResults"), forA));
            assertEquals(1, suggestions.getCount());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void employeesScreenRemovesOneRowForATwiceTappedMinusAndSendsNothingWithoutTheClearance() throws Exception {
        loggedIn();
        // The screen is built without an intent and no clearance form has been filled.
        FrimContractorActivity employees = Robolectric.buildActivity(FrimContractorActivity.class).setup().get();
        TextView name = employees.findViewById(R.id.edt_Employee), esic = employees.findViewById(R.id.edt_Policy_Esic_no);
        // Both employees share one ESIC number; only the names differ.
        for (String person : new String[]{"Mahesh Gaikwad", "Kiran Patil"}) {
            name.setText(person);
            esic.setText("3100011117");
            employees.findViewById(R.id.btn_Add).performClick();
        }
        RecyclerView list = employees.findViewById(R.id.card_recycler_view);
        idle();
        // The minus on the row at position 1 is tapped twice before idle lets the list redraw, and
        // exactly one row must go.
        android.view.View minus = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.minus);
        minus.performClick();
        minus.performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // Nothing of the clearance form is stored: no permit is sent.
        employees.findViewById(R.id.btn_Submit).performClick();
        // Without a stored clearance, Submit must end in a toast and show no dialog at all, not
        // even a progress dialog.
        idle();
        assertEquals("Work Clearance Details Missing, Please Fill The Form Again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void formSendsAnExpiredSessionToLoginOnce() throws Exception {
        // This test never calls loggedIn().
        Activity form = Robolectric.buildActivity(WorkPermitClearanceFormActivity.class).setup().get();
        // The form makes three lookups, and each refusal shows one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 3); // one refusal for each lookup
        // Three refusals must start LoginActivity once: after the first started activity, nothing
        // more is queued.
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The form with every field filled: Height Work Permit (first check ticked, third deleted), Safety, Amit Joshi. */
    private Activity fillForm() throws Exception {
        // ANDROID_ID is set before the form is built, so the form reads this value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        WorkPermitClearanceFormActivity form = Robolectric.buildActivity(WorkPermitClearanceFormActivity.class).setup().get();
        AutoCompleteTextView type = form.findViewById(R.id.edt_Work_type), department = form.findViewById(R.id.edt_Issued_new), owner = form.findViewById(R.id.edtPassword);
        // The three suggestion lists load apart from each other, so all three adapters must exist
        // before any pick.
        waitFor(() -> type.getAdapter() != null && department.getAdapter() != null && owner.getAdapter() != null);
        pick(type, "Height Work Permit");
        RecyclerView checks = form.findViewById(R.id.recycler_view);
        // The checklist loads after a type is picked; once it has 3 rows, idle lays out the view
        // holders that are tapped next.
        waitFor(() -> checks.getAdapter().getItemCount() == 3);
        idle();
        checks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chk_selected).performClick();
        // Deleting a row asks for confirmation, which confirm accepts.
        checks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_delete_unit).performClick();
        confirm();
        for (int id : new int[]{R.id.txt_From_DisplayDate, R.id.txt_To_DisplayDate}) {
            // Each date label opens a picker, which is confirmed with its preset value.
            form.findViewById(id).performClick();
            confirm();
        }
        pick(department, "Safety");
        pick(owner, "Amit Joshi");
        ((TextView) form.findViewById(R.id.Spn_Yes_No)).setText("Main Shed Roof");
        ((TextView) form.findViewById(R.id.edtEmail)).setText("Roof gutter repair");
        // idle lets posted work from the last edits run before the form is returned.
        idle();
        return form;
    }

    /** Searches "Sai", picks it, takes one photo and confirms Next; returns the intent for the employees screen. */
    private Intent accept(WorkPermitAcceptanceActivity acceptance) throws Exception {
        AutoCompleteTextView contractor = acceptance.findViewById(R.id.auto_contactor);
        contractor.setText("Sai");
        // A tap on the right drawable starts the search for the typed "Sai"; the adapter exists
        // only once results arrive.
        tapRightDrawable(contractor);
        waitFor(() -> contractor.getAdapter() != null);
        pick(contractor, "Sai Electricals");

        // The camera permission is granted before the tap, so no permission request comes between
        // the tap and the chooser.
        shadowOf(acceptance.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        acceptance.findViewById(R.id.txt_capture_images).performClick();
        idle();
        // The first chooser item must start an ACTION_IMAGE_CAPTURE intent for a result.
        shadowOf(latestAppDialog()).clickOnItem(0);
        Intent camera = shadowOf(acceptance).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's answer is a 40 by 30 bitmap in the "data" extra, delivered as the result of
        // that same intent.
        shadowOf(acceptance).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        // Next asks for confirmation, and only after it does the employees screen start.
        acceptance.findViewById(R.id.btn_Signup).performClick();
        confirm();
        return shadowOf(acceptance).getNextStartedActivity();
    }

    /** Picks the suggestion with this text, as a tap on the drop-down row does. */
    private static void pick(AutoCompleteTextView field, String text) {
        // Each row view is built with a null parent and read as a TextView, so the match is on the
        // row's displayed text.
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((TextView) adapter.getView(i, null, null)).getText().toString().equals(text)) {
                // The drop-down is shown first so that setListSelection has a list to select in;
                // performCompletion then applies that selection as a tap would.
                field.showDropDown();
                idle();
                field.setListSelection(i);
                field.performCompletion();
                idle();
                return;
            }
        }
        // Failing here names the missing text instead of letting a later assertion fail.
        throw new AssertionError("no suggestion " + text);
    }

    private static void tapRightDrawable(TextView view) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at two pixels from the right edge and half the height falls on the
        // right compound drawable of a laid-out view; no ACTION_DOWN is sent, so only a listener
        // that acts on UP responds.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() - 2, view.getHeight() / 2f, 0));
    }

    /** Presses the positive button of the dialog shown last. */
    private static void confirm() {
        // idle first, so the dialog a click posted is already shown before it is looked up.
        idle();
        // The latest dialog may be a framework or a support AlertDialog; both expose the positive
        // button the same way.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // idle again so that the button's handler and anything it posts have run.
        idle();
    }

    private static AlertDialog latestAppDialog() {
        // The cast holds only when the latest dialog is a framework AlertDialog, as the photo
        // chooser is here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs every task queued on the main looper now, without advancing the clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
