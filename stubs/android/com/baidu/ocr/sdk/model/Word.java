package com.baidu.ocr.sdk.model;

/**
 * Stand-in for Word of the Baidu OCR Android SDK (com.baidu.ocr.sdk), a cloud service's SDK that
 * cannot be had here: one recognised line of a general recognition (its text, see WordSimple).
 */
public class Word extends WordSimple {

    public Word(String words) {
        super(words);
    }
}
