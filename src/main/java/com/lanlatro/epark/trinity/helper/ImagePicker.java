/*
 * The caller starts pick from a fragment, passes that fragment's onActivityResult here, and gets
 * the Uri plus a readable path through the PickCallback set beforehand. The path comes from a file
 * Uri directly. Otherwise it comes from the media store DATA column, provided that file exists,
 * and failing both, from a copy written to the cache directory.
 */
package com.lanlatro.epark.trinity.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选一张图片，并把选中的 Uri 转成本地文件路径交给回调。
 * Content without a file path behind it is copied into the cache directory first.
 */
public class ImagePicker {

    /**
     * Ties the result back to pick. The fragment may pass in results for other request codes, and
     * those are ignored.
     */
    public static final int REQUEST_PICK_IMAGE = 0x3B01;

    private PickCallback pickCallback;

    public void setPickCallback(PickCallback pickCallback) {
        this.pickCallback = pickCallback;
    }

    /**
     * Opens the gallery; the result comes back to fragment.onActivityResult.
     */
    public void pick(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Acts only on a successful result of pick(); every other result is ignored.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = getPath(context, uri);
        // A null path means both the query and the copy failed, and the callback is not called.
        if (pickCallback != null && path != null) {
            pickCallback.onPicked(uri, path);
        }
    }

    private String getPath(Context context, Uri uri) {
        // A file Uri already carries the path, so no lookup is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the first row's DATA value is used.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The column can name a file that is absent, so existence is checked before
                // returning it.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // no DATA column: fall back to a copy
        } finally {
            // The cursor is closed whether the query succeeds, returns nothing or throws.
            if (cursor != null) cursor.close();
        }
        // Reached when the query throws, returns no row or gives no existing file.
        return copyToCache(context, uri);
    }

    private String copyToCache(Context context, Uri uri) {
        // Each pick gets a new file named picked_ plus the current time in milliseconds. The .jpg
        // ending is fixed whatever the content type is.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and then no path is produced.
            if (in == null) return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Receives both the original Uri and the local file path.
     */
    public interface PickCallback {
        void onPicked(Uri uri, String path);
    }
}
