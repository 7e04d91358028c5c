/*
 * Checks StorageInfo's available and total byte counts against a faked StatFs.
 */
package com.fentenix.openid.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoTest {

    @Test
    public void freeBytesAreTheAvailableBlocksOfThePathsFileSystem() {
        File sd = new File("/sdcard");
        // Blocks total 100, free 40, available 25; with Robolectric's 4096-byte block, 25 × 4096 =
        // 102400 available and 100 × 4096 = 409600 total, the pair toString shows.
        ShadowStatFs.registerStats(sd, 100, 40, 25);
        StorageInfo info = StorageInfo.fromFile(sd);
        assertEquals(25L * 4096, info.getFreeBytes());
        assertEquals("[" + sd.getAbsolutePath() + " : 102400 / 409600]", info.toString());
    }
}
