/*
 * Checks MD5Util against the known MD5 of "abc": MD5Encode gives lower-case hex, MD5 gives
 * upper-case hex, and getFileMD5 hashes a file's bytes or gives null for a path that does not
 * exist.
 */
package com.selnolix.cloudsearch.yixue.sign;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MD5UtilTest {
    private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";

    /**
     * TemporaryFolder makes a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void digestsInLowerAndUpperCase() {
        assertEquals(ABC_MD5, MD5Util.MD5Encode("abc", "UTF-8"));
        assertEquals(ABC_MD5.toUpperCase(), MD5Util.MD5("abc"));
    }

    @Test
    public void fileDigestOrNullWhenMissing() throws Exception {
        File file = folder.newFile("abc.txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals(ABC_MD5, MD5Util.getFileMD5(file.getPath()));
        assertNull(MD5Util.getFileMD5(new File(folder.getRoot(), "missing").getPath()));
    }
}
