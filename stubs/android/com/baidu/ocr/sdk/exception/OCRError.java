package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for OCRError of the Baidu OCR Android SDK (com.baidu.ocr.sdk), a cloud service's SDK
 * that cannot be had here: why a recognition failed (the image could not be read, or the local
 * OCR run failed), in its message.
 */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
