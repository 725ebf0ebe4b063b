/*
 * Static helpers for image and text files in app storage. An image can be shrunk toward a byte
 * budget by repeatedly halving its size and JPEG-encoding the result, copied into a new file and
 * decoded, or deleted through the "IMG_" naming that createFilePath produces. Text is written into
 * dated subfolders of periodic_measurement on external app storage through saveFile, and raw bytes
 * through saveToFile. Errors are logged and reported through the return value: an empty array,
 * null or false.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.IOUtils;
import com.misanix.common.utils.ToastUtils;
import com.misanix.common.utils.Utils;
import com.study.respiratory.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * 只保留可见的英文、数字和符号字符
     */
    private static String checkFilePath(String filePath) {
        // Null gives an empty string. Otherwise each character the class matches is kept in order
        // and all others, such as Chinese characters, are dropped, so "a/中b.txt" becomes
        // "a/b.txt".
        if (filePath == null) {
            return "";
        }
        Pattern p = Pattern.compile("[0-9a-zA-Z-=\\[\\];',./ ~!@#$%^&*()_+\"{}|:<>?]");
        Matcher m = p.matcher(filePath);
        StringBuilder stringBuilder = new StringBuilder();
        while (m.find()) {
            stringBuilder.append(m.group());
        }
        return stringBuilder.toString();
    }

    /**
     * 质量压缩，将imageFile压缩到expectMaxSize大小，单位：字节
     */
    public static byte[] compressBmpFileToTargetSize(File imageFile, long expectMaxSize) {
        Log.d(TAG, String.format("compressBmpFileToTargetSize start file.length():%d", imageFile.length()));
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap src = null;
        try {
            src = BitmapFactory.decodeFile(imageFile.getCanonicalPath(), options);
            // decodeFile returns null when the file cannot be decoded as an image, and that case
            // yields an empty array, as does an IOException from getCanonicalPath.
            if (src == null) {
                return new byte[0];
            }
            final int width = options.outWidth;
            final int height = options.outHeight;
            // The first pass already halves each side, so 4000x3000 becomes 2000x1500, encoded as
            // JPEG at quality 100.
            int destWidth = width / 2;
            int destHeight = height / 2;
            ByteArrayOutputStream scaledBaos = new ByteArrayOutputStream();
            Bitmap scaleBmp = generateScaledBmp(src, destWidth, destHeight, scaledBaos, 100);
            //大于期望值且重试次数小于上限，继续压缩；
            int retryNum = 0;
            // retryNum runs from 0 to 10, so at most 11 more halvings follow (1000x750, 500x375,
            // and so on); if the size is still over budget after those, the last result is
            // returned anyway.
            while (scaledBaos.size() > expectMaxSize && retryNum <= 10) {
                destWidth = destWidth / 2;
                destHeight = destHeight / 2;
                retryNum++;
                scaledBaos.reset();
                // Each pass scales the previous pass's bitmap, which generateScaledBmp recycles,
                // so only the newest bitmap stays usable.
                scaleBmp = generateScaledBmp(scaleBmp, destWidth, destHeight, scaledBaos, 100);
            }
            Log.d(TAG, String.format("compressBmpFileToTargetSize end file.length():%d", imageFile.length()));
            return scaledBaos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }


    /**
     * 指定生成位图的宽度、高度，采用质量压缩，放到指定的ByteArrayOutputStream中
     */
    private static Bitmap generateScaledBmp(Bitmap src, int destWidth, int destHeight, ByteArrayOutputStream dest, int compressQuality) {
        // The whole source is stretched into the full destination rectangle, so the aspect ratio
        // follows destWidth and destHeight, not the source.
        Bitmap scaledBmp = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBmp);
        canvas.drawBitmap(src, null, new Rect(0, 0, scaledBmp.getWidth(), scaledBmp.getHeight()), null);
        //回收原bitmap
        if (!src.isRecycled()) {
            src.recycle();
        }
        scaledBmp.compress(Bitmap.CompressFormat.JPEG, compressQuality, dest);
        return scaledBmp;
    }


    public static Bitmap createBitmap(String filePath, String imagePath) {
        File file = new File(filePath);
        // A missing target file is created first. If creation reports false, the user sees a toast
        // and null is returned; an IOException is only logged, and compression is still tried.
        if (!file.exists()) {
            try {
                boolean createSuccess = file.createNewFile();
                if (!createSuccess) {
                    ToastUtils.toastLong(R.string.file_create_fail);
                    return null;
                } else {
                    LogUtils.i(TAG, "create success");
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "createBitmap error");
            }
        }
        File f = BitmapUtil.getInstance()
                .compress(imagePath, file);
        // The file is decoded from filePath only if the File returned by BitmapUtil exists;
        // otherwise the result is null.
        if (f.exists()) {
            return BitmapUtil.decodeBitmapFromFile(filePath);
        }
        return null;
    }

    public static String createFilePath() {
        // Builds <files dir>/IMG_<current millis>.jpg; the "IMG_" prefix is what deleteAllOldFile
        // matches when it clears images.
        StringBuilder builder = new StringBuilder(50)
                .append(Utils.getApp().getFilesDir().getAbsolutePath())
                .append("/IMG_").
                        append(System.currentTimeMillis())
                .append(".jpg");
        return builder.toString();
    }

    /**
     * 删除该应用所有的旧图像；
     */
    public static void deleteAllOldFile() {
        String parentFilePath = Utils.getApp().getFilesDir().getAbsolutePath();
        File file = new File(parentFilePath);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File childFile : files) {
            // Only regular files whose names start with "IMG_" are removed, while folders and
            // other files stay; every child path is logged either way.
            if (childFile.isFile() && childFile.getName().startsWith("IMG_")) {
                childFile.delete();
            }
            try {
                LogUtils.i(TAG, " initData path " + childFile.getCanonicalPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when there is nothing to delete (a null or empty path, or no such file),
     * otherwise the result of File.delete.
     */
    public static boolean deleteOldFile(String oldFilePath) {
        if (TextUtils.isEmpty(oldFilePath)) {
            //原文件路径为空，不处理
            return true;
        }
        File oldFile = new File(oldFilePath);
        if (!oldFile.exists()) {
            //如果原头像文件不存在，不处理
            LogUtils.i(TAG, "原头像文件不存在");
            return true;
        }
        return oldFile.delete();
    }

    public static void main(String[] args) {
        // Prints the array's default toString, which is its type and hash rather than its
        // contents, followed by length 0.
        byte[] res = new byte[0];
        System.out.println("res=" + res);
        System.out.println("length=" + res.length);
    }

    /**
     * 保存文件到sd卡
     *
     * @param data:
     * @param fileName:
     * @param folderPath:
     */
    private static void saveFile(String data, String fileName, String folderPath) {
        FileOutputStream fileOutputStream = null;
        try {
            // ".txt" is always appended, and a FileOutputStream opened without append replaces any
            // earlier content of the same file. Data is written as UTF-8 bytes.
            fileName = fileName + ".txt";//文件名
            File folder = new File(folderPath);
            // mkdirs also creates missing parents. Its result is not checked, so a failure shows
            // up as FileNotFoundException below and is logged.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folderPath, fileName);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data.getBytes("utf-8"));
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            LogUtils.w(TAG, "找不到文件，path:");
        } catch (IOException e) {
            LogUtils.w(TAG, "写文件失败，error:" + Log.getStackTraceString(e));
        } finally {
            IOUtils.close(fileOutputStream);
        }
    }

    public static void saveFileAlg(String stringBuilder, String id, String algParames, long date) {

        // Empty or null content writes nothing. For id "7", date 123 and algParames "hr", the file
        // is .../periodic_measurement/algorithm/periodicAlg_7_123/hr.txt.
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }

        //文件夹名
        String folderPath = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/periodic_measurement/";
        folderPath = folderPath + "algorithm/";
        saveFile(stringBuilder, algParames, folderPath + "periodicAlg" + "_" + id + "_" + date);
    }

    public static void saveFileOriginData(String stringBuilder, String fileName, long date) {

        // Empty or null content writes nothing; otherwise the file is
        // .../periodic_measurement/syncData/syncData_<date>/<fileName>.txt.
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }

        //文件夹名
        String folderPath = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/periodic_measurement/";
        folderPath = folderPath + "syncData/";

        saveFile(stringBuilder, fileName, folderPath + "syncData" + "_" + date);
    }

    /**
     * 将字节数组保存到文件中
     *
     * @param bfile :
     * @param file  :
     */
    public static boolean saveToFile(byte[] bfile, File file) {
        // Null returns false without touching the file. A non-null array replaces the file's
        // content, and true is returned once it is flushed.
        if (bfile == null) {
            return false;
        }
        FileOutputStream fos = null;
        //输入到文件输出流
        try {
            fos = new FileOutputStream(file);
            fos.write(bfile);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            LogUtils.w(TAG, "找不到文件，path:");
            return false;
        } catch (IOException e) {
            LogUtils.w(TAG, "写文件失败，error:");
            return false;
        } finally {
            IOUtils.close(fos);
        }
    }

}
