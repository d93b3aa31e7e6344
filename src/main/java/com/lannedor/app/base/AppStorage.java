/*
 * Lazily creates one shared holder of the app's folder paths on external storage. The first
 * getInstance call builds the aozao root and its images and audio subfolders.
 */
package com.lannedor.app.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppStorage {
    private static AppStorage instance;


    private Context context;

    private String rootDir;

    public String imagesDir;

    public String audioDir;


    public static AppStorage getInstance(Context context) {
        if (AppStorage.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (AppStorage.class) {
                if (AppStorage.instance == null) {
                    AppStorage.instance = new AppStorage(context);
                }
            }
        }
        return AppStorage.instance;
    }

    private AppStorage(Context context) {
        this.context = context.getApplicationContext();

        rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aozao";
        new File(rootDir).mkdirs();

        imagesDir = joinPath(rootDir, "images");
        new File(imagesDir).mkdirs();

        audioDir = joinPath(rootDir, "audio");
        new File(audioDir).mkdirs();

    }

    /**
     * Joins with one slash and no checks, so joinPath(rootDir, "audio") yields rootDir followed by
     * /audio.
     */
    public static String joinPath(String parent, String child) {
        return parent + "/" + child;
    }

}
