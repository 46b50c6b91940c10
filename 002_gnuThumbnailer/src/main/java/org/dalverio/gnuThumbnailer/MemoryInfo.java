/*
 * Prints the JVM heap figures in whole megabytes. Integer division drops remainders, and the last
 * figure adds unallocated headroom to free memory: 1024 max, 256 allocated and 100 free give 868.
 */
package org.dalverio.gnuThumbnailer;

public class MemoryInfo {
    public static void printMemoryInformation() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        System.out.println("Memory Usage Information (" + (allocatedMemory / (1024 * 1024)
                + " MB allocated, " + freeMemory / (1024 * 1024) + " MB free, " + maxMemory / (1024 * 1024)) + "MB max. available, "
                + (freeMemory + (maxMemory - allocatedMemory)) / (1024 * 1024) + " MB totally free)");
    }
}
