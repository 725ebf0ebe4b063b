/*
 * Shrinks, loads, downloads, captures and rescales bitmaps. The static comp keeps downsampling a
 * bitmap until its PNG encoding fits a size limit. compress, reached through the lazily created
 * instance from getInstance, writes a downsampled JPEG of a large image file or copies a small one
 * unchanged. getBitmap takes either Base64 text containing a comma, which goes to Base64Utils, or
 * an HTTP URL; getBitmapFromView draws a view into a new bitmap, and getNewBitmap scales an image
 * to a target width.
 */
package com.misanix.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.misanix.common.log.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap 压缩工具类，可以利用SDK自带的工具类BitmapFactory. Options 来实现压缩
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile BitmapUtil mBitmapUtil;

    private BitmapUtil() {
    }

    /**
     * 按大小压缩图片
     *
     * @param bitmap 等待压缩的图片
     * @param size bitmap大小,单位KB,例如想把图片压缩为5M,则size=5120
     * @return 返回bitmap对象
     */
    public static Bitmap comp(Bitmap bitmap, int size) {

        // The in-memory PNG encoding is what gets measured against the limit; its byte length
        // stands for the bitmap's size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG为无损压缩，质量参数对其无效
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        double sampleSizeTimes;
        LogUtils.i(TAG, baos.toByteArray().length + "");
        // size is in KB. A size of 0 makes the divisor zero, and the integer division inside the
        // branch then throws ArithmeticException.
        if (baos.toByteArray().length > size * 1024) {//判断如果压缩后图片是否大于size,大于继续压缩
            //重新计算压缩比
            sampleSizeTimes = Math.sqrt(baos.toByteArray().length / (size * 1024));
            // 采样率至少为2，保证每次递归都会缩小图片
            sampleSizeTimes = (sampleSizeTimes < 2.0) ? 2.0 : sampleSizeTimes;
            // Example: a 5,000,000-byte PNG with size 1024 gives 5000000 / 1048576 = 4 by integer
            // division and a square root of 2.0, so each side is halved and the area quartered.
            newOpts.inSampleSize = (int) sampleSizeTimes;
            isBm = new ByteArrayInputStream(baos.toByteArray());
            bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
            // Each pass at least halves both sides, so the recursion ends once the PNG fits; the
            // result is the downsampled bitmap, not the encoded bytes.
            bitmap = comp(bitmap, size);
        }
        return bitmap;

    }

    /**
     * 根据路径，解析成等比例大小的Bitmap
     */
    public static Bitmap decodeBitmapFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        // inJustDecodeBounds如果设置为true，那么可以只是读取图片的大小即尺寸，而不用去申请内存读取
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 设置图片的缩小比例
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        // inSampleSize 1 decodes at full resolution. The method returns null for an empty path or
        // a file that cannot be decoded.
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    public static BitmapUtil getInstance() {
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists, and the second check stops two threads from both creating one.
        if (mBitmapUtil == null) {
            synchronized (BitmapUtil.class) {
                if (mBitmapUtil == null) {
                    mBitmapUtil = new BitmapUtil();
                } else {
                    LogUtils.w(TAG, "mBitmapUtil is not null");
                }
            }
        } else {
            LogUtils.w(TAG, "mBitmapUtil is not null");
        }
        return mBitmapUtil;
    }

    /**
     * 压缩文件图片, 压缩到300*300左右
     *
     * @param path       图片地址
     * @param outputFile 保存文件地址
     * @return file
     */
    public File compress(String path, File outputFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,只解析图片尺寸，不加载到内存
        options.inJustDecodeBounds = true;
        // 解析文件
        BitmapFactory.decodeFile(path, options);
        // Both sides must exceed 300 to be downsampled; a 1000x200 image goes to the copy branch.
        int height = options.outHeight;
        int width = options.outWidth;
        LogUtils.i(TAG, "width:" + width + " height:" + height);
        //生成压缩过的图片
        if (height > 300 && width > 300) {
            // 设置缩放比例
            float ratio = 300;
            // The smaller ratio is rounded to the nearest integer. Example: a 1200x900 image gives
            // min(4.0, 3.0) = 3.0, plus 0.5, truncated to 3.
            int rate = (int) (Math.min(height / ratio, width / ratio) + 0.5f);
            // 设置为false,解析Bitmap对象加入到内存中
            options.inJustDecodeBounds = false;
            options.inSampleSize = rate;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            LogUtils.i(TAG, "大小：" + bitmap.getRowBytes() * bitmap.getHeight());

            BufferedOutputStream outStream = null;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outputFile);
                outStream = new BufferedOutputStream(out);

                // The output is always JPEG at quality 100, whatever the source format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();

            } catch (FileNotFoundException e) {
                LogUtils.w(TAG, "没找到文件，file path");
            } catch (IOException e) {
                LogUtils.w(TAG, "读写文件失败，error:" + Log.getStackTraceString(e));
            } finally {
                // Both streams go to IOUtils.close in finally, whether writing succeeded or not.
                IOUtils.close(outStream);
                IOUtils.close(out);
            }
        } else {
            LogUtils.i(TAG, "path:" + path);
            path = FileUtils.checkFilePath(path);
            File oldFile = new File(path);
            try {
                String newPath = FileUtils.checkFilePath(outputFile.getCanonicalPath());
                outputFile = new File(newPath);
                // A failed copy is only printed, and the method still returns normally.
                FileUtils.copyFile(oldFile, outputFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This branch returns the source file, not outputFile, whereas the downsampling branch
            // returns outputFile.
            return oldFile;
        }

        return outputFile;
    }

    /**
     * 获取bitmap
     *
     * @param url 地址
     * @return bitmap
     */
    public Bitmap getBitmap(String url) {
        // The Base64 branch needs non-empty text containing "base64" and a comma; the decoded part
        // starts at the first comma itself.
        if (!TextUtils.isEmpty(url) && url.contains("base64") && url.indexOf(",") >= 0) {
            String parseUrl = url.substring(url.indexOf(","));
            return Base64Utils.base64ToBitmap(parseUrl);
        }

        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            // The connect timeout is 5 seconds.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            int httpCode = conn.getResponseCode();
            // Only HTTP 200 is decoded; any other code falls through to return null.
            if (httpCode == 200) {
                InputStream inputStream = conn.getInputStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    return bitmap;
                } finally {
                    inputStream.close();
                }
            }

        } catch (IOException e) {
            LogUtils.w(TAG, "url地址获取bitmap失败，error:" + Log.getStackTraceString(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * 截取View的内容
     *
     * @param view view
     * @return bitmap
     */
    public Bitmap getBitmapFromView(View view) {
        // The view's own background is set to white and stays that way, so transparent areas come
        // out white. A view with zero width or height makes createBitmap throw
        // IllegalArgumentException.
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        //创建相同尺寸的Bitmap对象
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        view.draw(c);
        return returnedBitmap;
    }

    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth) {
        //获得图片的宽、高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //计算缩放比例
        float scaleWidth = newWidth / (float) width;
        //取得想要缩放的Matrix参数
        Matrix matrix = new Matrix();
        // The same factor is used on both axes to keep the aspect ratio. Example: 400x200 with
        // newWidth 200 gives 0.5 and a 200x100 result.
        matrix.postScale(scaleWidth, scaleWidth);
        //得到新的图片
        Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return mBitmap;
    }
}
