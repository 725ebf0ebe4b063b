/*
 * Writes an Archive into memory and reads it back with ZipInputStream to check the order and
 * content of its entries. The archive gets a JSON file built from a string and a byte-source file
 * read from a path on disk, and writeTo sends both, after info.json, as one stream. The second
 * test shows that the byte source checks its path when it is constructed, before anything is
 * written.
 */
package com.huawei.hiresearch.common.security.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.common.storage.exceptions.StorageException;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An upload is one zip: info.json (project, upload id, the files) first, then each file in the
 * order it was added.
 */
public class ArchiveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void infoComesFirstThenFilesInOrder() throws Exception {
        File log = tmp.newFile("log.zip");
        // The three bytes give the attachment a body on disk; the constructor below takes only its
        // path.
        Files.write(log.toPath(), new byte[]{1, 2, 3});
        Archive archive = new Archive("p1").setUploadId("u1");
        archive.add(new JsonArchiveFile("UserFeedback.json", "UserFeedback", "1", DateTime.now(), "[{\"a\":1}]", "system"));
        archive.add(new ByteSourceArchiveFile("UserFeedback", "1", log.getPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        archive.writeTo(out);

        List<String> names = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                names.add(e.getName());
                // readAllBytes on a ZipInputStream stops at the end of the current entry, so each
                // content lines up with the name added just before it.
                contents.add(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The byte-source entry is named after its file on disk, log.zip, not after the
        // UserFeedback type passed in.
        assertEquals(List.of("info.json", "UserFeedback.json", "log.zip"), names);
        // info.json is checked by substring for its lower-case keys, including the attached file's
        // name.
        assertTrue(contents.get(0).contains("\"uploadid\":\"u1\""));
        assertTrue(contents.get(0).contains("\"projectcode\":\"p1\""));
        assertTrue(contents.get(0).contains("\"filename\":\"log.zip\""));
        assertEquals("[{\"a\":1}]", contents.get(1));
    }

    @Test(expected = StorageException.class)
    public void missingAttachmentIsRefused() {
        // The path points into the temporary folder at a file that was never created, so the
        // constructor throws StorageException.
        new ByteSourceArchiveFile("UserFeedback", "1", new File(tmp.getRoot(), "none.zip").getPath());
    }
}
