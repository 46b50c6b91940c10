/*
 * Checks the main window of part 001 where it differs from part 002: the title and a label carry
 * the name and version, a hint label beside the flag offers the other language, and an
 * unregistered copy shows a clickable licence note. Every window is closed after each test. The
 * flag test sets the shared Language instance back to English because later tests read their
 * expected texts from it.
 */
package org.dalverio.gnuThumbnailer;

import static org.dalverio.gnuThumbnailer.Ui.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The main window of part 001, where it differs from part 002, as its main starts it. */
class GUI_Main001Test {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void startShowsNameAndVersionInTheSystemLanguage() {
        String printed = Ui.output(() -> Ui.start("de"));
        assertTrue(printed.contains("Memory Usage Information"));
        // The language passed in is the one Language reports afterwards, here German.
        assertEquals("de", Language.getInstance().getCurrentLanguage());
        JFrame frame = Ui.start("en");
        // The title is the name plus the version, and the same text must also stand in a label.
        assertEquals("gnuThumbnailer 1.1", Ui.onEdt(frame::getTitle));
        Ui.await(JLabel.class, l -> "gnuThumbnailer 1.1".equals(l.getText()));
    }

    @Test
    void flagSwitchesTheLanguageAndShowsTheHint() {
        JFrame old = Ui.start("en");
        // The English window shows a German hint next to the flag; after the click the German
        // window must show the English one.
        Ui.await(JLabel.class, l -> "Lieber in Deutsch? \u2192".equals(l.getText()));
        Ui.mouseClick(Ui.await(ImagePanelTransparent.class, f -> String.valueOf(f.getToolTipText()).contains("Change the language to German")));
        // Without Arial installed, an error message comes up first and must be dismissed before
        // the German window can be checked.
        if (!Ui.arialInstalled()) {
            Ui.answer(Language.ERR_ARIAL_NOT_FOUND, "OK");
        }
        Ui.await(JLabel.class, l -> "Do you prefer English? \u2192".equals(l.getText()));
        Ui.button("Bitte geben Sie einen Dateipfad an!");
        // the German window's flag offers English
        Ui.await(ImagePanelTransparent.class, f -> String.valueOf(f.getToolTipText()).contains("Change the language to English"));
        // The flag builds a new frame rather than retexting the old one, so the old frame must no
        // longer be showing.
        assertFalse(Ui.onEdt(old::isShowing));
        // Language is one shared instance, so English is set back for the tests that follow.
        Language.getInstance().setCurrentLang("en");
    }

    @Test
    void unregisteredCopyShowsTheLicenceMessageWithTheVersion() {
        // No licence is stored, which is what makes the unregistered label appear.
        assertNull(Version.getInstance().getLic());
        Ui.start("en");
        JLabel info = Ui.await(JLabel.class, l -> l.getText().contains("Unregistered version."));
        Ui.mouseClick(info);
        // Clicking the label opens a dialog titled with the name and version.
        Ui.await(JDialog.class, d -> "gnuThumbnailer 1.1".equals(d.getTitle()));
        Ui.answer(Language.GUI_MAIN_LICENCE_MESSAGE, "OK");
    }
}
