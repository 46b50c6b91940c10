/*
 * Starts one HTTP server on a free localhost port for all tests and points the update URL property
 * at it. Each test sets the body the server returns through the shared static answer before
 * calling UpdateCheck.checkUpdate. It then checks what was printed with Ui.output and whether a
 * message box showed. Any question that does show is answered through Ui.answer, so no dialog
 * stays open for the next test.
 */
package org.dalverio.gnuThumbnailer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** UpdateCheck.checkUpdate against a local server that answers a version number. */
class UpdateCheckTest {

    static HttpServer server;
    /**
     * The handler reads this on each request, so a test must set it before checkUpdate; while it
     * is null the handler's getBytes throws.
     */
    static String answer;

    @BeforeAll
    static void serve() throws IOException {
        Language.getInstance().setCurrentLang("en");
        // Port 0 lets the system pick a free port; the real one is read back from getAddress to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/version.txt", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Giving the exact byte count sends a fixed-length body rather than a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        System.setProperty("gnuThumbnailer.updateUrl",
                "http://localhost:" + server.getAddress().getPort() + "/version.txt");
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    /** Whether the update question shows, once the event thread has run what was queued. */
    static boolean asked() {
        // This first round trip lets whatever is already queued on the event thread run before the
        // windows are searched.
        Ui.onEdt(() -> null);
        return Ui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && Ui.find(w, JOptionPane.class, p -> true) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    void newerVersionAsksAndYesHandsTheDownloadPageToTheBrowser() {
        answer = "1.2\n";
        String printed = Ui.output(() -> {
            UpdateCheck.checkUpdate();
            Ui.answer(Language.UPDATE_AVAILABLE_MSG, "Yes");
        });
        // this machine has no browser, so the program prints its own line
        assertEquals("Could not open your web browser.", printed.trim());

        // Ui.answer fails after 20 seconds unless the question shows, so this also checks that
        // 1.10 counts as newer.
        answer = "1.10";
        UpdateCheck.checkUpdate();
        Ui.answer(Language.UPDATE_AVAILABLE_MSG, "No");
    }

    @Test
    void sameOrOlderVersionAsksNothing() {
        for (String version : new String[] { "1.1", "1.0.9", "0.9" }) {
            answer = version;
            assertEquals("", Ui.output(UpdateCheck::checkUpdate));
            assertFalse(asked());
        }
    }

    @Test
    void unreadableAnswerOrNoServerPrintsOneLine() {
        answer = "soon";
        String printed = Ui.output(UpdateCheck::checkUpdate);
        assertTrue(printed.startsWith("Could not check for updates"), printed);
        // Exactly one line: the trimmed text split on newlines gives a single part.
        assertEquals(1, printed.trim().split("\n").length);

        String url = System.getProperty("gnuThumbnailer.updateUrl");
        // This points the check at port 9 on localhost for the no-server case; the finally
        // restores the test server's URL for later tests.
        System.setProperty("gnuThumbnailer.updateUrl", "http://localhost:9/version.txt");
        try {
            printed = Ui.output(UpdateCheck::checkUpdate);
        } finally {
            System.setProperty("gnuThumbnailer.updateUrl", url);
        }
        assertTrue(printed.startsWith("Could not check for updates"), printed);
        assertEquals(1, printed.trim().split("\n").length);
        assertFalse(asked());
    }
}
