package com.jalrono.student.util;

/**
 * Called with pdfUrl once a download succeeds; there is no failure callback.
 */
public interface FileDownCallback {

	void downSuccess(final String pdfUrl);

}
