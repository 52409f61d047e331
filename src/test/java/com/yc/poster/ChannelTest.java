/*
 * Checks BuildConfigUtils' channel checks against real APK bytes. install builds a tiny zip,
 * splices an APK signing block carrying the channel in front of its central directory, and points
 * the app's sourceDir at the result. Each call replaces the previously installed file.
 */
package com.yc.poster;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yc.poster.util.BuildConfigUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Installs an APK whose signing block holds the channel in Walle's pair, or no block at all.
     */
    static void install(String channel) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(1);
        }
        byte[] bytes = zip.toByteArray();
        ByteBuffer z = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // With no archive comment, the end-of-central-directory record is the last 22 bytes, and
        // its field at offset 16 holds the central directory offset.
        int eocd = bytes.length - 22, cd = z.getInt(eocd + 16);
        ByteBuffer block = ByteBuffer.allocate(0);
        if (channel != null) {
            byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(UTF_8);
            // The size field counts everything after itself: one pair (8-byte length, 4-byte ID,
            // value), the trailing 8-byte size and the 16-byte magic. An 18-byte value gives 12 +
            // 18 + 24 = 54, and the buffer adds 8 for the leading size field.
            long size = 12 + value.length + 24;
            block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
            block.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value)
                    .putLong(size).put("APK Sig Block 42".getBytes(US_ASCII));
            // The central directory moves forward by the block length, so the stored offset must
            // follow or the block would not sit right before it.
            z.putInt(eocd + 16, cd + block.capacity());
        }
        File apk = File.createTempFile("app", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The file is written as the entries, then the block, then the central directory and
            // end record.
            out.write(bytes, 0, cd);
            out.write(block.array());
            out.write(bytes, cd, bytes.length - cd);
        }
        // The channel checks take their APK from sourceDir.
        MyApp.context.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelComesFromTheApkSigningBlockAndHuaweiOnlyCountsBeforeTheBuildDate() throws Exception {
        install(null);
        assertFalse(BuildConfigUtils.isPhone());
        install("vivo");
        assertTrue(BuildConfigUtils.isPhone());
        install("HUAWEI");
        assertTrue(BuildConfigUtils.isPhone());
        // today is past BuildConfig.time (2021-10-14)
        assertFalse(BuildConfigUtils.isTime());
        assertFalse(BuildConfigUtils.isHuaWei());
    }
}
