/*
 * Reads a channel name from the installed APK without unpacking it. findPair locates the ZIP
 * end-of-central-directory record, follows its central-directory offset back to the APK Signing
 * Block just before it, and walks the block's ID-value pairs. getChannel then decodes the matching
 * value as JSON. Every read goes through read, which returns a little-endian buffer over a fresh
 * byte array.
 */
package com.yc.basis.utils.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the channel name written into the APK Signing Block of the installed APK: the ID-value
 * pair 0x71777777 holds a UTF-8 JSON object whose "channel" key is the channel.
 */
public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;
    private static final int EOCD_SIG = 0x06054b50;
    private static final String MAGIC = "APK Sig Block 42";

    /**
     * Returns the channel, or null if the APK has no signing block, no channel pair, or on any error.
     */
    public static String getChannel(Context context) {
        try {
            String path = context.getApplicationInfo().sourceDir;
            if (path == null) return null;
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                ByteBuffer value = findPair(file, CHANNEL_ID);
                if (value == null) return null;
                String json = new String(value.array(), value.position(), value.remaining(), "UTF-8");
                String channel = new JSONObject(json).optString("channel");
                return channel.isEmpty() ? null : channel;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static ByteBuffer findPair(RandomAccessFile file, int id) throws Exception {
        long length = file.length();
        if (length < 22) return null;
        // An end record is 22 bytes plus a comment of up to 65535 bytes, so only that tail is
        // read; a 100-byte file is read whole.
        ByteBuffer tail = read(file, length - Math.min(length, 22 + 65535), (int) Math.min(length, 22 + 65535));
        int eocd = -1;
        for (int i = tail.capacity() - 22; i >= 0; i--) {
            // Scanning backwards, a signature counts only if its comment length at offset 20
            // equals the bytes after the 22-byte record; with no comment, that is the last 22
            // bytes.
            if (tail.getInt(i) == EOCD_SIG && (tail.getShort(i + 20) & 0xffff) == tail.capacity() - i - 22) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) return null;
        long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        if (cdOffset < 32 || cdOffset > length) return null;
        ByteBuffer footer = read(file, cdOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (!MAGIC.equals(new String(footer.array(), 8, 16, "US-ASCII"))) return null;
        // blockSize excludes its own 8-byte lead field. The limits keep the int cast below from
        // overflowing and keep the block inside the file before the central directory.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || blockSize + 8 > cdOffset) return null;
        // For example, cdOffset 1000 and blockSize 200 read 208 bytes from offset 792, and the
        // first 8 of them have to repeat the size.
        ByteBuffer block = read(file, cdOffset - blockSize - 8, (int) blockSize + 8);
        if (block.getLong() != blockSize) return null;
        block.limit(block.capacity() - 24);
        while (block.remaining() >= 12) {
            long pairLength = block.getLong();
            if (pairLength < 4 || pairLength > block.remaining()) return null;
            int pairId = block.getInt();
            int valueLength = (int) pairLength - 4;
            if (pairId == id) {
                return ByteBuffer.wrap(block.array(), block.position(), valueLength);
            }
            block.position(block.position() + valueLength);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
