package org.dalverio.gnuThumbnailer;

import static org.dalverio.gnuThumbnailer.ThumbnailGeneratorTest.at;
import static org.dalverio.gnuThumbnailer.ThumbnailGeneratorTest.picture;
import static org.dalverio.gnuThumbnailer.ThumbnailGeneratorTest.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The thumbnails window and the settings dialogs feeding ThumbnailGenerator, as the program wires them. */
class ThumbnailsWindowTest {

    @TempDir
    Path dir;

    GUI_Thumbnails window;

    static String text(int key) {
        return Language.getInstance().getText(key);
    }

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
        window = Ui.await(GUI_Thumbnails.class, w -> w.getTitle().endsWith("(" + kind + ")"));
    }

    void type(String name, String text) {
        JTextField f = field(window, name);
        Ui.onEdt(() -> {
            f.setText(text);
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

    /** Clicks Generate, says yes to writing into the source folder and waits for the end. */
    void generate() {
        Ui.click(field(window, "generate"));
        Ui.answer(Language.WARNING_SAME_FOLDER_TEXT, "Yes");
        awaitStatus(Language.THUMB_GEN_FINISHED);
    }

    void awaitStatus(int key) {
        JLabel status = field(window, "currentfile");
        for (int i = 0; i < 200 && !text(key).equals(Ui.onEdt(status::getText)); i++) {
            Ui.sleep(100);
        }
        assertEquals(text(key), Ui.onEdt(status::getText));
        // the worker is done a moment after it reports the end
        while (Ui.onEdt(() -> field(window, "gt")) != null) {
            Ui.sleep(50);
        }
    }

    @Test
    void kind1CropsEveryThumbnailToTheExactSize() throws IOException {
        picture(dir, "a.png", 400, 200, Color.red, Color.blue);
        open(1);
        type("y", "100");
        select(window, "choosealign", 0);
        generate();
        BufferedImage bi = read(dir, "tn_a.jpg");
        assertEquals(100, bi.getWidth());
        assertEquals(100, bi.getHeight());
        assertTrue(at(bi, 50, 50).getRed() > 200);
    }

    @Test
    void kind2FitsWithoutCropping() throws IOException {
        picture(dir, "big.jpg", 400, 300, Color.red, Color.blue);
        picture(dir, "small.png", 50, 40, Color.red, Color.blue);
        open(2);
        type("x", "200");
        type("y", "200");
        generate();
        assertEquals(150, read(dir, "tn_big.jpg").getHeight());
        assertEquals(200, read(dir, "tn_small.jpg").getWidth());
        assertEquals(160, read(dir, "tn_small.jpg").getHeight());
    }

    @Test
    void kind3OnTransparencySwitchesToPng() throws IOException {
        picture(dir, "a.jpg", 400, 300, Color.red, Color.red);
        open(3);
        type("x", "200");
        type("y", "200");
        clickNow(field(window, "usetransparentbg"));
        assertEquals(1, Ui.onEdt(((JComboBox<?>) field(window, "fileformatchooser"))::getSelectedIndex));
        generate();
        BufferedImage bi = read(dir, "tn_a.png");
        assertEquals(200, bi.getHeight());
        assertEquals(0, at(bi, 100, 5).getAlpha());
        assertTrue(at(bi, 100, 100).getRed() > 200);
    }

    @Test
    void outputNamesQualityMetadataAndProgress() throws IOException {
        picture(dir, "a.png", 300, 300, Color.red, Color.blue);
        Files.writeString(dir.resolve("notes.txt"), "not a picture");
        open(2);
        type("pre", "s:m*a\"ll<_");
        type("post", "_x?");
        assertEquals("small_", Ui.onEdt(((JTextField) field(window, "pre"))::getText));
        type("qualitychooser", "5");
        generate();
        File low = dir.resolve("small_a_x.jpg").toFile();
        long lowSize = low.length();
        assertTrue(low.delete());
        type("qualitychooser", "100");
        generate();
        assertTrue(low.length() > lowSize);
        JProgressBar progress = field(window, "progressBar");
        assertEquals(1, progress.getMaximum());
        assertEquals(1, progress.getValue());
        assertEquals(3, dir.toFile().list().length);
        // the software text stands in the JPEG's comment marker
        assertTrue(new String(Files.readAllBytes(low.toPath()), StandardCharsets.ISO_8859_1).contains("gnuThumbnailer 1.1"));
    }
}
