package org.dalverio.gnuThumbnailer;

/**
 * Program name and version constants.
 */
public class Version {

    public static final String VERSION = "1.1";
    public static final String NAME    = "gnuThumbnailer";
    public static final String BY      = "by Example Maker (http://www.maker.example)";
    public static final String SNR     = "000000";

    private static final Version me = new Version();

    /**
     * The one shared instance, whose getters give the constants above.
     */
    public static Version getInstance() {
        return me;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getNAME() {
        return NAME;
    }

    /**
     * The licence holder of a registered copy, else null. This build is the unregistered one
     * (serial number SNR), so there is none.
     */
    public String getLic() {
        return null;
    }
}
