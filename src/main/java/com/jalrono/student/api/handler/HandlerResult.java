/*
 * Each factory returns a new loopj handler that only logs on failure. On success it parses the
 * body with the lenient Gson just to check it, then writes the text to preferences. Nothing is
 * handed back to the caller, so the data reaches the app only through later reads of those keys.
 */
package com.jalrono.student.api.handler;

import com.jalrono.student.AppContext;
import com.jalrono.student.api.bean.DictionaryInfo;
import com.jalrono.student.api.bean.DivisionResult;
import com.jalrono.student.api.bean.GradeResult;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.util.TLog;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Handlers that cache reference data: the raw response body is stored under the AppContext key
 * its readers parse ("division" as DivisionResult, "grade" as GradeResult, "dictionary" as
 * DictionaryInfo). A body without the list the readers need is not stored, so the next launch asks
 * again.
 */
public class HandlerResult {

    public static TextHttpResponseHandler getDivisionHandler() {
        return new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure leaves the previously cached body in place, so readers keep the older
                // data.
                TLog.error("division: " + statusCode + " " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Parsing only checks the body. The raw responseString is stored, not a
                    // re-serialized object, so fields the bean lacks are kept as well.
                    DivisionResult result = AppOperator.createGson().fromJson(responseString, DivisionResult.class);
                    // A null result, as Gson returns for an empty body, or a missing division list
                    // skips the write.
                    if (result != null && result.getDivision() != null) {
                        AppContext.set("division", responseString);
                    }
                } catch (Exception e) {
                    // A body that does not fit the bean is logged and dropped instead of being
                    // thrown back into loopj.
                    TLog.error("division: " + e.getMessage());
                }
            }
        };
    }

    public static TextHttpResponseHandler getGradeHandler() {
        return new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                TLog.error("grade: " + statusCode + " " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    GradeResult result = AppOperator.createGson().fromJson(responseString, GradeResult.class);
                    // Same check as for divisions: the grade list must be present before the body
                    // is kept.
                    if (result != null && result.getGrade() != null) {
                        AppContext.set("grade", responseString);
                    }
                } catch (Exception e) {
                    TLog.error("grade: " + e.getMessage());
                }
            }
        };
    }

    public static TextHttpResponseHandler getDictionaryHandler() {
        return new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                TLog.error("dictionary: " + statusCode + " " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    DictionaryInfo result = AppOperator.createGson().fromJson(responseString, DictionaryInfo.class);
                    if (result != null && result.getSubject_id() != null) {
                        // getSubjectList reads this key back and parses it as DictionaryInfo.
                        AppContext.set("dictionary", responseString);
                    }
                } catch (Exception e) {
                    TLog.error("dictionary: " + e.getMessage());
                }
            }
        };
    }
}
