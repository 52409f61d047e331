/*
 * Writes images through File10Util into a folder named image or image_cache, naming each file from
 * the current time in milliseconds plus .png.
 */
package com.yc.poster.util;

import android.graphics.Bitmap;

import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.File10Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Description : 用来保存文件
 *
 */
public class SaveUtils {
    /**
     * 保存 图片
     */
   public static String saveBitmap( Bitmap bitmap){
       String filePath = File10Util.saveBitmap("image", System.currentTimeMillis() + ".png", bitmap);
       // Only copies saved to the image folder are also added to the photo album; saveBitmapCache
       // skips this step.
       File10Util.savePhotoAlbum(filePath);
       return  filePath;
   }

    public static void saveBitmap(String url, BaseDownloadCallBack callBack){
        try {
            // Streams the file at the given path into a new file and reports the result through
            // callBack; a missing source file goes to onFailure with the exception text instead of
            // being thrown.
            File10Util.saveFile("image", System.currentTimeMillis() + ".png",new FileInputStream(new File(url)),callBack);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callBack.onFailure(e.toString());
        }
    }
    public static String saveBitmapCache( Bitmap bitmap){
       return  File10Util.saveBitmap("image_cache", System.currentTimeMillis() + ".png", bitmap);
    }
}
