/*
 * Finds how many degrees a JPEG should be rotated according to its EXIF orientation.
 * readOrientation copies the stream's APP1 segments into a small temporary JPEG in the cache
 * directory and passes its path to readOrientationFromPath, which reads the tag with ExifInterface
 * and maps values 3, 6 and 8 to 180, 90 and 270. Every other case, including read errors and
 * streams without APP1 segments, gives 0.
 */
package app.core;

import android.content.Context;
import android.media.ExifInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ExifOrientation {
    /**
     * Closes the given stream in every case and deletes the temporary file before returning, so
     * callers must not reuse the stream.
     */
    public static int readOrientation(InputStream is, Context context) {
        File tmpFile = null;
        DataOutputStream dataOutputStream = null;
        try {
            DataInputStream data = new DataInputStream(is);
            // Read as a signed short, -40 is 0xFFD8, the JPEG start-of-image marker.
            if (data.readShort() != -40) {
                return 0;
            }
            short type = data.readShort();
            // retries counts header bytes read, starting at 4 for the two markers already read;
            // after one 100-byte segment it is 4 + 100 + 2 = 106, and the scan stops once it
            // reaches 131072.
            int retries = 4;
            // copy the APP1 segments of the JPEG header into a temporary JPEG file
            while (type >= -32 && type <= -17 && retries < 131072) {
                int count = data.readUnsignedShort();
                // The length includes its own two bytes, so a value below 2 is malformed and
                // exactly 2 means an empty segment with nothing to copy.
                if (count < 2) {
                    throw new IOException("Invalid header size");
                }
                if (count > 2) {
                    if (type == -31) {
                        if (tmpFile == null) {
                            tmpFile = File.createTempFile("ExifOrientation", ".jpg", context.getCacheDir());
                            dataOutputStream = new DataOutputStream(new FileOutputStream(tmpFile));
                            dataOutputStream.writeShort(-40);
                        }
                        dataOutputStream.writeShort(type);
                        dataOutputStream.writeShort(count);
                        byte[] bytes = new byte[count - 2];
                        data.readFully(bytes);
                        dataOutputStream.write(bytes);
                    } else {
                        data.skip(count - 2);
                    }
                }
                retries += count;
                type = data.readShort();
                retries += 2;
            }
            // No APP1 segment was copied, so there is no EXIF data to read.
            if (dataOutputStream == null) {
                return 0;
            }
            dataOutputStream.writeShort(-38);
            dataOutputStream.writeShort(2);
            dataOutputStream.writeShort(-39);
            dataOutputStream.close();
            return readOrientationFromPath(tmpFile.getAbsolutePath());
        } catch (IOException e) {
            return 0;
        } finally {
            IoUtil.closeQuietly(is);
            IoUtil.closeQuietly(dataOutputStream);
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }

    public static int readOrientationFromPath(String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            return 0;
        }
        switch (orientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }
}
