/*
 * No-op IImagePicker, so callers can override only the onPickerResult variant they need.
 */
package com.velvara.gold.app.listener;

import android.graphics.Bitmap;

public class OnImagePickListener implements IImagePicker{

    @Override
    public void onPickerResult(String path, int id) {
    }


    @Override
    public void onPickerResult(Bitmap bitmap, int id) {
    }
}
