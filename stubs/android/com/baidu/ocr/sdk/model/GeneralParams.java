package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for GeneralParams of the Baidu OCR Android SDK (com.baidu.ocr.sdk), a cloud service's
 * SDK that cannot be had here. Written from this app's callers: the image file to read and how.
 * detectDirection makes the local OCR find the page's orientation first; this stand-in gives no
 * word positions or single characters, so the vertexes flag and the granularity are kept only.
 */
public class GeneralParams {

    private File imageFile;
    private boolean detectDirection;
    private boolean vertexesLocation;
    private String recognizeGranularity;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public boolean isDetectDirection() {
        return detectDirection;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }
}
