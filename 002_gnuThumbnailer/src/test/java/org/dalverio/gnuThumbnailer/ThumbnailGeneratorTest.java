package org.dalverio.gnuThumbnailer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ThumbnailGenerator.thumbnailing as a caller without a window (gui null) runs it. */
class ThumbnailGeneratorTest {

    @TempDir
    Path dir;

    static final ManipulationSettings NONE = new ManipulationSettings(0f, 0, Color.white, 0, 1, 0);
    static final BorderSettings NO_BORDER = new BorderSettings(0, 0, 0, 0, Color.black);

    @BeforeAll
    static void english() {
        Language.getInstance().setCurrentLang("en");
    }

    /** Writes a picture filled with one colour, or split into a left and a right colour. */
    static File picture(Path dir, String name, int w, int h, Color left, Color right) throws IOException {
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setColor(left);
        g.fillRect(0, 0, w / 2, h);
        g.setColor(right);
        g.fillRect(w / 2, 0, w - w / 2, h);
        g.dispose();
        File f = dir.resolve(name).toFile();
        ImageIO.write(bi, name.substring(name.lastIndexOf('.') + 1), f);
        return f;
    }

    static BufferedImage read(Path dir, String name) throws IOException {
        return ImageIO.read(dir.resolve(name).toFile());
    }

    @Test
    void kind2FitsJpegAndPngIntoTheMaximumSize() throws IOException {
        picture(dir, "big.jpg", 400, 300, Color.red, Color.blue);
        picture(dir, "small.png", 50, 40, Color.red, Color.blue);
        ThumbnailGenerator.thumbnailing(2, dir.toFile(), dir.toFile(), "tn_", "", 1, 200, 200, "png", null,
                new Color(0, 0, 0, 0), NONE, NO_BORDER, null, null);

        BufferedImage big = read(dir, "tn_big.png");
        assertEquals(200, big.getWidth());
        assertEquals(150, big.getHeight());
        BufferedImage small = read(dir, "tn_small.png");
        assertEquals(200, small.getWidth());
        assertEquals(160, small.getHeight());
    }
}
