/*
 * Deletes a single file by path. It returns false for null, for a path that does not exist or is a
 * directory, and when deletion fails.
 */
package com.telriza.teacher.utils;

import java.io.File;

/**
 * 本地文件
 */
public class SDCardUtil {

    /**
     * 删除文件，删掉了返回 true
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }
}
