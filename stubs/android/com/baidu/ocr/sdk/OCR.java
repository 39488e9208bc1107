package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OCR of the Baidu OCR Android SDK (com.baidu.ocr.sdk), a cloud service's SDK that
 * cannot be had here. Written from this app's callers: recognizeGeneral reads the image file of
 * the params with Tesseract, run as the command {@code tesseract <image> stdout -l chi_sim+eng}
 * (Debian's tesseract-ocr with its Chinese and English data) on a background thread, and hands
 * the result back on the main thread: one Word per non-empty line of text. A missing or
 * unreadable file, or a failed run, ends in onError.
 */
public class OCR {

    private static final String TESSERACT = "tesseract";
    private static final String LANGUAGES = "chi_sim+eng";

    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeGeneral(final GeneralParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final GeneralResult result = recognize(params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final OCRError error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }, "ocr-general").start();
    }

    private static GeneralResult recognize(GeneralParams params) throws OCRError {
        File image = params.getImageFile();
        if (image == null || !image.isFile() || !image.canRead()) {
            throw new OCRError("cannot read the image file: " + image);
        }
        List<String> command = new ArrayList<>();
        command.add(TESSERACT);
        command.add(image.getAbsolutePath());
        command.add("stdout");
        command.add("-l");
        command.add(LANGUAGES);
        if (params.isDetectDirection()) {
            // automatic page segmentation with orientation and script detection
            command.add("--psm");
            command.add("1");
        }
        String text;
        try {
            Process process = new ProcessBuilder(command).start();
            process.getOutputStream().close();
            final InputStream errorStream = process.getErrorStream();
            final ByteArrayOutputStream errors = new ByteArrayOutputStream();
            Thread errorReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        copy(errorStream, errors);
                    } catch (IOException ignored) {
                        // the message is only used to describe a failed run
                    }
                }
            }, "ocr-stderr");
            errorReader.start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(process.getInputStream(), output);
            int exit = process.waitFor();
            errorReader.join();
            if (exit != 0) {
                throw new OCRError("tesseract failed (exit " + exit + "): " + errors.toString("UTF-8").trim());
            }
            text = output.toString("UTF-8");
        } catch (IOException e) {
            throw new OCRError("cannot run tesseract: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OCRError("tesseract was interrupted", e);
        }

        List<Word> words = new ArrayList<>();
        JsonArray wordsJson = new JsonArray();
        for (String line : text.split("\\r?\\n|\\f")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            words.add(new Word(trimmed));
            JsonObject item = new JsonObject();
            item.addProperty("words", trimmed);
            wordsJson.add(item);
        }
        JsonObject json = new JsonObject();
        json.addProperty("log_id", System.currentTimeMillis());
        json.addProperty("words_result_num", words.size());
        json.add("words_result", wordsJson);
        return new GeneralResult(words, json.toString());
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
