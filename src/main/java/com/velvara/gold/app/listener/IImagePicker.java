/*
 * Callback that delivers a picked image, either as a path or as a Bitmap, with an int id.
 */
package com.velvara.gold.app.listener;

import android.graphics.Bitmap;

public interface IImagePicker {
    void onPickerResult(String path, int id);


    void onPickerResult(Bitmap bitmap, int id);
}
