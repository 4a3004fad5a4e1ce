/*
 * Loads images and raw resource bytes, turning a failed image load into an unchecked exception
 * carrying the path, and scales layout sizes to the screen.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads the suite's images and raw files, and scales sizes laid out for a 176x220 screen to the
 * real one.
 */
public final class ImageLoader {
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            throw new RuntimeException(path);
        }
    }

    public static byte[] readBytes(String path) throws IOException {
        InputStream input = ImageLoader.class.getResourceAsStream(path);
        if (input == null) {
            throw new IOException(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // The stream is read in 1024-byte chunks until read returns -1 at its end.
        for (int n = input.read(buffer); n > 0; n = input.read(buffer)) {
            out.write(buffer, 0, n);
        }
        input.close();
        return out.toByteArray();
    }

    public static int scaled(int size) {
        // Multiplying first keeps precision: 20 on a 240-wide screen gives 20 * 240 / 176 = 27.
        return size * GameData.width / 176;
    }

    public static int scaledY(int size) {
        return size * GameData.height / 220;
    }
}
