/*
 * Collects a contractor choice, an ESIC or policy number and up to five camera photos, then passes
 * them to FrimContractorActivity. Tapping the right-hand drawable of the auto-complete field sends
 * the typed text as a prefix to the remote contractor list service and fills the drop-down;
 * picking an entry copies its PKId, AcNo, AcHead and ESICNo into fields that validation reads
 * later. Each camera photo is scaled to 250x250, JPEG-compressed, Base64-encoded and appended to
 * Imagelist, which feeds the horizontal RecyclerView and ImageCount. On submit, after a
 * confirmation dialog, the images are wrapped as attachments, stored as Gson JSON in default
 * SharedPreferences under "ImageAttachemnt", and the next screen is started with the contractor
 * name, policy number and PKId as extras.
 */
package com.cyrobex.heightworkpermit.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrobex.heightworkpermit.Adapter.ContractorAdapter;
import com.cyrobex.heightworkpermit.Adapter.MostlViwedVideoArticles;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.BaseActivity.BaseActivity;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.GetContractorList;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitAttachmentList;
import com.cyrobex.heightworkpermit.Model.ImageList;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;
import com.cyrobex.heightworkpermit.Util.DrawableClickListener;
import com.cyrobex.heightworkpermit.Util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkPermitAcceptanceActivity extends BaseActivity {
    private static final String IMAGE_DIRECTORY_NAME = "WorkPermitPicture";
    //File storage permission
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Holds a single permission, so in onRequestPermissionsResult grantResults[0] is the answer
     * for WRITE_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    Typeface Font, FontBold;
    LinearLayout mContent;
    TextView txt_capture_images;
    Button btn_Signup;
    AutoCompleteTextView auto_contactor;
    EditText edt_esic_no;
    public ByteArrayOutputStream bos;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    List<GetContractorList> getContractorLists;
    ContractorAdapter contractorAdapter;
    private ProgressDialog pdialog;
    List<ImageList> Imagelist;
    MostlViwedVideoArticles mostlViwedVideoArticles;
    Bitmap captureBitmap;
    public byte[] ImageBitmap;
    public byte[] bitmapdata;
    List<WorkPermitAttachmentList> workPermitAttachmentLists;
    Bitmap tempBitmap;
    File file;
    private String userChoosenTask;
    String ImagePath = "", TempImagetTEXT = "";
    private RecyclerView rv_like_video_content, rv_like_courses_content;
    /**
     * These three paths are computed once, when the activity object is built, so StoredPath keeps
     * that moment's yyyyMMdd_HHmmss stamp plus ".png" for the whole life of the instance.
     */
    String DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/DigitSign/";
    String pic_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    String StoredPath = DIRECTORY + pic_name + ".png";
    private Uri fileUri;
    /**
     * Request codes used by startActivityForResult; onActivityResult tells camera and gallery
     * results apart by them, so the two values must stay distinct.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    String lStrPrefix = "";
    String lStrCaptureImageSend = "";
    int pressed = 0;
    /**
     * ImageCount is set to Imagelist.size() after every successful capture, and the capture button
     * compares it with 5.
     */
    int IntCostCenterPKId = 0, ImageCount = 0;
    /**
     * These four are set only when a drop-down entry is picked; while AcHead or AcNo is still
     * empty, validation treats the name as not yet searched and chosen.
     */
    private Integer PKId = 0;
    private String AcNo = "";
    private String AcHead = "";
    private String ESICNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_permit_acceptance);
        verifyStoragePermissions(this);//Asks for external storage permission
        setHeader("Safety & Work Permit Requirement Understood & Accepted", true, true);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        workPermitAttachmentLists = new ArrayList<>();

        txt_capture_images = (TextView) findViewById(R.id.txt_capture_images);
        getContractorLists = new ArrayList<>();
        auto_contactor = (AutoCompleteTextView) findViewById(R.id.auto_contactor);
        edt_esic_no = (EditText) findViewById(R.id.edt_esic_no);
        btn_Signup = (Button) findViewById(R.id.btn_Signup);


        rv_like_courses_content = (RecyclerView) findViewById(R.id.rvMyVideos);
        rv_like_courses_content.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_like_courses_content.setLayoutManager(linearLayoutManager);
        Imagelist = new ArrayList<ImageList>();

        txt_capture_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and only the first failing one reports an error; the
                // later branches clear the earlier fields' errors so stale messages disappear.
                if (auto_contactor.getText().toString().equalsIgnoreCase("")) {
                    auto_contactor.setError("Enter Name And Search");
                } else if (AcHead.equalsIgnoreCase("")) {
                    auto_contactor.setError("Enter Name And Search");
                } else if (edt_esic_no.getText().toString().equalsIgnoreCase("")) {
                    auto_contactor.setError(null);
                    edt_esic_no.setError("Enter Esic No./Policy No.");
                } else if (ImageCount == 5) {
                    auto_contactor.setError(null);
                    edt_esic_no.setError(null);
                    Toast.makeText(getApplicationContext(), "You Can Not Capture More Than 5 Images", Toast.LENGTH_SHORT).show();
                    txt_capture_images.setText("You Can Not Capture More Than 5 Images");

                } else {
                    auto_contactor.setError(null);
                    edt_esic_no.setError(null);
                    selectImage();
                }

            }
        });
        // With threshold 1, the drop-down filters the current adapter's entries from the first
        // typed character.
        auto_contactor.setThreshold(1);
        // Returning false leaves the touch to the view's normal handling, so the cursor and
        // keyboard still work.
        auto_contactor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                auto_contactor.showDropDown();

                return false;
            }
        });
        auto_contactor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (parent != null) {
                        // The keyboard is hidden first so the filled-in fields are not covered
                        // after a pick.
                        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        input.hideSoftInputFromWindow(parent.getWindowToken(), 0);

                    }


                    // position refers to the adapter's current list; any failure here is printed
                    // and the stored selection fields stay as they were.
                    GetContractorList contractor = contractorAdapter.getItem(position);
                    auto_contactor.setText(contractor.getAcHead());
                    // The ESIC field is prefilled but still editable, and its text, not the ESICNo
                    // field, is what submit checks and sends on.
                    edt_esic_no.setText(contractor.getESICNo());
                    PKId = contractor.getPKId();
                    AcNo = contractor.getAcNo();
                    AcHead = contractor.getAcHead();
                    ESICNo = contractor.getESICNo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        auto_contactor.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(auto_contactor) {
            // Only one touch listener is kept, so this one also shows the drop-down on touch.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                auto_contactor.showDropDown();
                return super.onTouch(v, event);
            }

            @Override
            public boolean onDrawableClick() {
                // The search runs only with non-empty text and a connection; returning true
                // consumes the drawable tap either way.
                if (!auto_contactor.getText().toString().equalsIgnoreCase("")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        GetContractorList();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Few Characters To Search Employee Name", Toast.LENGTH_SHORT).show();

                }
                return true;
            }
        });
        btn_Signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment list is rebuilt from Imagelist on every tap, so clearing it first
                // keeps repeated taps from stacking duplicates.
                if (workPermitAttachmentLists != null && workPermitAttachmentLists.size() > 0) {
                    workPermitAttachmentLists.clear();
                }
                if (auto_contactor.getText().toString().equalsIgnoreCase("")) {
                    auto_contactor.setError("Enter Name And Search");
                } else if (AcNo.equalsIgnoreCase("")) {
                    auto_contactor.setError("Enter Name And Search");
                } else if (edt_esic_no.getText().toString().equalsIgnoreCase("")) {
                    auto_contactor.setError(null);
                    edt_esic_no.setError("Enter Esic No./Policy No.");
                } else if (Imagelist.size() <= 0) {
                    auto_contactor.setError(null);
                    edt_esic_no.setError(null);
                    Toast.makeText(getApplicationContext(), "Please Capture Atleast One Images", Toast.LENGTH_SHORT).show();
                } else {
                    auto_contactor.setError(null);
                    edt_esic_no.setError(null);
                    if (ImageCount > 5) {
                        auto_contactor.setError(null);
                        edt_esic_no.setError(null);
                        Toast.makeText(getApplicationContext(), "You Can Not Capture More Than 5 Images", Toast.LENGTH_SHORT).show();
                        txt_capture_images.setText("You Can Not Capture More Than 5 Images");
                    } else {
                        // Each attachment carries the Base64 string of one captured image, in
                        // capture order.
                        for (int i = 0; i < Imagelist.size(); i++) {
                            WorkPermitAttachmentList workPermitAttachmentList = new WorkPermitAttachmentList();
                            workPermitAttachmentList.setImage(Imagelist.get(i).getImage_url());
                            workPermitAttachmentLists.add(workPermitAttachmentList);

                        }
                        if (workPermitAttachmentLists.size() > 0) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(WorkPermitAcceptanceActivity.this);
                            builder.setMessage("Please Verify the Above Details")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            dialog.cancel();
                                            // Both writes go to the same key and the later one
                                            // wins, so the stored value ends as the real
                                            // attachments; for three photos that is a JSON array
                                            // of three objects.
                                            ArrayList<WorkPermitAttachmentList> workPermitAttachmentListTest = new ArrayList<WorkPermitAttachmentList>();
                                            saveWorkPermitAttachmentList(workPermitAttachmentListTest, "ImageAttachemnt");
                                            saveWorkPermitAttachmentList(workPermitAttachmentLists, "ImageAttachemnt");
                                            Intent intent = new Intent(WorkPermitAcceptanceActivity.this, FrimContractorActivity.class);
                                            intent.putExtra("Contactor", auto_contactor.getText().toString());
                                            intent.putExtra("Policy", edt_esic_no.getText().toString());
                                            // PKId is the selected contractor's key, or 0 if no
                                            // entry was ever picked.
                                            intent.putExtra("ContactorPKId", PKId);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.setTitle("Safety & Work Permit Requirement Understood & Accepted");
                            alert.show();

                        } else {
                            Toast.makeText(getApplicationContext(), "Please Capture Atleast One Images", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
    /**
     * Gson turns the list into a JSON array string (an empty list gives "[]"), and apply() writes
     * it in the background; a reader must use the same key and list type to get it back.
     */
    public void saveWorkPermitAttachmentList(List<WorkPermitAttachmentList> list, String key) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(WorkPermitAcceptanceActivity.this).edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefs.putString(key, json);
        prefs.apply();
    }
    //-----------------------------SelectImage-----------------------------------
    private void selectImage() {

        //START: Show selection of Camera
        final CharSequence[] items = {"Take Photo", "Cancel"};
        // Uses the platform dialog with only two choices, so this picker always leads to the
        // camera, never to the gallery.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WorkPermitAcceptanceActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The camera starts only when Utility.checkPermission returns true; otherwise the
                // tap does nothing further here.
                final boolean result = Utility.checkPermission(WorkPermitAcceptanceActivity.this);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result) cameraIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
        //END: Show selection of Camera
    }

    //START: Gallery Intent
    private void galleryIntent() {
        // Opens any app that can return an image; its result comes back under SELECT_FILE and goes
        // to onSelectFromGalleryResult.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }
    //END: Gallery Intent

    //START: Camera Intent
    private void cameraIntent() {

        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the "data"
        // extra, which onCaptureImageResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    //END: Camera Intent

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is added to the image list.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    private void onCaptureImageResult(Intent data) {
        ImageList imageList = new ImageList();
        Uri uriImage = data.getData();
        if (uriImage != null) {
            String uriText = uriImage + "";

        }
        // The thumbnail comes from the "data" extra that the capture intent returns.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The quality 90 JPEG is kept in ImageBitmap and written to a file named from the current
        // milliseconds with ".jpg" in the external storage root; a write error is only printed and
        // the capture still goes on.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        ImageBitmap = bytes.toByteArray();
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try {
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(bytes.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The bitmap is forced to 250x250 whatever its shape, then saved at quality 60, so every
        // stored image is small; Base64.DEFAULT also breaks the text into lines.
        Bitmap compressImage = Bitmap.createScaledBitmap(thumbnail, 250, 250, false);
        bos = new ByteArrayOutputStream();
        if (compressImage != null) {
            compressImage.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));
            lStrCaptureImageSend = Base64.encodeToString(bitmapdata, Base64.DEFAULT);
            int Indexcount = Imagelist.size();
            imageList.setImage_url(lStrCaptureImageSend);
            // The label is built from the size before the add, so the third photo gets "Image1 2".
            imageList.setUpdated("Image1 " + Indexcount);
            Imagelist.add(imageList);
            ImageCount = Imagelist.size();

        }
        // A new adapter is built over the whole list after each capture, so the strip always shows
        // every image taken.
        if (Imagelist.size() > 0) {
            mostlViwedVideoArticles = new MostlViwedVideoArticles(Imagelist, WorkPermitAcceptanceActivity.this);
            rv_like_courses_content.setAdapter(mostlViwedVideoArticles);
        }
        // Drops the temporary references once the Base64 string is stored in the list.
        bitmapdata = null;
        captureBitmap = null;

    }

    /**
     * Decodes the chosen image at full size and applies the same 250x250, quality 60 scaling and
     * Base64 step, leaving the text in lStrCaptureImageSend; unlike the camera path, it does not
     * add an entry to Imagelist.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap thumbnail = null;
        if (data != null) {
            try {
                thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Bitmap compressImage = Bitmap.createScaledBitmap(thumbnail, 250, 250, false);
        bos = new ByteArrayOutputStream();
        if (compressImage != null) {
            compressImage.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));
            lStrCaptureImageSend = Base64.encodeToString(bitmapdata, Base64.DEFAULT);

        }
        // Nothing is written to bytes in this method, so ImageBitmap ends as a zero-length array.
        ImageBitmap = bytes.toByteArray();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the storage request code is handled; a grant needs no action, while a denial shows
        // a toast.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns the album folder under the public Pictures directory; mkdirs() also returns false
     * when the folder already exists, so the log line can appear then too.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Asks the media scanner to index the given file so gallery apps can list it.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        WorkPermitAcceptanceActivity.this.sendBroadcast(mediaScanIntent);
    }

    //Gives permission alert dialog pop up
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * From KitKat on, deletes any MediaStore image rows whose DATA column equals this path;
     * exceptions are printed and ignored.
     */
    public void refreshGallery(String mCurrentPhotoPath) {

        File file = new File(mCurrentPhotoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{file.getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * First deletes the row with the given id, then queries all external images with no sort order
     * and deletes whichever row the cursor returns last.
     */
    public void deleteImageFromGallery( String imageId) {
        Uri tempuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media._ID + "=?",
                new String[]{imageId});
        Cursor c = null;
        String[] projection = new String[]{
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
        };
        Log.i("InfoLog", "on activityresult Uri u " + tempuri.toString());
        try {
            if (tempuri != null) {
                c = this.getContentResolver().query(tempuri, projection, null, null, null);
            }
            if (c != null) {

                if (c.moveToLast()) {
                    // Index 3 of the projection is _ID, so this removes the last row by its id;
                    // the cursor is closed in finally.
                    int d = this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + c.getString(3), null);
                    Log.v("Monish", "Number of column deleted : " + d);
                }
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Shows a non-cancelable progress dialog and clears the adapter so old suggestions vanish
     * while the typed prefix is searched; the callbacks run on the main thread, so they can touch
     * views directly.
     */
    public void GetContractorList() {
        pdialog = new ProgressDialog(WorkPermitAcceptanceActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading...");
        pdialog.show();
        auto_contactor.setAdapter(null);
        lStrPrefix = auto_contactor.getText().toString();
        RestAdapter.getRestAdapter().create(ApiService.class).GetContractorList(lStrPrefix, new Callback<List<GetContractorList>>() {
            @Override
            public void success(List<GetContractorList> getContractorListresult, Response response) {
                // A null result leaves the adapter null and the drop-down empty; the cast works
                // because Gson builds List results as ArrayList.
                getContractorLists = getContractorListresult;
                if (getContractorLists != null) {
                    contractorAdapter = new ContractorAdapter(WorkPermitAcceptanceActivity.this, (ArrayList<GetContractorList>) getContractorLists);
                    auto_contactor.setAdapter(contractorAdapter);
                    auto_contactor.showDropDown();
                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // getBodyAs can give null when the error has no readable body, so the dismiss
                // after this block closes the dialog for every failure.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                        // Only this exact server message, compared case-insensitively, sends the
                        // user to LoginActivity and closes this screen.
                        if (strMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                            Intent moveLogin = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(moveLogin);
                            finish();
                        }
                    }

                }
                pdialog.dismiss();
            }
        });
    }
}
