/*
 * Checks the main window of part 002: the language it starts in, the source-folder button that
 * enables the three thumbnail kinds, the flag that rebuilds the window in German, and the licence
 * and made-by labels. The kind buttons stay disabled until a folder is chosen. The German window's
 * kind button opens a window with a German title, so the language also reaches windows opened
 * later. Tests share the Language instance, so the flag test restores English before it ends.
 */
package org.dalverio.gnuThumbnailer;

import static org.dalverio.gnuThumbnailer.Ui.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window of part 002 as its main starts it. */
class GUI_MainTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void startOpensTheWindowInTheSystemLanguageAfterTheMemoryLine() {
        String printed = Ui.output(() -> Ui.start("de"));
        assertTrue(printed.contains("Memory Usage Information"));
        assertEquals("de", Language.getInstance().getCurrentLanguage());
        // French is passed, but English is what Language reports afterwards and what the title
        // uses, so a language without texts falls back to English.
        assertEquals(text(Language.GUI_MAIN_TITLE), Ui.onEdt(Ui.start("fr")::getTitle));
        assertEquals("en", Language.getInstance().getCurrentLanguage());
        Ui.button("I want to create such thumbnails. >>>");
    }

    @Test
    void chosenFolderEnablesTheKindsAndCancelResetsThem(@TempDir Path dir) {
        Ui.start("en");
        JButton choose = Ui.button(text(Language.GUI_MAIN_CHOOSE_SOURCE));
        JButton kind1 = Ui.button(text(Language.GUI_MAIN_BUTTON1));
        // No source folder is set yet, so the kind buttons start disabled.
        assertFalse(kind1.isEnabled());

        Ui.click(choose);
        Ui.choose(dir.toFile());
        // A chosen folder's absolute path replaces the button's prompt text.
        assertEquals(dir.toFile().getAbsolutePath(), Ui.onEdt(choose::getText));
        assertTrue(Ui.onEdt(kind1::isEnabled));
        assertTrue(Ui.onEdt(Ui.button(text(Language.GUI_MAIN_BUTTON3))::isEnabled));

        Ui.click(choose);
        // A null choice resets the text and disables the kinds again, so a cancelled chooser does
        // not keep the old folder.
        Ui.choose(null);
        assertEquals(text(Language.GUI_MAIN_CHOOSE_SOURCE), Ui.onEdt(choose::getText));
        assertFalse(Ui.onEdt(kind1::isEnabled));
    }

    @Test
    void flagSwitchesTheLanguageOfTheWindowAndOfLaterSubWindows(@TempDir Path dir) {
        JFrame old = Ui.start("en");
        Ui.mouseClick(Ui.await(ImagePanelTransparent.class, f -> String.valueOf(f.getToolTipText()).contains("Change the language to German")));
        if (!Ui.arialInstalled()) {
            Ui.answer(Language.ERR_ARIAL_NOT_FOUND, "OK");
        }
        // The German choose button is found by its German text, which shows the window was rebuilt
        // in that language.
        JButton choose = Ui.button("Bitte geben Sie einen Dateipfad an!");
        // the German window's flag offers English
        Ui.await(ImagePanelTransparent.class, f -> String.valueOf(f.getToolTipText()).contains("Change the language to English"));
        assertEquals("de", Language.getInstance().getCurrentLanguage());
        assertFalse(Ui.onEdt(old::isShowing));

        Ui.click(choose);
        Ui.choose(dir.toFile());
        // The second kind button of the German window opens a window whose title is German.
        Ui.click(Ui.button(text(Language.GUI_MAIN_BUTTON2)));
        Ui.await(JFrame.class, f -> f.getTitle().startsWith("Thumbnails erstellen"));
        // The language is shared, so English is restored for the other tests.
        Language.getInstance().setCurrentLang("en");
    }

    @Test
    void licenceLabelShowsTheLicenceMessage() {
        Ui.start("en");
        // The label carries the licence text; clicking it must bring up the licence message.
        Ui.mouseClick(Ui.await(JLabel.class, l -> text(Language.GUI_MAIN_LICENCE).equals(l.getText())));
        Ui.answer(Language.GUI_MAIN_LICENCE_MESSAGE, "OK");
    }

    @Test
    void madeByLabelHandsTheSiteToTheBrowser() {
        Ui.start("en");
        JLabel madeby = Ui.await(JLabel.class, l -> text(Language.GUI_MAIN_MADEBY).equals(l.getText()));
        // this machine has no browser, so the program prints its own line
        assertTrue(Ui.output(() -> {
            Ui.mouseClick(madeby);
            Ui.onEdt(() -> null);
        }).contains("Could not open your web browser."));
    }

}
