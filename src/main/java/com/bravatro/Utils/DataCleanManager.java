package com.bravatro.Utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    /**
     * Size of a folder and everything under it, as "0kb", "12.5kb", "3.2M" or "1.05G".
     */
    public static String getCacheSize(File file) throws Exception {
        double kb = getFolderSize(file) / 1024.0;
        DecimalFormat format = new DecimalFormat("0.##");
        if (kb < 1024) {
            return format.format(kb) + "kb";
        }
        if (kb < 1024 * 1024) {
            return format.format(kb / 1024) + "M";
        }
        return format.format(kb / 1024 / 1024) + "G";
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * Deletes everything under path; the folder itself too when deleteThisPath is true.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
