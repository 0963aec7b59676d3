/*
 * Checks FileUtils helpers inside the app's files directory: a UTF-16 write and read, a
 * byte-for-byte copy, a missing file read as null, recursive deletion, copying an asset, rotating
 * a tiny NV21 frame, and sharing a file through a content URI. Each test builds its own paths
 * under getFilesDir, so the tests do not depend on each other.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    /**
     * The field is read when JUnit creates the test instance, which happens per test, after
     * Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j29_copyReadWriteAndDeleteFiles() throws Exception {
        File dir = new File(app.getFilesDir(), "work/inner");
        // mkdirs returns true only if it created the directories, so this also checks that the
        // path starts out absent.
        assertTrue(dir.mkdirs());
        String a = new File(dir, "a.txt").getPath();
        // UTF-16 and the accented "é" check that the charset is used on both the write and the
        // read.
        FileUtils.writeStringWithCharset(a, "héllo", "UTF-16");
        assertEquals("héllo", FileUtils.readFileWithCharset(a, "UTF-16"));
        String b = new File(dir, "b.txt").getPath();
        FileUtils.copyFile(a, b);
        // readBytes and readFileContent must agree on the two files, showing that copyFile keeps
        // every byte.
        assertArrayEquals(FileUtils.readBytes(a), FileUtils.readFileContent(new File(b)));
        assertNull(FileUtils.readBytes(new File(dir, "none").getPath()));
        // Deleting the top "work" folder must also remove the nested inner folder and both files
        // in it.
        FileUtils.deletePath(new File(app.getFilesDir(), "work").getPath());
        assertFalse(new File(app.getFilesDir(), "work").exists());
    }

    // The digest's algorithm name is hidden (""): it stops there and gives null.
    @Test
    public void j29_digestStopsAtItsHiddenAlgorithm() {
        assertNull(FileUtils.digest(new byte[]{1, 2, 3}));
    }

    // An asset the platform ships beside the app's own.
    @Test
    public void j29_assetsAreCopied() throws Exception {
        String asset = "geoid_map/README.md";
        byte[] expected = app.getAssets().open(asset).readAllBytes();
        File target = new File(app.getFilesDir(), "copy/readme.md");
        assertTrue(FileUtils.copyAssetFile(app, asset, target.getPath()));
        assertArrayEquals(expected, FileUtils.readBytes(target.getPath()));
        // A missing asset gives false rather than throwing.
        assertFalse(FileUtils.copyAssetFile(app, "none/none.txt", new File(app.getFilesDir(), "none").getPath()));
    }

    @Test
    public void j29_rotateNv21TurnsASmallFrame() {
        // 2x2 luma a b / c d, one V U pair
        byte[] frame = {1, 2, 3, 4, 9, 8};
        // The luma a b / c d becomes b d / a c, a quarter turn anticlockwise, while the single V U
        // pair stays as it is.
        assertArrayEquals(new byte[]{2, 4, 1, 3, 9, 8}, FileUtils.rotateNv21(frame, 2, 2));
    }

    @Test
    public void j29_sharingAFileStartsAViewIntentThroughFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(app.getFilesDir(), "shared.txt");
        assertTrue(file.createNewFile());
        FileUtils.shareFile(activity, file.getPath());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The data is a content URI whose authority equals the package name, and the read-grant
        // flag lets the receiving viewer open it.
        assertEquals("content", started.getData().getScheme());
        assertEquals(app.getPackageName(), started.getData().getAuthority());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
