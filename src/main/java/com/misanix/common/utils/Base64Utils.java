/*
 * Converts between Base64 text and bytes, bitmaps or file contents using android.util.Base64.
 * Decoding uses DEFAULT flags, and encoding uses NO_WRAP, so the encoded text has no line breaks.
 */
package com.misanix.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * base64转化工具类
 */
public class Base64Utils {

    private static final String TAG = "Base64Utils";

    private Base64Utils() {

    }

    /**
     * base64转换成bitmap
     *
     * @param base64Data base64
     * @return bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * base64解码
     *
     * @param data base64字符串
     * @return 字节数组
     */
    public static byte[] decodeByJava8(String data) {
        // Base64 text is ASCII, so converting it to bytes first gives the same result as decoding
        // the string directly.
        return Base64.decode(data.getBytes(), Base64.DEFAULT);
    }

    /**
     * 把文件转成base64的字符串
     *
     * @param file 文件
     */
    public static String encode(File file) {
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int, and the whole buffer is encoded.
            byte[] buffer = new byte[(int) file.length()];
            // A single read call fills the buffer; the count it returns is only logged.
            int len = inputFile.read(buffer);
            LogUtils.d(TAG, "len:" + len);
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.w(TAG, "文件转为base64编码字符串失败，error:" + Log.getStackTraceString(e));
            return "";
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * base64编码
     *
     * @param data 字节数组
     * @return 字符串
     */
    public static String encodeByJava8(byte[] data) {
        try {
            // Any exception, including one from null data, is caught, and the caller gets an empty
            // string instead.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
