/*
 * Starts the album or camera for an avatar, turns an album pick into a shrunk JPEG copy in the
 * cache, and sends a path to the edit screen for cropping or filtering. The request code given
 * each time tells the caller's onActivityResult which step has just returned. Every method that
 * starts a screen needs an Activity.
 */
package com.selrono.aiai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrono.aiai.AiAiApplication;
import com.selrono.aiai.ui.activity.PhotoEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Avatar chain: album (request 0) or camera (1), then crop (2) and filter (3); the last two return
 * the result file as the extra "path".
 */
public class PhotoUtils {

    /**
     * The context must be an Activity, because the cast is needed to start a screen for a result.
     */
    public static void selectPhoto(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * The camera writes into the file named here, so the caller must keep the returned path and
     * read the file once request 1 comes back. The external cache is used unless it is
     * unavailable.
     */
    public static String takePicture(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((Activity) context).startActivityForResult(intent, 1);
        return file.getPath();
    }

    /**
     * The album result (request 0) as the path of a shrunk, compressed copy, or null.
     */
    public static String getAlbumPath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        String path = null;
        // The picked content URI is resolved to a file path through its DATA column. With no
        // cursor or no row, the path stays null and null is returned.
        Cursor cursor = context.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path == null ? null : compressAndSave(getSmallBitmap(path));
    }

    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and no pixels, so the sample size can be chosen
        // before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sample size is the smaller of width/480 and height/800, at least 1. A 1920×3200 photo
        // gives 4, and a 1000×1000 one gives min(2, 1) = 1. The decoder may round it down to a
        // power of two.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / 480, options.outHeight / 800));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String compressAndSave(Bitmap bitmap) {
        try {
            // A unique temp name in the app cache keeps earlier copies intact. JPEG quality is 80,
            // and an IOException yields null.
            File file = File.createTempFile("photo", ".jpg", AiAiApplication.getInstance().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void cropPhoto(Context context, Activity activity, String path) {
        edit(context, activity, path, "crop", 2);
    }

    public static void fliterPhoto(Context context, Activity activity, String path) {
        edit(context, activity, path, "filter", 3);
    }

    /**
     * Both edit steps share one screen, told apart by the "mode" extra.
     */
    private static void edit(Context context, Activity activity, String path, String mode, int requestCode) {
        activity.startActivityForResult(new Intent(context, PhotoEditActivity.class).putExtra("path", path).putExtra("mode", mode), requestCode);
    }
}
