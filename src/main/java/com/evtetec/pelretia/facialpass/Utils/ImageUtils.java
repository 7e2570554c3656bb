/*
 * Stores, finds and reads JPEG photos in app storage, and reads the EXIF orientation of JPEG
 * bytes. Methods that take a stream first drain it into a byte array through
 * convertInputStreamToByteArray and then work on the bytes, so a stream that cannot be read looks
 * like empty data. getOrientation walks the JPEG marker segments to the APP1 Exif block and then
 * the first TIFF directory, and uses readInt for every multi-byte field. The file helpers build a
 * File from a directory path and a name, giving null when the directory does not exist; decodeFile
 * and showImage then turn that file into a bitmap for a view.
 */
package com.evtetec.pelretia.facialpass.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Preconditions;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ImageUtils {

    /**
     * The SOI marker followed by the 0xFF that opens the next marker; only these three leading
     * bytes are compared.
     */
    private static final byte[] JPEG_SIGNATURE = new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff };

    public static String saveBitmap(Context c, Bitmap bitmap, String fileName, int quality) {
        String rtnPath = null;
        // getDir creates the private "frpicture" directory if needed, and FileOutputStream
        // overwrites any file of the same name.
        File directory = c.getDir("frpicture", Context.MODE_PRIVATE);
        File mypath = new File(directory, fileName);

        try (FileOutputStream fos = new FileOutputStream(mypath); BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        } catch (Exception e) {
            // On any write failure the exception is reported and null is returned.
            ExceptionHandler.normal(e);
            return rtnPath;
        }
        // On success this returns the directory's absolute path, not the file's; joining it with
        // fileName through getImageFile or createFile gives the saved file.
        rtnPath = directory.getAbsolutePath();
        return rtnPath;
    }

    public static boolean isJPGFormat(byte[] data) {
        // Fewer than three bytes cannot hold the signature; this also covers the empty array that
        // comes from a null or unreadable stream.
        if (data == null || data.length < 3) {
            return false;
        }
        byte[] theContent = new byte[] { data[0], data[1], data[2] };
        return Arrays.equals(JPEG_SIGNATURE, theContent);
    }

    public static boolean isJPGFormat(InputStream is) {
        // The stream is read to its end and passed to Utils.close, so it is spent after this call
        // even though only its first three bytes matter.
        return isJPGFormat(convertInputStreamToByteArray(is));
    }

    public static File getImageFile(String path, String fileName) {
        // Unlike createFile, this also gives null for an empty fileName.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return null;

        } else {
            File dir = new File(path);
            // Only the directory must exist; the returned File may name a file that is not there
            // yet.
            if (dir.exists()) {
                return new File(dir, fileName);
            }
        }
        return null;
    }

    public static int getOrientation(InputStream in) {
        // The stream is drained the same way as in isJPGFormat; a stream that cannot be read
        // becomes an empty array and so orientation 0.
        return getOrientation(convertInputStreamToByteArray(in));
    }

    /*
     * Reads the EXIF orientation tag from JPEG data and returns it in degrees.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public static int getOrientation(byte[] imageData) {
        // Every failure path returns 0, the same value as an upright image, so a result of 0
        // cannot tell a missing tag from orientation 1.
        if (imageData == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // ISO/IEC 10918-1:1993(E)
        while (offset + 3 < imageData.length && (imageData[offset++] & 0xFF) == 0xFF) {
            // The loop test has already consumed the 0xFF prefix, so offset points at the marker
            // code; any byte other than 0xFF where a marker should start ends the scan with length
            // 0.
            int marker = imageData[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // offset is not advanced, so this 0xFF is read again as the prefix of the next
                // marker.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                // These markers have no length field, so the scan moves straight on to the next
                // byte.
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                // length is still 0 at this point, so the EXIF block below is skipped and 0 is
                // returned.
                break;
            }

            // Get the length and check if it is reasonable.
            length = readInt(imageData, offset, 2, false);
            if (length < 2 || offset + length > imageData.length) {
                DLog.d("Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8
                    && readInt(imageData, offset + 2, 4, false) == 0x45786966
                    && readInt(imageData, offset + 6, 2, false) == 0) {
                // This skips the length field, the Exif identifier and its two zero bytes, leaving
                // offset on the TIFF header and length as the bytes left in the segment; a segment
                // length of 100 leaves 92.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            // Resetting length keeps a skipped segment from being taken for EXIF data when the
            // loop ends on its own test.
            length = 0;
        }

        // JEITA CP-3451 Exif Version 2.2
        if (length > 8) {
            // Identify the byte order.
            int tag = readInt(imageData, offset, 4, false);
            // The two accepted values are the "II" and "MM" TIFF headers with the value 42, read
            // big-endian here; the header fixes the byte order of every later field.
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                DLog.d("Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = readInt(imageData, offset + 4, 4, littleEndian) + 2;
            // The directory offset is counted from the TIFF header and must be at least 8, the
            // header size; adding 2 moves past the entry-count field, so an offset of 8 gives
            // count 10 and lands on the first entry.
            if (count < 10 || count > length) {
                DLog.d("Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readInt(imageData, offset - 2, 2, littleEndian);
            // Each entry is a 2-byte tag, a 2-byte type, a 4-byte count and a 4-byte value; the
            // length check stops before any entry that would run past the segment.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readInt(imageData, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    // A SHORT value sits at the start of the 4-byte value field, so it is read
                    // from offset + 8.
                    int orientation = readInt(imageData, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                        default:
                            // The mirrored orientations 2, 4, 5 and 7 land here along with any
                            // other value.
                            DLog.d("Unsupported orientation");
                            return 0;
                    }

                }
                offset += 12;
                length -= 12;
            }
        }
        DLog.d("Orientation not found");
        return 0;
    }

    private static int readInt(byte[] imageData, int offset, int numOfBytes, boolean isLittleEndian) {
        int start = 0;
        int step = 1;
        int number = 0;
        if (isLittleEndian) {
            // For little-endian the bytes are walked from last to first, so the most significant
            // byte is still shifted in first; bytes 12 34 give 0x1234 big-endian and 0x3412
            // little-endian.
            start = offset + numOfBytes - 1;
            step = -1;
        } else {
            start = offset;
        }

        // No bounds check is made here; callers must keep offset + numOfBytes within the array.
        while (numOfBytes-- > 0) {
            number = (number << 8) | (imageData[start] & 0xFF);
            start += step;
        }
        return number;
    }

    private static byte[] convertInputStreamToByteArray(InputStream inputStream) {
        if (inputStream == null) {
            // A null stream gives an empty array, which the public callers treat as not a JPEG or
            // as orientation 0.
            return new byte[0];
        }
        int readGoal = -1;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        try {
            // Copies the stream in 4 KB chunks until read reports end of stream.
            while ((readGoal = inputStream.read(data, 0, data.length)) != -1) {
                bos.write(data, 0, readGoal);
            }
        } catch (Exception e) {
            // A read failure discards any bytes already copied and returns an empty array.
            return new byte[0];
        } finally {
            // This runs on success and on failure, so the caller's stream is passed to Utils.close
            // either way.
            Utils.close(inputStream);
            Utils.close(bos);
        }
        return bos.toByteArray();
    }

    public static File createFile(String path, String fileName) {
        // fileName is not checked here, and the directory does not have to contain the file yet.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return new File(path, fileName);
        } else {
            return null;
        }

    }

    /**
     * Decodes the file and closes it again. No file (createFile's answer for a missing directory)
     * gives null; a file that can't be opened is reported and gives null.
     */
    public static Bitmap decodeFile(File file) {
        Bitmap bitmap = null;
        if (file == null) {
            return null;
        }
        // The stream is closed as the block ends, whether or not decoding succeeds.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream);
        } catch (IOException e) {
            ExceptionHandler.normal(e);
        }
        return bitmap;
    }

    public static void showImage(ImageView imageView, String path, String fileName) {
        // Each check throws NullPointerException with its message before any file work starts.
        Preconditions.checkNotNull(imageView, "imageView cannot be null.");
        Preconditions.checkNotNull(path, "filePath cannot be null.");
        Preconditions.checkNotNull(fileName, "fileName cannot be null.");
        File image = createFile(path, fileName);
        // A missing file is logged, and the view is then given a null bitmap, as for a missing
        // directory.
        Bitmap bitmap = decodeFile(image);
        imageView.setImageBitmap(bitmap);
        // Set after the bitmap, this makes the view draw in software instead of on a hardware
        // layer.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static void showImage(ImageView imageView, String imageInBase64) {
        // Base64.DEFAULT accepts line breaks in the input; malformed Base64 throws
        // IllegalArgumentException.
        byte[] decodedString = Base64.decode(imageInBase64, Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactoryInstrumentation.decodeByteArray(decodedString, 0, decodedString.length));
    }

    public static byte[] getPhotoFileBytes(String path, String fileName) {
        byte[] bytes = null;
        Preconditions.checkNotNull(path, "filePath cannot be null.");
        Preconditions.checkNotNull(fileName, "fileName cannot be null.");
        // A missing directory gives a null File, so new FileInputStream throws
        // NullPointerException, which the catch turns into a null return.
        File photoFile = createFile(path, fileName);
        try (FileInputStream fis = new FileInputStream(photoFile); BufferedInputStream bis = new BufferedInputStream(fis);) {
            // convertInputStreamToByteArray catches its own read errors, so a failed read returns
            // an empty array here rather than null.
            bytes = convertInputStreamToByteArray(bis);
        } catch (Exception e) {
            ExceptionHandler.normal(e);
            return null;
        }
        return bytes;
    }
}
