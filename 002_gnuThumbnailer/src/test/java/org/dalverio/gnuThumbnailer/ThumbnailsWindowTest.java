/*
 * Drives the thumbnails window and its settings dialogs as a user would, and checks the files the
 * program writes. Each test writes pictures into a temporary source folder, starts the program in
 * English, picks that folder and opens the window of one kind. Fields are reached by reflection
 * under their declared names, and text fields get a key-released event so their listeners see the
 * new text. generate() answers the same-folder question and reads the status only after the field
 * gt reads null, so an earlier run's message cannot satisfy the check.
 */
package org.dalverio.gnuThumbnailer;

import static org.dalverio.gnuThumbnailer.ThumbnailGeneratorTest.at;
import static org.dalverio.gnuThumbnailer.ThumbnailGeneratorTest.picture;
import static org.dalverio.gnuThumbnailer.ThumbnailGeneratorTest.read;
import static org.dalverio.gnuThumbnailer.Ui.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The thumbnails window and the settings dialogs feeding ThumbnailGenerator, as the program wires them. */
class ThumbnailsWindowTest {

    @TempDir
    Path dir;

    GUI_Thumbnails window;

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /** Starts the program, chooses the folder as source and opens the window of that kind. */
    void open(int kind) {
        Ui.start("en");
        Ui.click(Ui.button(text(Language.GUI_MAIN_CHOOSE_SOURCE)));
        Ui.choose(dir.toFile());
        Ui.click(Ui.button(text(kind == 1 ? Language.GUI_MAIN_BUTTON1 : kind == 2 ? Language.GUI_MAIN_BUTTON2 : Language.GUI_MAIN_BUTTON3)));
        // Window titles end in the kind in brackets, which tells the three windows apart.
        window = Ui.await(GUI_Thumbnails.class, w -> w.getTitle().endsWith("(" + kind + ")"));
    }

    void type(String name, String text) {
        type(window, name, text);
    }

    /** Types into a text field as a user would, so that its key listener runs. */
    static void type(Object owner, String name, String text) {
        JTextField f = field(owner, name);
        Ui.onEdt(() -> {
            f.setText(text);
            // setText alone fires no key events, so a field that reacts to keys would not see the
            // new text without this event.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
            return null;
        });
    }

    static void select(Object owner, String name, int index) {
        JComboBox<?> box = field(owner, name);
        Ui.onEdt(() -> {
            box.setSelectedIndex(index);
            return null;
        });
    }

    static void clickNow(AbstractButton b) {
        Ui.click(b);
        Ui.onEdt(() -> null);
    }

    /** Clicks the colour button, sets the colour in the colour window's panel and closes that window. */
    static void pickColour(Object owner, String button, Color colour) {
        clickNow(field(owner, button));
        JFrame frame = Ui.await(JFrame.class, f -> "Choose a color".equals(f.getTitle()));
        Ui.onEdt(() -> {
            Ui.find(frame, AbstractColorChooserPanel.class, p -> true).getColorSelectionModel().setSelectedColor(colour);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    /** Clicks Generate, says yes to writing into the source folder and waits for the end. */
    void generate() {
        Ui.click(field(window, "generate"));
        Ui.answer(Language.WARNING_SAME_FOLDER_TEXT, "Yes");
        awaitStatus(Language.THUMB_GEN_FINISHED);
    }

    /** Waits for the run's worker to end, then checks the status it left; an earlier run's status does not count. */
    void awaitStatus(int key) {
        // At most 400 rounds of 50, after which the status is asserted anyway, so a run that hangs
        // fails on the text instead of looping forever.
        for (int i = 0; i < 400 && Ui.onEdt(() -> field(window, "gt")) != null; i++) {
            Ui.sleep(50);
        }
        assertEquals(text(key), Ui.onEdt(((JLabel) field(window, "currentfile"))::getText));
    }

    @Test
    void kind1CropsEveryThumbnailToTheExactSize() throws IOException {
        // The crop of 300 x 200 at 80 x 120 is 133 x 200, so its ratio is a little off the target's.
        picture(dir, "a.png", 300, 200, Color.red, Color.blue);
        open(1);
        // The 80 and 120 typed here come back as the thumbnail's width and height.
        type("x", "80");
        type("y", "120");
        select(window, "choosealign", 0);
        generate();
        BufferedImage bi = read(dir, "tn_a.jpg");
        assertEquals(80, bi.getWidth());
        assertEquals(120, bi.getHeight());
        // Red at column 70 needs the crop to lie in the red left part of the source (0 to 149).
        // The crop is 133 wide, and a centred one from 83 to 216 would put column 70 at source
        // 199, which is blue, so index 0 takes the left end.
        assertTrue(at(bi, 70, 60).getRed() > 200);
    }

    @Test
    void kind2FitsWithoutCropping() throws IOException {
        picture(dir, "big.jpg", 400, 300, Color.red, Color.blue);
        picture(dir, "small.png", 50, 40, Color.red, Color.blue);
        open(2);
        type("x", "200");
        type("y", "200");
        generate();
        // 400 x 300 into 200 x 200 gives a height of 150, and 50 x 40 grows to 200 x 160. The
        // names end in .jpg because no format was chosen.
        assertEquals(150, read(dir, "tn_big.jpg").getHeight());
        assertEquals(200, read(dir, "tn_small.jpg").getWidth());
        assertEquals(160, read(dir, "tn_small.jpg").getHeight());
    }

    @Test
    void kind3PlacesThePictureOnTheChosenColourOrOnTransparency() throws IOException {
        picture(dir, "a.jpg", 400, 300, Color.blue, Color.blue);
        open(3);
        type("x", "200");
        type("y", "200");
        // The background is red round a blue picture. The fitted picture spans rows 25 to 174, so
        // row 5 is background.
        pickColour(window, "bgcolor", Color.red);
        generate();
        BufferedImage red = read(dir, "tn_a.jpg");
        assertEquals(200, red.getHeight());
        assertTrue(at(red, 100, 5).getRed() > 200 && at(red, 100, 5).getBlue() < 60);
        assertTrue(at(red, 100, 100).getBlue() > 200 && at(red, 100, 100).getRed() < 60);

        // Turning on the transparent background switches the format chooser to index 1, and the
        // file then comes out as PNG with alpha 0 in the margin.
        clickNow(field(window, "usetransparentbg"));
        assertEquals(1, Ui.onEdt(((JComboBox<?>) field(window, "fileformatchooser"))::getSelectedIndex));
        generate();
        BufferedImage bi = read(dir, "tn_a.png");
        assertEquals(200, bi.getHeight());
        assertEquals(0, at(bi, 100, 5).getAlpha());
        assertTrue(at(bi, 100, 100).getBlue() > 200);
    }

    @Test
    void outputNamesQualityMetadataAndProgress() throws IOException {
        picture(dir, "a.png", 300, 300, Color.red, Color.blue);
        Files.writeString(dir.resolve("notes.txt"), "not a picture");
        open(2);
        // The colon, asterisk, quote and less-than are dropped from the prefix, and the question
        // mark from the suffix, so the file becomes small_a_x.jpg.
        type("pre", "s:m*a\"ll<_");
        type("post", "_x?");
        assertEquals("small_", Ui.onEdt(((JTextField) field(window, "pre"))::getText));
        // A quality of 5 and then 100 must give a larger file the second time, which shows the
        // field reaches the JPEG writer.
        type("qualitychooser", "5");
        generate();
        File low = dir.resolve("small_a_x.jpg").toFile();
        long lowSize = low.length();
        // Deleting the first output keeps the second run from meeting an existing file and asking
        // what to do with it.
        assertTrue(low.delete());
        type("qualitychooser", "100");
        generate();
        assertTrue(low.length() > lowSize);
        JProgressBar progress = field(window, "progressBar");
        // The text file is not counted as a picture, so the bar's maximum is 1.
        assertEquals(1, progress.getMaximum());
        assertEquals(1, progress.getValue());
        // Three entries remain: the source, the text file and the thumbnail.
        assertEquals(3, dir.toFile().list().length);
        // the software text stands in the JPEG's comment marker
        assertTrue(new String(Files.readAllBytes(low.toPath()), StandardCharsets.ISO_8859_1).contains("gnuThumbnailer 1.1"));
    }

    @Test
    void sameButtonCancelsTheRun() throws IOException {
        // Forty large pictures make the run long enough to stop partway; 80 entries would mean all
        // 40 thumbnails were written.
        for (int i = 0; i < 40; i++) {
            picture(dir, "p" + i + ".png", 800, 800, Color.red, Color.blue);
        }
        open(2);
        Ui.click(field(window, "generate"));
        Ui.answer(Language.WARNING_SAME_FOLDER_TEXT, "Yes");
        // While the run goes on, the generate button reads as cancel; clicking it again returns it
        // to generate.
        Ui.button(text(Language.GUI_THUMBNAILS_CANCEL));
        Ui.click(field(window, "generate"));
        Ui.button(text(Language.GUI_THUMBNAILS_BUTTON_GENERATE));
        assertTrue(dir.toFile().list().length < 80);
        // let the stopped worker leave the picture it was working on
        Ui.sleep(2000);
    }

    @Test
    void refusalsAndTheSameFolderQuestion() throws IOException {
        picture(dir, "a.png", 100, 100, Color.red, Color.red);
        open(1);
        // An empty prefix, with an empty suffix and the target equal to the source, is refused
        // with a request for another folder.
        type("pre", "");
        Ui.click(field(window, "generate"));
        Ui.answer(Language.GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR, "OK");

        type("pre", "tn_");
        Ui.click(field(window, "generate"));
        // Answering No ends the run with the cancelled status and writes nothing.
        Ui.answer(Language.WARNING_SAME_FOLDER_TEXT, "No");
        awaitStatus(Language.THUMB_GEN_CANCELED);
        assertFalse(dir.resolve("tn_a.jpg").toFile().exists());

        Ui.click(field(window, "choosetargetdir"));
        // A folder that does not exist is refused as not writable.
        Ui.choose(dir.resolve("missing").toFile());
        Ui.click(field(window, "generate"));
        Ui.answer(Language.GUI_THUMBNAILS_NO_WRITE_ACCESS, "OK");
    }

    @Test
    void badQualityAndSizesWarnAndFallBack() throws IOException {
        picture(dir, "a.png", 300, 300, Color.red, Color.red);
        open(1);
        // Both bad values warn, quality first, and the run still goes on after the same-folder
        // question.
        type("qualitychooser", "150");
        type("x", "abc");
        Ui.click(field(window, "generate"));
        Ui.answer(Language.GUI_THUMBNAIL_JPEG_QUALITY_ERROR, "OK");
        Ui.answer(Language.GUI_THUMBNAIL_SIZE_ERROR, "OK");
        Ui.answer(Language.WARNING_SAME_FOLDER_TEXT, "Yes");
        awaitStatus(Language.THUMB_GEN_FINISHED);
        // The unreadable width falls back to 100, and the field is rewritten to show it.
        assertEquals(100, read(dir, "tn_a.jpg").getWidth());
        assertEquals("100", Ui.onEdt(((JTextField) field(window, "x"))::getText));

        type("qualitychooser", "90");
        // 20000 is refused as too big; the square source's thumbnail still comes out 100 high, so
        // an oversized size falls back as well.
        type("x", "20000");
        type("y", "20000");
        // A new prefix gives a new file name, so the existing tn_a.jpg does not raise the
        // existing-file question.
        type("pre", "big_");
        Ui.click(field(window, "generate"));
        Ui.answer(Language.GUI_THUMBNAIL_SIZE_TOO_BIG_MSG, "OK");
        Ui.answer(Language.WARNING_SAME_FOLDER_TEXT, "Yes");
        awaitStatus(Language.THUMB_GEN_FINISHED);
        assertEquals(100, read(dir, "big_a.jpg").getHeight());
    }

    @Test
    void existingFilesAreRenamedOverwrittenOrSkipped() throws IOException {
        picture(dir, "a.png", 100, 100, Color.red, Color.red);
        picture(dir, "b.png", 100, 100, Color.red, Color.red);
        open(2);
        Path target = Files.createDirectory(dir.resolve("out"));
        Ui.click(field(window, "choosetargetdir"));
        Ui.choose(target.toFile());
        Files.writeString(target.resolve("tn_a.jpg"), "old");
        Files.writeString(target.resolve("tn_b.jpg"), "old");

        Ui.click(field(window, "generate"));
        // The question is asked for each existing name. Rename for a adds an underscore, giving
        // tn_a_.jpg and leaving the old file; overwrite for b replaces it.
        Ui.click(Ui.button(text(Language.THUMB_GEN_FILEX_OPT_RENAME)));
        Ui.click(Ui.button(text(Language.THUMB_GEN_FILEX_OPT_OVERWRITE)));
        awaitStatus(Language.THUMB_GEN_FINISHED);
        assertEquals(100, ImageIO.read(target.resolve("tn_a_.jpg").toFile()).getWidth());
        assertEquals(100, ImageIO.read(target.resolve("tn_b.jpg").toFile()).getWidth());
        assertEquals("old", Files.readString(target.resolve("tn_a.jpg")));

        // "always" holds for the rest of the run: one question for both files
        Ui.click(field(window, "generate"));
        // tn_a.jpg and tn_a_.jpg are both taken, so a becomes tn_a__.jpg, and b becomes tn_b_.jpg.
        Ui.click(Ui.button(text(Language.THUMB_GEN_FILEX_OPT_RENAME_A)));
        awaitStatus(Language.THUMB_GEN_FINISHED);
        assertTrue(target.resolve("tn_a__.jpg").toFile().exists());
        assertTrue(target.resolve("tn_b_.jpg").toFile().exists());

        Ui.click(field(window, "generate"));
        Ui.click(Ui.button(text(Language.THUMB_GEN_FILEX_OPT_SKIP_A)));
        awaitStatus(Language.THUMB_GEN_FINISHED);
        // Skipping writes nothing, so five files stay: tn_a.jpg, tn_a_.jpg, tn_a__.jpg, tn_b.jpg
        // and tn_b_.jpg.
        assertEquals(5, target.toFile().list().length);
    }

    @Test
    void openDestinationHandsTheFolderToTheFileManager() {
        open(2);
        // this machine has no file manager, so the program says so
        Ui.click(field(window, "openDestination"));
        Ui.answer(Language.GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER, "OK");
    }

    @Test
    void borderSettingsAreDrawnRoundTheThumbnails() throws IOException {
        picture(dir, "a.png", 400, 300, Color.red, Color.red);
        open(2);
        Ui.click(field(window, "border"));
        GUI_BorderSettings borders = Ui.await(GUI_BorderSettings.class, d -> true);
        select(borders, "kindofborder", 1);
        type(borders, "border_top", "5");
        pickColour(borders, "colorchooser", Color.blue);
        // the picked colour comes back after a mode that forces transparency
        select(borders, "kindofborder", 2);
        select(borders, "kindofborder", 1);
        clickNow(field(borders, "okButton"));
        generate();
        BufferedImage bi = read(dir, "tn_a.jpg");
        assertEquals(100, bi.getWidth());
        assertEquals(78, bi.getHeight());
        // Blue at column 2 shows a left border as well as the typed top one, and the size is the
        // 100 x 78 that 5-pixel borders give a 400 x 300 picture in ThumbnailGeneratorTest.
        assertTrue(at(bi, 2, 40).getBlue() > 200 && at(bi, 2, 40).getRed() < 60);
        assertTrue(at(bi, 50, 40).getRed() > 200);
    }

    @Test
    void manipulationSettingsChangeThePreviewAndTheThumbnails() throws IOException {
        picture(dir, "a.png", 400, 300, new Color(100, 150, 200), Color.blue);
        File own = picture(Files.createDirectory(dir.resolve("own")), "own.png", 316, 100, Color.white, Color.black);
        open(2);
        type("x", "200");
        type("y", "200");
        Ui.click(field(window, "ims"));
        GUI_ImageManipluationSettings ims = Ui.await(GUI_ImageManipluationSettings.class, d -> true);
        // Changing the colour mode replaces the preview image object instead of drawing into it,
        // which assertNotSame checks.
        BufferedImage before = field(ims, "ex1m");
        select(ims, "changecolors", 1);
        BufferedImage grey = field(ims, "ex1m");
        assertNotSame(before, grey);
        select(ims, "rotate", 1);
        // With rotation 1 the preview becomes 158 wide.
        assertEquals(158, ((BufferedImage) field(ims, "ex1m")).getWidth());

        Ui.click(field(ims, "chooseprev"));
        Ui.click(Ui.button(text(Language.GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT)));
        Ui.choose(own);
        // The loop waits up to 50 rounds for the preview to take the chosen picture; 316 x 100
        // shows as 158 x 50, half size.
        for (int i = 0; i < 50 && ((BufferedImage) field(ims, "ex1")).getWidth() != 158; i++) {
            Ui.sleep(100);
        }
        assertEquals(50, ((BufferedImage) field(ims, "ex1")).getHeight());

        // a file that is no picture leaves the preview image as it was
        File bad = Files.writeString(own.toPath().resolveSibling("bad.png"), "not a picture").toFile();
        Ui.click(field(ims, "chooseprev"));
        Ui.click(Ui.button(text(Language.GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT)));
        Ui.choose(bad);

        // a flip stays in the preview when a colour is chosen, reset or changed by a slider
        select(ims, "rotate", 0);
        select(ims, "flipping", 1);
        select(ims, "changecolors", 1);
        // The own picture is white on the left and black on the right, so with the flip column 5
        // must be dark; red under 60 after each change shows the flip was kept.
        assertTrue(at(field(ims, "ex1m"), 5, 25).getRed() < 60);
        select(ims, "changecolors", 0);
        assertTrue(at(field(ims, "ex1m"), 5, 25).getRed() < 60);
        select(ims, "changecolors", 3);
        Ui.onEdt(() -> {
            ((JSlider) field(ims, "hue")).setValue(90);
            return null;
        });
        assertTrue(at(field(ims, "ex1m"), 5, 25).getRed() < 60);
        select(ims, "flipping", 0);
        select(ims, "rotate", 1);
        // The settings left for the run are no flip, rotation 1 and colour mode 1.
        select(ims, "changecolors", 1);

        clickNow(field(ims, "okButton"));
        generate();
        BufferedImage bi = read(dir, "tn_a.jpg");
        // Turned, the 400 x 300 source is 300 x 400 and fits 200 x 200 as 150 x 200. The checked
        // pixel comes from the 100, 150, 200 part, whose red of 100 greyscale copies into every
        // band, within JPEG tolerance.
        assertEquals(150, bi.getWidth());
        assertEquals(200, bi.getHeight());
        Color c = at(bi, 75, 50);
        assertTrue(Math.abs(c.getRed() - c.getBlue()) < 10 && Math.abs(c.getRed() - 100) < 10, c.toString());
    }

    @Test
    void watermarkLandsAtTheChosenPlace() throws IOException {
        picture(dir, "a.png", 100, 100, Color.red, Color.red);
        File mark = picture(Files.createDirectory(dir.resolve("marks")), "mark.png", 10, 10, Color.green, Color.green);
        open(1);
        // Format index 1 writes PNG, so the exact colour checks hold.
        select(window, "fileformatchooser", 1);
        Ui.click(field(window, "watermarks"));
        GUI_WatermarkSettings ws = Ui.await(GUI_WatermarkSettings.class, d -> true);
        clickNow(field(ws, "usewatermark"));
        Ui.click(field(ws, "chooseWatermark"));
        Ui.choose(mark);
        select(ws, "horizontal", 2);
        select(ws, "vertical", 2);
        select(ws, "offsetleftright", 0);
        // The offset is set without a key event, and the dialog still applies it when OK is
        // pressed.
        Ui.onEdt(() -> {
            ((JTextField) field(ws, "offset_x")).setText("5");
            return null;
        });
        clickNow(field(ws, "okButton"));
        generate();
        BufferedImage bi = read(dir, "tn_a.png");
        // The bottom right place would be 90 to 99; green at 85 and red at 96 show the mark moved
        // 5 to the left.
        assertEquals(Color.green, at(bi, 85, 95));
        assertEquals(Color.red, at(bi, 96, 95));
    }
}
