package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for OnResultListener of the Baidu OCR Android SDK (com.baidu.ocr.sdk), a cloud
 * service's SDK that cannot be had here. Written from this app's callers: gets the result, or the
 * error, of a recognition, on the main thread.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
