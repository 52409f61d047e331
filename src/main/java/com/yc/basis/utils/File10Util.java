/*
 * Writes files under the app's external Pictures folder and copies images into the shared photo
 * album. getBasePath makes the named sub-folder on demand. saveBitmap and saveFile write into that
 * folder, and savePhotoAlbum inserts a MediaStore image row and streams a file's bytes into it
 * through the private copy loop. IOExceptions are logged or passed to the callback rather than
 * thrown.
 */
package com.yc.basis.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.http.BaseDownloadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's own picture folders, and copies of them in the phone's photo album.
 */
public class File10Util {

    public static String getBasePath(String name) {
        File dir = new File(MyApplication.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // The mkdirs result is ignored, since it is also false when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG; returns its path, or null when it could not be written.
     */
    public static String saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File file = new File(getBasePath(dir), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            MyLog.e("保存图片失败 " + e);
            return null;
        }
    }

    public static void savePhotoAlbum(String path) {
        ContentResolver resolver = MyApplication.context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        // The row takes the file's own name and is labelled image/png, whatever the file holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri means no row was created, so nothing is copied.
        if (uri == null) return;
        try (InputStream in = new FileInputStream(path); OutputStream out = resolver.openOutputStream(uri)) {
            copy(in, out);
        } catch (IOException e) {
            MyLog.e("保存到相册失败 " + e);
        }
    }

    public static void saveFile(String dir, String fileName, InputStream in, BaseDownloadCallBack callBack) {
        File file = new File(getBasePath(dir), fileName);
        // Also closes the caller's stream, on success and failure alike.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
        } catch (IOException e) {
            // The partial file is removed so a failed write leaves nothing behind.
            file.delete();
            callBack.onFailure(e.toString());
            return;
        }
        // Reached only after both streams are closed, so the file is complete.
        callBack.onSuccess(file.getAbsolutePath());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
