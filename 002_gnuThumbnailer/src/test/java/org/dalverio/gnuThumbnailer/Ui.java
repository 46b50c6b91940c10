package org.dalverio.gnuThumbnailer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's windows as a user would: finds what is shown and clicks it. */
public final class Ui {

    private Ui() {
    }

    public static String text(int key) {
        return Language.getInstance().getText(key);
    }

    public static <T> T onEdt(Callable<T> c) {
        FutureTask<T> task = new FutureTask<>(c);
        try {
            SwingUtilities.invokeAndWait(task);
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to 20 seconds for a shown component of that type that matches. */
    public static <T extends Component> T await(Class<T> type, Predicate<T> p) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && type.isInstance(w) && p.test(type.cast(w))) {
                        return type.cast(w);
                    }
                    T t = w.isShowing() ? find(w, type, p) : null;
                    if (t != null) {
                        return t;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            sleep(100);
        }
        throw new AssertionError("Not shown: " + type.getSimpleName());
    }

    public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && child.isShowing() && p.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, p);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static JButton button(String text) {
        return await(JButton.class, b -> text.equals(b.getText()));
    }

    /** Clicks later on the event thread, so that a modal dialog it opens does not block the test. */
    public static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits for the message box with the text of that key and clicks its button. */
    public static void answer(int key, String buttonText) {
        JOptionPane pane = await(JOptionPane.class, o -> text(key).equals(o.getMessage()));
        // The pane clears its answer when its dialog's "shown" event arrives, which a box opened
        // by a worker thread can post after it is already showing; a click before that is lost.
        sleep(200);
        click(find(pane, JButton.class, b -> buttonText.equals(b.getText())));
        while (onEdt(pane::isShowing)) {
            sleep(50);
        }
    }

    /** Picks a folder or file in the open file chooser, or cancels it when file is null. */
    public static void choose(File file) {
        JFileChooser fc = await(JFileChooser.class, f -> true);
        SwingUtilities.invokeLater(() -> {
            if (file == null) {
                fc.cancelSelection();
            } else {
                fc.setSelectedFile(file);
                fc.approveSelection();
            }
        });
        while (onEdt(fc::isShowing)) {
            sleep(50);
        }
    }

    /** Closes every window and drops the cached sub-windows. */
    public static void closeAll() {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        GUI_Thumbnails.destroyInstance1();
        GUI_Thumbnails.destroyInstance2();
        GUI_Thumbnails.destroyInstance3();
        GUI_BorderSettings.destroyInstance();
        GUI_ImageManipluationSettings.destroyInstance();
        GUI_WatermarkSettings.destroyInstance();
    }

    /** Starts the program as its main does, with no update server, and closes the Arial warning. */
    public static JFrame start(String language) {
        System.setProperty("user.language", language);
        System.setProperty("gnuThumbnailer.updateUrl", "http://localhost:9/version.txt");
        GUI_Main.main(new String[0]);
        if (!arialInstalled()) {
            answer(Language.ERR_ARIAL_NOT_FOUND, "OK");
        }
        JButton choose = button(text(Language.GUI_MAIN_CHOOSE_SOURCE));
        return (JFrame) SwingUtilities.getWindowAncestor(choose);
    }

    public static boolean arialInstalled() {
        for (Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            if (f.getName().equalsIgnoreCase("arial")) {
                return true;
            }
        }
        return false;
    }

    /** Clicks a component that listens for mouse clicks, such as a label or the flag. */
    public static void mouseClick(Component c) {
        SwingUtilities.invokeLater(() -> c.dispatchEvent(
                new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    /** Prints of the program while the action runs. */
    public static String output(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
            onEdt(() -> null);
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
