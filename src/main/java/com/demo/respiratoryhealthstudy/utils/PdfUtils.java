/*
 * Helps save images and PDFs under the app's external cache. createPath builds a timestamped file
 * path in a per-kind subdirectory, and loadBitmapFromView renders a view onto a white bitmap. The
 * save methods write bitmaps as PNG and then recycle them. deleteFile removes an image from the
 * MediaStore and its folder from disk. createPath keeps the last directory in a static field, so
 * its calls depend on one another.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PDF工具类
 */

public class PdfUtils {
    private static final String TAG = PdfUtils.class.getSimpleName();
    /**
     * Last directory built by createPath; it is shared by all calls and kept when pathName is
     * empty.
     */
    private static String basePath;

    /**
     * 私有构造
     */
    private PdfUtils() {

    }

    /**
     * 生成文件的路径名
     * @param pathName 目录名（MyBitmap、MyPdf、MySignBitmap、MySignPdf、MyQrImage）
     * @return filePath
     */
    public static String createPath(Context context, String pathName) {
        // An empty name reuses the previous basePath, so the first call needs a non-empty name.
        if (!TextUtils.isEmpty(pathName)) {
            basePath = context.getExternalCacheDir() + File.separator + pathName;
        }

        File file = new File(basePath);
        if (!file.exists()) {
            // mkdir creates only this one level, not missing parents.
            file.mkdir();
        }
        Log.i(TAG, "createPath::" + basePath);

        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // The timestamp has second resolution, so two calls within the same second get the same
        // name, following the pattern PDF_yyyyMMdd_HHmmss.pdf.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filePath = "";
        if ("MyBitmap".equals(pathName)) {

            filePath = basePath + File.separator +
                    "IMG_" + dataFormat.format(date) + ".png";

        } else if ("MyPdf".equals(pathName)) {

            filePath = basePath + File.separator +
                    "PDF_" + dataFormat.format(date) + ".pdf";

        } else if ("MySignBitmap".equals(pathName)) {//签名的bitmap

            filePath = basePath + File.separator +
                    "SIGN_IMG_" + dataFormat.format(date) + ".png";

        } else if ("MySignPdf".equals(pathName)) {//签名的pdf

            filePath = basePath + File.separator +
                    "SIGN_PDF_" + dataFormat.format(date) + ".pdf";

        } else if ("MyQrImage".equals(pathName)) {//分享二维码的bitmap

            // A fixed name means each share image replaces the previous one. An unknown pathName
            // matches no branch and returns an empty string.
            filePath = basePath + File.separator + "share.png";

        }
        return filePath;
    }

    /**
     * 删除图库图片
     *
     * @param imagePath 图片路径
     */
    public static void deleteFile(Context context, String imagePath) {
        // An empty path does nothing.
        if (imagePath.length() > 0) {
            // This is the image's parent directory. The gallery rows whose DATA equals imagePath
            // are deleted first, then that whole folder with everything in it. Example:
            // .../MyBitmap/IMG_x.png removes the MyBitmap folder.
            File file = new File(imagePath.substring(0, imagePath.lastIndexOf("/")));
            //删除图库中的图片
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{imagePath});
            //删除本地应用文件夹内的图片
            deleteFiles(file);
        }
    }

    /**
     * 删除文件
     *
     * @param file 文件
     */
    private static void deleteFiles(File file) {
        // Children are deleted first because File.delete does not remove a non-empty directory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFiles(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取签名控件的图片
     * @param view 图片资源
     */
    public static Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out, since its current width and height size the bitmap.
        // The white fill comes first so transparent areas come out white in the saved PNG.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 保存bitmap(png)
     *
     * @param imageFilePath 图片路径
     * @param bitmap        bitmap
     */
    public static void saveBitmap(String imageFilePath, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            File imagefile = new File(imageFilePath);
            fos = new FileOutputStream(imagefile);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        } finally {
            // The bitmap is recycled whether or not the write worked, so the caller must not draw
            // it afterwards.
            IOUtils.close(fos);
            if (bitmap != null) {
                bitmap.recycle();
            } else {
                LogUtils.w(TAG, "bitmap is null");
            }

        }
    }

    /**
     * 保存bitmap(实际以png格式写入)
     *
     * @param imageFilePath 图片路径
     * @param bitmap        bitmap
     */
    public static void saveBitmapJPEG(String imageFilePath, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            File imagefile = new File(imageFilePath);
            // The existing file is removed and recreated, so the output always starts as a fresh
            // file.
            if (imagefile.exists()) {
                imagefile.delete();
            }
            imagefile.createNewFile();
            fos = new FileOutputStream(imagefile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        } finally {
            IOUtils.close(fos);
            // 仅在输出流已创建时回收
            if (fos != null) {
                bitmap.recycle();
            }
        }
    }
}
