package com.elsario.dslrphotoeffect.view;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * Statics shared by the screens of the editor.
 */
public class Glob {

    /**
     * The photo given to the editor, and what undo shows once back at the start.
     */
    public static Bitmap bitmap;
    public static Bitmap bitmap1;

    /**
     * The last saved picture and the path of its JPEG.
     */
    public static Bitmap finalBitmap;
    public static String shareuri;

    /**
     * Folder under external storage that saves go to.
     */
    public static String Edit_Folder_name = "DSLRPhotoEffect";

    public static boolean createDirIfNotExists(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        return file.exists() || file.mkdirs();
    }
}
