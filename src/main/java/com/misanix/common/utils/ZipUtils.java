/*
 * Packs files and folders into one zip archive and reports the outcome to a ZipCallBack on the
 * calling thread. Both zip forms hand a list of files to writeZip, which creates the target file
 * and streams each file into it through addEntry, recursing into folders. The second form first
 * copies the inputs into a temporary folder, zips those copies, deletes them, and runs its cleanup
 * hook before the callback fires.
 */
package com.misanix.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips files for feedback uploads. Both forms run on the calling thread and report through the callback.
 */
public final class ZipUtils {

    public interface ZipCallBack {
        void zipSuccess();

        void zipFailure();
    }

    private ZipUtils() {
    }

    /**
     * Zips the files at the given paths into zipPath; a folder is zipped with its files.
     */
    public static void zip(List<String> paths, String zipPath, ZipCallBack callBack) {
        // Paths are wrapped as they are; a path to a missing file makes FileInputStream throw
        // later, which turns the whole zip into a failure.
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        if (writeZip(files, zipPath)) {
            callBack.zipSuccess();
        } else {
            callBack.zipFailure();
        }
    }

    /**
     * Copies the files into tempDir first, so the originals stay untouched while zipping, then zips
     * the copies, removes them and runs onZipped before the callback.
     */
    public static void zip(File[] files, String tempDir, String zipPath, Runnable onZipped, ZipCallBack callBack) {
        List<File> copies = new ArrayList<>();
        // A false result here stays false even if copying succeeds, and the && below then skips
        // writeZip.
        boolean ok = FileUtils.createDirs(tempDir);
        try {
            for (File file : files) {
                File copy = new File(tempDir, file.getName());
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                copies.add(copy);
            }
        } catch (IOException e) {
            ok = false;
        }
        ok = ok && writeZip(copies, zipPath);
        for (File copy : copies) {
            copy.delete();
        }
        // onZipped runs on success and on failure alike, always before the callback.
        onZipped.run();
        if (ok) {
            callBack.zipSuccess();
        } else {
            callBack.zipFailure();
        }
    }

    private static boolean writeZip(List<File> files, String zipPath) {
        File zipFile = FileUtils.createFile(zipPath);
        if (zipFile == null) {
            return false;
        }
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            for (File file : files) {
                addEntry(out, file, "");
            }
            // Closing here writes the end of the archive, so an error at that point still reports
            // failure; the close in finally then has nothing left to do.
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.close(out);
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String parent) throws IOException {
        String name = parent + file.getName();
        // listFiles gives null for anything that isn't a readable folder, so null means a plain
        // file. A folder adds no entry of its own: logs holding a.txt yields the entry logs/a.txt,
        // and an empty folder yields nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                addEntry(out, child, name + "/");
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            IOUtils.close(in);
        }
        out.closeEntry();
    }
}
