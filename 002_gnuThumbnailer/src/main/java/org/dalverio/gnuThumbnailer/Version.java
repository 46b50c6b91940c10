package org.dalverio.gnuThumbnailer;

/**
 * Program name and version constants.
 */
public class Version {

    public static final String VERSION = "1.1";
    public static final String NAME    = "gnuThumbnailer";
    public static final String BY      = "by Example Maker (http://www.maker.example)";
    public static final String SNR     = "000000";

}
