/*
 * Part of the backend stand-in (see BackendStandIn): the pictures its data points at (facility and avatar
 * media, map tiles). Each is a small PNG drawn from its path: a colour taken from the name, with a darker
 * band, so different items look different.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {

    private Images() {
    }

    static byte[] png(String seed, int width, int height) throws IOException {
        int hash = seed.hashCode();
        int r = 80 + ((hash >> 16) & 0x7f);
        int g = 80 + ((hash >> 8) & 0x7f);
        int b = 80 + (hash & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            boolean band = y > height / 3 && y < 2 * height / 3;
            for (int x = 0; x < width; x++) {
                boolean grid = seed.startsWith("tile") && (x % 64 == 0 || y % 64 == 0);
                int shade = band ? 2 : 1;
                raw.write(grid ? 200 : r / shade);
                raw.write(grid ? 200 : g / shade);
                raw.write(grid ? 200 : b / shade);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            deflater.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
