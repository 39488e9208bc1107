package com.jalrono.student.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流操作工具
 */
public class StreamUtil {

    /**
     * Closes the stream, ignoring null and close errors.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                TLog.error("StreamUtil.close: " + e.getMessage());
            }
        }
    }
}
