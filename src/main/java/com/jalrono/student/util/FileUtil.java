/*
 * Small file helpers. copyFile streams one file to another path in 8 KB chunks, creating parent
 * folders first. formatFileSize picks a B, KB, MB or GB unit by comparing the size with powers of
 * 1024. getDirSize adds up file lengths, recursing into subfolders. Failures are logged through
 * TLog rather than thrown.
 */
package com.jalrono.student.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件操作工具
 */
public class FileUtil {

    /**
     * Copies the file at oldPath to newPath, making the missing folders. A missing source copies
     * nothing.
     */
    public static void copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            TLog.error("copyFile: no file " + oldPath);
            return;
        }
        File newFile = new File(newPath);
        // getParentFile is null for a bare file name, and then there is no folder to create.
        if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream. Only the first read bytes are written,
            // because the last chunk usually fills only part of the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            TLog.error("copyFile: " + e.getMessage());
        } finally {
            // Both streams are closed even after a failure. StreamUtil.close skips null, so if
            // opening the output fails, the input that was already opened is still closed.
            StreamUtil.close(in);
            StreamUtil.close(out);
        }
    }

    /**
     * 转换文件大小, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1024 * 1024) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1024 * 1024 * 1024) {
            return df.format((double) fileS / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) fileS / (1024 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 获取目录文件大小: the bytes of every file under dir; 0 for null or a missing dir.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                dirSize += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return dirSize;
    }
}
