/*
 * Lets the user get an image file path from the gallery or the camera. The constructor registers
 * this picker with the activity's result dispatcher and builds a two-row action sheet whose clicks
 * go to PhotoOptionListener, which starts the matching intent through launch. onActivityResult
 * turns a 257 camera result into the stored photoPath and a 258 gallery result into a path read
 * from the media store, and passes either one to the callback.
 */
package com.mobile.aozao.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lannedor.app.base.ActivityResultListener;
import com.lannedor.app.base.dialog.ActionSheetDialog;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.AppFragment;
import com.fenvitia.mobile.aozao.R;

/**
 * 图片选择器
 */
public final class PhotoPicker implements ActivityResultListener
{
    public ActionSheetDialog actionSheet;
    AppActivity activity;
    private AppFragment fragment;
    private PickCallback callback;

    /**
     * Path of the file the camera writes to. It is set before the camera starts and cleared once a
     * camera result has been delivered.
     */
    String photoPath;

    public PhotoPicker(AppActivity activity, PickCallback callback)
    {
        this.activity = activity;
        this.callback = callback;

        // With no dispatcher the picker is not registered, and results reach it only if something
        // else calls onActivityResult.
        if (activity.resultDispatcher != null)
        {
            activity.resultDispatcher.listeners.add(this);
        }

        actionSheet = new ActionSheetDialog(this.activity);

        // The order matters: PhotoOptionListener treats row 0 as the album and row 1 as the
        // camera.
        actionSheet.items = new String[]
        {
            activity.getString(R.string.choose_from_album),
            activity.getString(R.string.take_photo)
        };

        actionSheet.cancelBackground = this.activity.getResources().getDrawable(R.drawable.action_item_bg);
        actionSheet.itemBackground = this.activity.getResources().getDrawable(R.drawable.action_item_bg);
        actionSheet.listener = new PhotoOptionListener(this);
    }

    /**
     * Starts from the fragment when one is set, so the result returns there; otherwise it starts
     * from the activity.
     */
    final void launch(Intent intent, int requestCode)
    {
        if (fragment != null)
        {
            fragment.startActivityForResult(intent, requestCode);
        }
        else
        {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public interface PickCallback
    {
        void onPathSelected(String photoPath);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Cursor cursor = null;

        // Results that are not RESULT_OK are ignored, and photoPath is left as it was.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // photo taken with the camera
                case 257:
                    if (callback != null)
                    {
                        callback.onPathSelected(photoPath);
                    }
                    photoPath = null;
                    break;

                // picture picked from the album
                case 258:
                    try
                    {
                        // The returned content URI is queried, and the file path is read from the
                        // DATA column of the first row.
                        Uri originalUri = data.getData();
                        ContentResolver resolver = activity.getContentResolver();
                        cursor = resolver.query(originalUri, null, null, null, null);

                        if ((cursor != null) && (cursor.moveToFirst()))
                        {
                            String photoPath = cursor.getString(cursor.getColumnIndexOrThrow(
                                MediaStore.Images.Media.DATA));
                            if (callback != null)
                            {
                                callback.onPathSelected(photoPath);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        //ignore
                    }
                    finally
                    {
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                    }
                    break;
            }
        }
        // Returns false for every request code, including the two handled here.
        return false;
    }
}
