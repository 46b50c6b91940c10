package org.dalverio.gnuThumbnailer;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLConnection;

import javax.swing.JOptionPane;

/**
 * Asks the maker's site for the newest version number and offers the download when it is newer
 * than this one.
 */
public class UpdateCheck {

    /**
     * Answers the newest version number as plain text. The system property
     * gnuThumbnailer.updateUrl points it elsewhere, e.g. at the stand-in in stubs/update-server.
     */
    static final String UPDATE_URL = "http://www.thumbnailer.example/version.txt";

    /** The page that the browser opens to download the new version. */
    static final String DOWNLOAD_URL = "http://www.thumbnailer.example/";

    /**
     * Reads the number on the calling thread. The question is asked on the event dispatch thread,
     * after the main window's texts are set. Offline or on any failure it prints one line and the
     * program goes on.
     */
    public static void checkUpdate() {
        try {
            URLConnection con = new URI(System.getProperty("gnuThumbnailer.updateUrl", UPDATE_URL)).toURL()
                    .openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            String newest;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
                newest = in.readLine().trim();
            }
            if (isNewer(newest, Version.VERSION)) {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        askForDownload();
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("Could not check for updates: " + e);
        }
    }

    /**
     * Compares dotted numbers part by part, so 1.10 is newer than 1.9. A part that is not a number
     * throws NumberFormatException.
     */
    private static boolean isNewer(String newest, String current) {
        String[] n = newest.split("\\.");
        String[] c = current.split("\\.");
        for (int i = 0; i < Math.max(n.length, c.length); i++) {
            int a = i < n.length ? Integer.parseInt(n[i]) : 0;
            int b = i < c.length ? Integer.parseInt(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static void askForDownload() {
        int n = JOptionPane.showConfirmDialog(null, Language.getInstance().getText(Language.UPDATE_AVAILABLE_MSG),
                Language.getInstance().getText(Language.UPDATE_AVAILABLE_TIT), JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {
            try {
                Desktop.getDesktop().browse(new URI(DOWNLOAD_URL));
            } catch (Exception ex) {
                System.out.println("Could not open your web browser.");
            }
        }
    }
}
