/*
 * Handles the two rows of PhotoPicker's action sheet. Row 0 opens the gallery picker with request
 * code 258. Row 1 starts the camera with request code 257, after making a target file path in the
 * app's images directory. Both rows clear the picker's old photo path first. If launching fails,
 * they log the error and show a toast instead.
 */
package com.mobile.aozao.ui;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lannedor.app.base.AppStorage;
import com.lannedor.app.base.dialog.ActionSheetDialog;
import com.lannedor.app.base.util.ToastUtil;
import com.lannedor.common.util.Logger;
import com.fenvitia.mobile.aozao.R;

import java.io.File;

final class PhotoOptionListener implements ActionSheetDialog.OnItemClickListener
{
    final PhotoPicker picker;

    PhotoOptionListener(PhotoPicker picker)
    {
        this.picker = picker;
    }
    @Override
    public final void onItemClick(int position, Dialog dialog)
    {
        // The sheet is dismissed first, whichever row was chosen. Positions other than 0 and 1 do
        // nothing more.
        dialog.dismiss();

        if (position == 0)
        {
            picker.photoPath = null;

            try
            {
                Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                picker.launch(intent, 258);
            }
            catch (Exception e)
            {
                Logger.error(picker.getClass().getSimpleName(), "onPickPicture", e);
                ToastUtil.showToast(picker.activity, R.string.pick_photo_error_tip);
            }
        }
        else if (position == 1)
        {
            picker.photoPath = null;

            try
            {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is the current time in milliseconds, so each capture gets a new
                // file.
                picker.photoPath = AppStorage.getInstance(picker.activity).imagesDir + "/"
                                     + System.currentTimeMillis();
                // The camera writes the image to this file, shared through the app's
                // FileProvider. PhotoPicker reads the path back from photoPath on result 257.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(picker.activity,
                        picker.activity.getPackageName() + ".fileprovider", new File(picker.photoPath)));
                // Lets the camera app write to the shared file URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                picker.launch(intent, 257);
            }
            catch (Exception e)
            {
                Logger.error(picker.getClass().getSimpleName(), "onTakePhoto", e);
                ToastUtil.showToast(picker.activity, R.string.take_photo_error_tip);
            }
        }
    }
}
