/*
 * Lets the user pick a gallery image, asking for the read permission first when it isn't granted,
 * then scales and center-crops the bitmap and writes it as a JPEG file whose absolute path goes to
 * the listener. showPath stores the caller's request code and starts the flow. The host's
 * forwarded results come back through onRequestPermissionsResult, which opens the picker on a
 * grant, and onActivityResult, which does the decoding and writing. onActivityResult reads
 * outWidth, outHeight and listener, so setOutput and setPickerListener belong before showPath.
 */
package com.velvara.gold.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velvara.gold.app.listener.IImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery, crops/scales it to the output size and hands back a JPEG path
 * in the cache dir. The activity must forward onActivityResult and onRequestPermissionsResult.
 */
public class ImagePicker {

    /**
     * This class's own request codes for the permission prompt and the pick intent, kept apart
     * from the caller's requestCode, which is only passed through.
     */
    private static final int REQUEST_PICK = 1001;
    private static final int REQUEST_PERMISSION = 1002;

    private Activity activity;
    private int outWidth;
    private int outHeight;
    private IImagePicker listener;
    /**
     * The caller's code, passed back to the listener.
     */
    private int requestCode;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOutput(int width, int height) {
        this.outWidth = width;
        this.outHeight = height;
    }

    public void setPickerListener(IImagePicker listener) {
        this.listener = listener;
    }

    public void showPath(int requestCode) {
        this.requestCode = requestCode;
        // API 33 (TIRAMISU) and later read images under READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The picker opens later from onRequestPermissionsResult once the grant arrives; a
            // denial ends the flow with no callback.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSION);
        } else {
            pick();
        }
    }

    private void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because showPath asks for exactly one permission.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, cancelled picks and results that carry no content URI.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream gives null for data it can't decode; then the listener is not called.
            if (bitmap == null) {
                return;
            }
            // Scales to cover the output size and crops the center, e.g. a 1000x500 image at
            // 200x200 is scaled to 400x200 and its middle 200 columns are kept.
            Bitmap output = ThumbnailUtils.extractThumbnail(bitmap, outWidth, outHeight);
            // The timestamp gives each pick its own cache file.
            File file = new File(activity.getCacheDir(), "picker_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Hands back the code stored by showPath, not REQUEST_PICK.
            listener.onPickerResult(file.getAbsolutePath(), this.requestCode);
        } catch (IOException e) {
            // IO failures are only logged, and the listener gets no callback.
            LogUtil.e("ImagePicker: " + e.getMessage());
        }
    }
}
