package com.lib.common.tool;

import static com.lib.common.tool.PPIncrementalUpdate.*;
import static org.junit.Assert.*;

import java.io.File;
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
        deletePatchFile(tmp.getRoot().getPath());
        assertTrue(tmp.getRoot().isDirectory());
    }
}
