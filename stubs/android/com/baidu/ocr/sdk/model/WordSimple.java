package com.baidu.ocr.sdk.model;

/**
 * Stand-in for WordSimple of the Baidu OCR Android SDK (com.baidu.ocr.sdk), a cloud service's
 * SDK that cannot be had here: the text of one recognised line.
 */
public class WordSimple {

    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
