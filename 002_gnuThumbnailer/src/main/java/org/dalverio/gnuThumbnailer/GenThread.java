package org.dalverio.gnuThumbnailer;

/**
 * Contract for a worker thread that can be stopped, can answer user popups and can remember
 * whether to warn again about an existing file.
 */
public interface GenThread {
    public boolean stopThread(int id);

    public int getId();

    // response to a popup
    public boolean response(int id, String s);

    // used to store whether the user should be warned again about an existing file
    public int getDoNotWarnFileExists();

    public void setDoNotWarnFileExists(int i);
}
