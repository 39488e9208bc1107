package com.baidu.ocr.sdk.model;

import java.util.List;

/**
 * Stand-in for GeneralResult of the Baidu OCR Android SDK (com.baidu.ocr.sdk), a cloud service's
 * SDK that cannot be had here. Written from this app's callers: the recognised lines (one Word
 * each, top to bottom) and the same result as JSON text.
 */
public class GeneralResult {

    private final List<Word> wordList;
    private final String jsonRes;

    public GeneralResult(List<Word> wordList, String jsonRes) {
        this.wordList = wordList;
        this.jsonRes = jsonRes;
    }

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
