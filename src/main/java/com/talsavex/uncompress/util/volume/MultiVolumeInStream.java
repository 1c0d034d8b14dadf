/*
 * Joins numbered volumes into one seekable stream for 7-Zip-JBinding. The constructor collects the
 * volumes and records where each one begins. read finds the volume that holds the current position
 * and reads from it, and seek only moves a position over the joined length. starts and size are
 * package-visible so VolumeInStream can map offsets into the joined stream.
 */
package com.talsavex.uncompress.util.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.sevenzipjbinding.IArchiveOpenVolumeCallback;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZipException;

/**
 * Reads a numbered split set as one stream: "a.zip.001", "a.zip.002", ... or "a.z01", "a.z02",
 * .... The first name's trailing number is counted up, keeping its width, and each volume is
 * asked from the callback until it answers null.
 */
public class MultiVolumeInStream implements IInStream {
    private final List<IInStream> volumes = new ArrayList<>();
    /** Where each volume starts in the joined stream, and the joined length. */
    final List<Long> starts = new ArrayList<>();
    long size;
    private long position;

    public MultiVolumeInStream(String firstName, IArchiveOpenVolumeCallback callback) throws SevenZipException {
        int digits = firstName.length();
        // Walks back over the trailing digits. For "a.zip.001" digits stops at 6, so prefix is
        // "a.zip.", width is 3, number is 1, and the next name asked for is "a.zip.002".
        while (digits > 0 && Character.isDigit(firstName.charAt(digits - 1))) {
            digits--;
        }
        String prefix = firstName.substring(0, digits);
        int width = firstName.length() - digits;
        // A name with no trailing digits counts as number 1, and later names get one digit, so
        // after "a.zip" the callback is asked for "a.zip2".
        int number = width == 0 ? 1 : Integer.parseInt(firstName.substring(digits));
        String name = firstName;
        IInStream volume;
        while ((volume = callback.getStream(name)) != null) {
            starts.add(size);
            volumes.add(volume);
            // Seeking to the end returns the volume's length, which is added to the joined size;
            // the volume is then rewound.
            size += volume.seek(0, SEEK_END);
            volume.seek(0, SEEK_SET);
            number++;
            name = prefix + String.format("%0" + Math.max(width, 1) + "d", number);
        }
        if (volumes.isEmpty()) {
            throw new SevenZipException("Volume not found: " + firstName);
        }
    }

    @Override
    public int read(byte[] data) throws SevenZipException {
        if (data.length == 0 || position >= size) {
            return 0;
        }
        // Scans back from the last volume to the first whose start is not after position. With
        // starts 0, 100, 200 and position 150 it reads volume 1 from offset 50. One call reads
        // from one volume only, so it may return fewer bytes than asked for at a boundary.
        int index = volumes.size() - 1;
        while (starts.get(index) > position) {
            index--;
        }
        IInStream volume = volumes.get(index);
        volume.seek(position - starts.get(index), SEEK_SET);
        int read = volume.read(data);
        position += read;
        return read;
    }

    @Override
    public long seek(long offset, int seekOrigin) throws SevenZipException {
        // Seeking only stores the position; read checks it, and a position at or past size reads 0
        // bytes.
        switch (seekOrigin) {
            case SEEK_SET:
                position = offset;
                break;
            case SEEK_CUR:
                position += offset;
                break;
            case SEEK_END:
                position = size + offset;
                break;
            default:
                throw new RuntimeException("Seek: unknown origin: " + seekOrigin);
        }
        return position;
    }

    @Override
    public void close() throws IOException {
        for (IInStream volume : volumes) {
            volume.close();
        }
    }
}
