/*
 * Presents a split ZIP as a single-disk one. The parts are joined by a MultiVolumeInStream. The
 * constructor finds the end record among the last bytes, reads the central directory, and rewrites
 * each entry's disk number and offset, keeping the patched directory and end record in memory.
 * Reads below tailStart go to the joined parts, and reads from tailStart onward come from that
 * patched copy.
 */
package com.talsavex.uncompress.util.volume;

import java.io.IOException;
import java.util.List;

import net.sf.sevenzipjbinding.IArchiveOpenVolumeCallback;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZipException;

/**
 * Reads a ZIP split set "a.z01", "a.z02", ..., "a.zip" (name may be its first or its last part)
 * as one plain ZIP: the parts are joined in that order, and the central directory, whose offsets
 * count from the start of each part, is served with offsets into the joined stream.
 */
public class VolumeInStream implements IInStream {
    private final MultiVolumeInStream joined;
    private final byte[] tail;
    private final long tailStart;
    private long position;

    public VolumeInStream(String name, final IArchiveOpenVolumeCallback callback) throws SevenZipException {
        // Both "a.zip" and "a.z01" lose their last three characters to give "a."; the case of that
        // character picks "zip" or "ZIP" and "z01" or "Z01".
        String prefix = name.substring(0, name.length() - 3);
        boolean upper = Character.isUpperCase(name.charAt(name.length() - 3));
        final String last = prefix + (upper ? "ZIP" : "zip");
        joined = new MultiVolumeInStream(prefix + (upper ? "Z01" : "z01"), new IArchiveOpenVolumeCallback() {
            // Passes numbered parts through until one is missing, answers that request with the
            // .zip part, then returns null, so a lone "a.zip" is read as a set of one.
            boolean done;

            @Override
            public Object getProperty(PropID propID) throws SevenZipException {
                return callback.getProperty(propID);
            }

            @Override
            public IInStream getStream(String filename) throws SevenZipException {
                if (done) {
                    return null;
                }
                IInStream part = callback.getStream(filename);
                if (part == null) {
                    done = true;
                    part = callback.getStream(last);
                }
                return part;
            }
        });
        // The end record sits in the last part, at most 64 KiB of comment before its end.
        List<Long> starts = joined.starts;
        // The window holds the 22-byte record plus the largest comment, or the whole set if that
        // is smaller; the scan starts at the last place a whole record fits.
        int window = (int) Math.min(joined.size, 22 + 0xFFFF);
        byte[] end = read(joined.size - window, window);
        int e = window - 22;
        while (e >= 0 && u32(end, e) != 0x06054b50L) {
            e--;
        }
        if (e < 0) {
            throw new SevenZipException("No end of central directory in " + last);
        }
        int cdDisk = u16(end, e + 6);
        int cdSize = (int) u32(end, e + 12);
        // The directory offset counts from the start of its part, so that part's start is added,
        // and a disk past the last part uses the last part. For example, with parts of 100 and 50
        // bytes and the directory at offset 20 of part 1, tailStart is 120.
        tailStart = starts.get(Math.min(cdDisk, starts.size() - 1)) + u32(end, e + 16);
        byte[] cd = read(tailStart, cdSize);
        for (int p = 0; p + 46 <= cdSize && u32(cd, p) == 0x02014b50L; p += 46 + u16(cd, p + 28) + u16(cd, p + 30) + u16(cd, p + 32)) {
            int disk = u16(cd, p + 34);
            // Each entry moves to disk 0 and its local header offset gains its part's start, so
            // offset 5 on part 1 becomes 105. Entries with an unknown disk or an all-ones offset
            // are kept as they are.
            if (disk < starts.size() && u32(cd, p + 42) != 0xFFFFFFFFL) {
                put(cd, p + 34, 0, 2);
                put(cd, p + 42, starts.get(disk) + u32(cd, p + 42), 4);
            }
        }
        tail = new byte[cdSize + window - e];
        System.arraycopy(cd, 0, tail, 0, cdSize);
        System.arraycopy(end, e, tail, cdSize, window - e);
        // One disk: this one, holding all entries and the directory.
        put(tail, cdSize + 4, 0, 4);
        put(tail, cdSize + 8, u16(end, e + 10), 2);
        put(tail, cdSize + 16, tailStart, 4);
    }

    private byte[] read(long from, int length) throws SevenZipException {
        byte[] data = new byte[length];
        int done = 0;
        joined.seek(from, SEEK_SET);
        while (done < length) {
            byte[] chunk = new byte[length - done];
            int n = joined.read(chunk);
            if (n <= 0) {
                throw new SevenZipException("Split set ends early");
            }
            System.arraycopy(chunk, 0, data, done, n);
            done += n;
        }
        return data;
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    private static long u32(byte[] b, int i) {
        return u16(b, i) | (long) u16(b, i + 2) << 16;
    }

    private static void put(byte[] b, int i, long value, int bytes) {
        for (int k = 0; k < bytes; k++) {
            b[i + k] = (byte) (value >> (8 * k));
        }
    }

    @Override
    public int read(byte[] data) throws SevenZipException {
        long size = tailStart + tail.length;
        if (data.length == 0 || position >= size) {
            return 0;
        }
        int n;
        if (position < tailStart) {
            // A read that starts before tailStart is cut off there, so the original directory
            // bytes in the parts are never returned.
            byte[] buf = data.length <= tailStart - position ? data : new byte[(int) (tailStart - position)];
            joined.seek(position, SEEK_SET);
            n = joined.read(buf);
            if (buf != data) {
                System.arraycopy(buf, 0, data, 0, n);
            }
        } else {
            n = (int) Math.min(data.length, size - position);
            System.arraycopy(tail, (int) (position - tailStart), data, 0, n);
        }
        position += n;
        return n;
    }

    @Override
    public long seek(long offset, int seekOrigin) throws SevenZipException {
        switch (seekOrigin) {
            case SEEK_SET:
                position = offset;
                break;
            case SEEK_CUR:
                position += offset;
                break;
            case SEEK_END:
                position = tailStart + tail.length + offset;
                break;
            default:
                throw new RuntimeException("Seek: unknown origin: " + seekOrigin);
        }
        return position;
    }

    @Override
    public void close() throws IOException {
        joined.close();
    }
}
