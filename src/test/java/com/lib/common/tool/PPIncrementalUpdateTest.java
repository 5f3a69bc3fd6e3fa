/*
 * Tests the static PPIncrementalUpdate helpers on files in a per-test temporary folder: deleting a
 * patch file, applying a bsdiff patch, and listing files by extension.
 */
package com.lib.common.tool;

import static com.lib.common.tool.PPIncrementalUpdate.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PPIncrementalUpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deletePatchFileDeletesFilesOnly() throws Exception {
        File patch = tmp.newFile();
        deletePatchFile(patch.getPath());
        assertFalse(patch.exists());
        // Passing a directory path must leave the directory in place.
        deletePatchFile(tmp.getRoot().getPath());
        assertTrue(tmp.getRoot().isDirectory());
    }

    @Test
    public void mergeRebuildsNewApk() throws Exception {
        String dir = tmp.getRoot() + "/";
        byte[] bytes = new byte[5000];
        Files.write(tmp.newFile("old").toPath(), bytes);
        // One changed byte makes new differ from old, so merge must apply a real change.
        bytes[7] = 1;
        Files.write(tmp.newFile("new").toPath(), bytes);
        // Needs a bsdiff executable on the PATH; waitFor ensures the patch is fully written before
        // merge reads it.
        new ProcessBuilder("bsdiff", dir + "old", dir + "new", dir + "patch").start().waitFor();
        assertEquals(0, merge(dir + "old", dir + "patch", dir + "out"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir + "out").toPath()));
    }

    @Test
    public void generateKeepsListedExtensions() throws Exception {
        Files.write(tmp.newFile("a.so").toPath(), new byte[3]);
        tmp.newFile("b.txt");
        String dir = tmp.getRoot().getPath();
        // Expects result 0 with zff a.so and rff 3, while b.txt matches neither listed extension.
        ZffRffBean bean = generate(dir, "so|dex", "|");
        assertEquals("0 a.so 3", bean.result + " " + bean.zff + " " + bean.rff);
        // An empty entry between two separators makes generate return -1.
        assertEquals(-1, generate(dir, "so||dex", "|").result);
    }
}
