package com.misanix.common.utils;

import android.content.Context;
import android.net.Uri;

import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the app's own storage: logs, sync data, zips and picked images.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * The app's external files folder, or its internal one where there is no external storage.
     */
    public static String getFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file and its folders if missing; null when it can't be created.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                createDirs(parent.getPath());
            }
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "createFile failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Keeps only visible ASCII characters, so a path received from outside can't carry control
     * characters; null gives "".
     */
    public static String checkFilePath(String filePath) {
        return filePath == null ? "" : filePath.replaceAll("[^\\x20-\\x7E]", "");
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            createDirs(parent.getPath());
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Writes data as UTF-8 to folderPath/time.txt.
     */
    public static void saveFile(String data, long time, String folderPath) {
        File file = createFile(folderPath + File.separator + time + ".txt");
        if (file == null || data == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.w(TAG, "saveFile failed: " + e.getMessage());
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * A plain path or file uri gives its file; a content uri is copied into the cache folder.
     */
    public static File uriToFile(Uri uri, Context context) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while (in != null && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            LogUtils.w(TAG, "uriToFile failed: " + e.getMessage());
            return null;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }
}
