/*
 * Calls ThumbnailGenerator.thumbnailing directly, without a window, on small pictures written into
 * a temporary folder, then reads back the thumbnails it writes there with the tn_ prefix. Source
 * and target are the same folder, so a thumbnail left by an earlier run in the same test becomes a
 * source for the next run. Pixel checks compare full ARGB colours, so an opaque expected colour
 * needs alpha 255. Kind 1 crops to the exact size, kind 2 fits the picture inside the size, and
 * kind 3 fits it and fills the rest with a background.
 */
package org.dalverio.gnuThumbnailer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ThumbnailGenerator.thumbnailing as a caller without a window (gui null) runs it. */
class ThumbnailGeneratorTest {

    @TempDir
    Path dir;

    /**
     * Settings under which the asserted colours come out unchanged; they are the neutral baseline
     * for most runs.
     */
    static final ManipulationSettings NONE = new ManipulationSettings(0f, 0, Color.white, 0, 1, 0);
    /**
     * All widths are zero, so the colour never shows.
     */
    static final BorderSettings NO_BORDER = new BorderSettings(0, 0, 0, 0, Color.black);

    @BeforeAll
    static void english() {
        // Language is a shared instance, so it is set to English once for the whole class.
        Language.getInstance().setCurrentLang("en");
    }

    /** Writes a picture filled with one colour, or split into a left and a right colour. */
    static File picture(Path dir, String name, int w, int h, Color left, Color right) throws IOException {
        // The type is RGB without alpha, so every source picture is opaque.
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setColor(left);
        g.fillRect(0, 0, w / 2, h);
        g.setColor(right);
        // The right part takes w - w/2 columns, so an odd width gives it the extra column; a width
        // of 40 gives 20 and 20.
        g.fillRect(w / 2, 0, w - w / 2, h);
        g.dispose();
        File f = dir.resolve(name).toFile();
        // The format name comes from the text after the last dot, so names must end in an ImageIO
        // format such as jpg or png.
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
        // Kind 2 keeps the ratio. 400 x 300 shrinks by 200/400 to 200 x 150, and 50 x 40 grows by
        // 200/50 to 200 x 160, so small pictures are enlarged up to the maximum.
        ThumbnailGenerator.thumbnailing(2, dir.toFile(), dir.toFile(), "tn_", "", 1, 200, 200, "png", null,
                new Color(0, 0, 0, 0), NONE, NO_BORDER, null, null);

        BufferedImage big = read(dir, "tn_big.png");
        assertEquals(200, big.getWidth());
        assertEquals(150, big.getHeight());
        BufferedImage small = read(dir, "tn_small.png");
        assertEquals(200, small.getWidth());
        assertEquals(160, small.getHeight());
    }

    /**
     * Fixes the prefix tn_, an empty suffix, quality 0.9 and the null window argument, so that
     * each test varies only the settings that matter to it.
     */
    static void run(int kind, Path dir, int align, int w, int h, String type, Color background, ManipulationSettings ms,
            BorderSettings bs, WatermarkSettings ws) {
        ThumbnailGenerator.thumbnailing(kind, dir.toFile(), dir.toFile(), "tn_", "", align, w, h, type, 0.9f, background,
                ms, bs, ws, null);
    }

    static Color at(BufferedImage bi, int x, int y) {
        // The true flag keeps the alpha, so transparent pixels read as alpha 0 and opaque ones
        // compare equal to the Color constants.
        return new Color(bi.getRGB(x, y), true);
    }

    @Test
    void kind1CropsToTheExactSizeAtTheChosenRegion() throws IOException {
        picture(dir, "wide.png", 400, 100, Color.red, Color.blue);
        // The 400 x 100 source is red from column 0 to 199. With alignment 1 the 100 x 100 crop is
        // the left end, so even its last column, 99, is red.
        run(1, dir, 1, 100, 100, "png", null, NONE, NO_BORDER, null);
        BufferedImage left = read(dir, "tn_wide.png");
        assertEquals(100, left.getWidth());
        assertEquals(100, left.getHeight());
        assertEquals(Color.red, at(left, 99, 50));

        // Removing the previous thumbnail makes sure the next assertion reads this run's file.
        Files.delete(dir.resolve("tn_wide.png"));
        // Alignment 3 takes the right end, source columns 300 to 399, which are all blue.
        run(1, dir, 3, 100, 100, "png", null, NONE, NO_BORDER, null);
        assertEquals(Color.blue, at(read(dir, "tn_wide.png"), 0, 50));

        Files.delete(dir.resolve("tn_wide.png"));
        // Alignment 2 takes the middle, source columns 150 to 249: column 40 is source 190, which
        // is red, and column 60 is source 210, which is blue.
        run(1, dir, 2, 100, 100, "png", null, NONE, NO_BORDER, null);
        BufferedImage middle = read(dir, "tn_wide.png");
        assertEquals(Color.red, at(middle, 40, 50));
        assertEquals(Color.blue, at(middle, 60, 50));
    }

    @Test
    void kind3PlacesTheFittedPictureOnTheBackground() throws IOException {
        picture(dir, "p.png", 400, 300, Color.red, Color.red);
        // 400 x 300 fits as 200 x 150. Centred, it spans rows 25 to 174, so rows 10 and 190 show
        // the transparent background.
        run(3, dir, 2, 200, 200, "png", new Color(0, 0, 0, 0), NONE, NO_BORDER, null);
        BufferedImage middle = read(dir, "tn_p.png");
        assertEquals(200, middle.getWidth());
        assertEquals(200, middle.getHeight());
        assertEquals(0, at(middle, 100, 10).getAlpha());
        assertEquals(Color.red, at(middle, 100, 100));
        assertEquals(0, at(middle, 100, 190).getAlpha());

        // Alignment 1 puts the fitted picture at the top, rows 0 to 149, and leaves green below.
        // JPEG shifts colours, so only ranges are checked.
        run(3, dir, 1, 200, 200, "jpg", Color.green, NONE, NO_BORDER, null);
        BufferedImage top = read(dir, "tn_p.jpg");
        assertEquals(200, top.getHeight());
        assertTrue(at(top, 100, 10).getRed() > 200);
        assertTrue(at(top, 100, 190).getGreen() > 200);
    }

    @Test
    void bordersAreDrawnRoundEveryKind() throws IOException {
        picture(dir, "p.png", 400, 300, Color.red, Color.red);
        BorderSettings black = new BorderSettings(5, 5, 5, 5, Color.black);
        // With 5-pixel borders, 100 - 5 - 5 leaves 90 across. 300/400 of 90 is 67.5, and 68 plus
        // the two borders matches the asserted height of 78.
        run(2, dir, 1, 100, 100, "png", null, NONE, black, null);
        BufferedImage fitted = read(dir, "tn_p.png");
        assertEquals(100, fitted.getWidth());
        assertEquals(78, fitted.getHeight());
        assertEquals(Color.black, at(fitted, 0, 0));
        assertEquals(Color.red, at(fitted, 50, 39));

        // In constructor order the widths are bottom 2, top 3, left 4 and right 6, so column 3
        // lies in the left border and column 95 in the right one (94 to 99).
        BorderSettings clear = new BorderSettings(2, 3, 4, 6, new Color(0, 0, 0, 0));
        // kind += 2 runs kinds 1 and 3, both of which keep the full width of 100.
        for (int kind = 1; kind <= 3; kind += 2) {
            run(kind, dir, 2, 100, 100, "png", Color.white, NONE, clear, null);
            BufferedImage exact = read(dir, "tn_p.png");
            assertEquals(100, exact.getWidth());
            assertEquals(0, at(exact, 3, 50).getAlpha());
            assertEquals(0, at(exact, 95, 50).getAlpha());
            assertEquals(255, at(exact, 50, 50).getAlpha());
        }
    }

    @Test
    void flipsRotationsAndColoursChangeTheThumbnail() throws IOException {
        picture(dir, "p.png", 40, 20, new Color(100, 150, 200), Color.blue);
        // The 40 x 20 source fits as 100 x 50, and column 10 lies in its left half. The last
        // argument 1 mirrors the picture, so blue lands there; 2 keeps the left colour where it
        // was.
        run(2, dir, 1, 100, 100, "png", null, new ManipulationSettings(0f, 0, null, 0, 1, 1), NO_BORDER, null);
        assertEquals(Color.blue, at(read(dir, "tn_p.png"), 10, 25));

        run(2, dir, 1, 100, 100, "png", null, new ManipulationSettings(0f, 0, null, 0, 1, 2), NO_BORDER, null);
        assertEquals(new Color(100, 150, 200), at(read(dir, "tn_p.png"), 10, 25));

        // 90 degrees clockwise turns before the crop, so kind 1 stays exactly 100 x 50
        picture(dir, "big.png", 400, 200, Color.red, Color.blue);
        run(1, dir, 2, 100, 50, "png", null, new ManipulationSettings((float) (Math.PI / 2), 0, null, 0, 1, 0), NO_BORDER, null);
        BufferedImage turned = read(dir, "tn_big.png");
        assertEquals(100, turned.getWidth());
        assertEquals(50, turned.getHeight());
        Files.delete(dir.resolve("big.png"));

        run(2, dir, 1, 100, 100, "png", null, new ManipulationSettings((float) (Math.PI / 4), 0, null, 0, 1, 0), NO_BORDER, null);
        // An eighth turn leaves corner 0,0 without picture, so it is transparent.
        assertEquals(0, at(read(dir, "tn_p.png"), 0, 0).getAlpha());

        // greyscale takes the first band into all three, sepia tints it
        run(2, dir, 1, 100, 100, "png", null, new ManipulationSettings(0f, 1, Color.white, 0, 1, 0), NO_BORDER, null);
        // The left source colour has red 100, and greyscale puts that 100 into every band.
        assertEquals(new Color(100, 100, 100), at(read(dir, "tn_p.png"), 10, 25));
        run(2, dir, 1, 100, 100, "png", null, new ManipulationSettings(0f, 2, new Color(243, 172, 70), 0.4f, 1, 0), NO_BORDER, null);
        assertEquals(new Color(135, 107, 67), at(read(dir, "tn_p.png"), 10, 25));
        run(2, dir, 1, 100, 100, "png", null, new ManipulationSettings(0f, 4, new Color(255, 0, 255), 0, 2, 0), NO_BORDER, null);
        assertEquals(new Color(100, 0, 200), at(read(dir, "tn_p.png"), 10, 25));
    }

    /** A JPEG of 40 x 20, red left and blue right, whose EXIF header gives the orientation. */
    static void exifJpeg(Path dir, String name, int orientation) throws IOException {
        // A plain JPEG is written first and then rebuilt with the extra segment; the plain file is
        // removed so that it is not thumbnailed.
        File plain = picture(dir, "plain.jpg", 40, 20, Color.red, Color.blue);
        byte[] jpeg = Files.readAllBytes(plain.toPath());
        Files.delete(plain.toPath());
        byte[] app1 = { (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1,
                0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0 };
        // In a JPEG the first two bytes are the start marker, and the first segment's two-byte
        // length at offsets 4 and 5 counts itself, so 4 plus that length is where that segment
        // ends; the new bytes go in right after it.
        int app0End = 4 + ((jpeg[4] & 0xFF) << 8 | (jpeg[5] & 0xFF));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg, 0, app0End);
        out.write(app1);
        out.write(jpeg, app0End, jpeg.length - app0End);
        Files.write(dir.resolve(name), out.toByteArray());
    }

    @Test
    void exifOrientationTurnsAJpeg() throws IOException {
        // With nulls in the first and last places, only the EXIF value differs between the three
        // files, so any turn seen in the output comes from it.
        ManipulationSettings exif = new ManipulationSettings(null, 0, null, 0, 1, null);
        exifJpeg(dir, "six.jpg", 6);
        exifJpeg(dir, "three.jpg", 3);
        exifJpeg(dir, "eight.jpg", 8);
        run(2, dir, 1, 100, 100, "png", null, exif, NO_BORDER, null);

        BufferedImage six = read(dir, "tn_six.png");
        // Orientation 6 stands the 40 x 20 source upright as 20 x 40, fitted as 50 x 100 with red,
        // the source's left, on top. Orientation 8 turns it the other way, with blue on top.
        // Orientation 3 keeps it wide but swaps the sides, blue left and red right.
        assertEquals(50, six.getWidth());
        assertEquals(100, six.getHeight());
        assertTrue(at(six, 25, 10).getRed() > 200);
        BufferedImage eight = read(dir, "tn_eight.png");
        assertTrue(at(eight, 25, 10).getBlue() > 200);
        BufferedImage three = read(dir, "tn_three.png");
        assertEquals(100, three.getWidth());
        assertTrue(at(three, 10, 10).getBlue() > 200);
        assertTrue(at(three, 90, 10).getRed() > 200);
    }

    @Test
    void watermarkLandsAtTheAlignmentPlusOffsets() throws IOException {
        picture(dir, "p.png", 100, 100, Color.red, Color.red);
        Path marks = Files.createDirectory(dir.resolve("marks"));
        File mark = picture(marks, "mark.png", 10, 10, Color.green, Color.green);
        // With alignment 2, 2 and offsets -5, -5, the bottom right place would be 90 to 99; moved
        // 5 up and left it becomes 85 to 94, so 94 is green and 96 red.
        run(1, dir, 2, 100, 100, "png", null, NONE, NO_BORDER, new WatermarkSettings(mark, 2, 2, -5, -5));
        BufferedImage bi = read(dir, "tn_p.png");
        assertEquals(Color.green, at(bi, 85, 85));
        assertEquals(Color.green, at(bi, 94, 94));
        assertEquals(Color.red, at(bi, 96, 96));

        // The asserted pixels put the mark's left edge at 47 or 48, with row 45 inside it: the
        // centred place, 45 to 54, moved 3 across.
        run(1, dir, 2, 100, 100, "png", null, NONE, NO_BORDER, new WatermarkSettings(mark, 1, 1, 0, 3));
        bi = read(dir, "tn_p.png");
        assertEquals(Color.green, at(bi, 48, 45));
        assertEquals(Color.red, at(bi, 46, 45));
    }
}
