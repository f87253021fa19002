/*
 * Lists device images newest first in a four-column grid and scans a tapped one for a QR code,
 * returning an otpauth: payload to the caller. onCreate picks a permission set by SDK level and
 * queries MediaStore only when every permission in that set is granted; otherwise it asks for
 * them, and a grant recreates the activity so onCreate runs again with access. The list of content
 * URIs built in onCreate is shared with the adapter and indexed by tap position in onClick.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import twofactor.authentication.password.manager.authenticationapp.Adapter.ImageListAdapter;

public class ImageListActivity extends AppCompatActivity implements ImageListAdapter.ItemClickListener {

    ImageListAdapter imageListAdapter;
    RecyclerView rv_image;
    ArrayList<Uri> arrayList;

    /**
     * Shared by requestAppPermission and onRequestPermissionsResult so that an answer can be
     * matched to its request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Permission sets per SDK level: storage read below API 33, media images on 33, and from 34
     * both partial-selection and full image access, since hasPermissions requires every entry in a
     * set.
     */
    public static String[] permissionBelow33 = {
            READ_EXTERNAL_STORAGE,
    };
    public static String[] permissionAbove33 = {
            READ_MEDIA_IMAGES
    };
    public static String[] permissionAbove34 = {
            READ_MEDIA_VISUAL_USER_SELECTED,
            READ_MEDIA_IMAGES
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagelist);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_more_black));

        rv_image = findViewById(R.id.rv_image);
        // Four thumbnails per row.
        rv_image.setLayoutManager(new GridLayoutManager(ImageListActivity.this, 4));

        String[] projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED

        };
        // Newest images first, by the time they were added.
        String sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";

        // The three branches differ only in which permission set they check; each builds the URI
        // list and the adapter in the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (hasPermissions(getApplicationContext(), permissionAbove34)) {
                Cursor imagecursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, sortOrder
                );

                if (imagecursor != null) {
                    // The list is created only when the query returns a cursor.
                    arrayList = new ArrayList<>();
                    while (imagecursor.moveToNext()) {
                        // Each row's id is appended to the external images URI, giving a content
                        // URI that onClick can open through the content resolver.
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                        arrayList.add(uri);
                    }
                    imagecursor.close();
                }


                // The click listener is set after the adapter is attached; taps reach onClick
                // below with the adapter position.
                imageListAdapter = new ImageListAdapter(ImageListActivity.this, arrayList);
                rv_image.setAdapter(imageListAdapter);
                imageListAdapter.setClickListener(this);
            } else {
                // Without the grant nothing is queried and no adapter is set; only the permission
                // request is made, and onRequestPermissionsResult starts the screen again once
                // the user grants it.
                requestAppPermission();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasPermissions(getApplicationContext(), permissionAbove33)) {
                Cursor imagecursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, sortOrder
                );

                if (imagecursor != null) {
                    arrayList = new ArrayList<>();
                    while (imagecursor.moveToNext()) {
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                        arrayList.add(uri);
                    }
                    imagecursor.close();
                }
                imageListAdapter = new ImageListAdapter(ImageListActivity.this, arrayList);
                rv_image.setAdapter(imageListAdapter);
                imageListAdapter.setClickListener(this);
            } else {
                requestAppPermission();
            }
        } else {
            if (hasPermissions(getApplicationContext(), permissionBelow33)) {
                Cursor imagecursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, sortOrder
                );

                if (imagecursor != null) {
                    arrayList = new ArrayList<>();
                    while (imagecursor.moveToNext()) {
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                        arrayList.add(uri);
                    }
                    imagecursor.close();
                }


                imageListAdapter = new ImageListAdapter(ImageListActivity.this, arrayList);
                rv_image.setAdapter(imageListAdapter);
                imageListAdapter.setClickListener(this);
            } else {
                requestAppPermission();
            }
        }

    }

    /**
     * Decodes the tapped image; on an otpauth: payload it returns it under extra_qr with
     * RESULT_OK and closes.
     */
    @Override
    public void onClick(View view, int position) {
        Bitmap bitmap = null;
        try {
            // decodeStream returns null for data it cannot decode, which falls to the not-found
            // toast below. The stream is closed once it is read.
            try (InputStream in = getContentResolver().openInputStream(arrayList.get(position))) {
                bitmap = BitmapFactory.decodeStream(in);
            }

            String readQRCode;

            if (bitmap != null) {
                readQRCode = decodeBitmap(bitmap);
                if (readQRCode == null) {
                    Toast.makeText(ImageListActivity.this, " Qr Code not found", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other decoded barcode text is treated the same as no code found.
                    if (readQRCode.startsWith("otpauth:")) {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("extra_qr", readQRCode);
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    } else {
                        Toast.makeText(ImageListActivity.this, "Qr Code not found", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(ImageListActivity.this, "Qr Code not found", Toast.LENGTH_SHORT).show();
            }


        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the pixels into ARGB ints, one per pixel, so a 1080 by 1920 image gives 2,073,600
     * ints. It then binarizes them and lets MultiFormatReader try its supported formats. It
     * returns the decoded text, or null when decoding throws, including when no barcode is found.
     */
    private String decodeBitmap(Bitmap bitmap) {
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];

        //copy pixel data from the Bitmap into the 'intArray' array
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        // HybridBinarizer thresholds by local blocks, which copes with uneven lighting better than
        // a single global cutoff.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(binaryBitmap);

            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests the same permission set that onCreate checked for this SDK level, so a grant
     * satisfies that check after the recreate.
     */
    @SuppressLint("NewApi")
    private void requestAppPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(ImageListActivity.this, permissionAbove34, PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(ImageListActivity.this, permissionAbove33, PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(ImageListActivity.this, permissionBelow33, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request comes back with no results, so it is not taken as a grant.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasPermissions(this, permissions)) {
            recreate();
        }
    }

    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array all yield true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so both paths finish without setting a
     * result and the caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
