/*
 * Rewrites HTML image tags into the [img]url[/img] label, resolving each src through
 * ApiHttpClient.
 */
package com.jalrono.student.util;

import com.jalrono.student.api.ApiHttpClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML 处理
 */
public class HTMLUtil {

    /**
     * Matches a whole img tag in any letter case. The src may be double-quoted (group 1),
     * single-quoted (group 2) or bare up to whitespace or '>' (group 3), and exactly one of these
     * groups is set per match.
     */
    private static final Pattern IMG_TAG = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))[^>]*>",
            Pattern.CASE_INSENSITIVE);

    /**
     * Turns each &lt;img src="url"&gt; into the rich-text image label [img]url[/img], which survives
     * Html.fromHtml(...).toString() and is drawn by FlexibleRichTextView. Null gives "".
     */
    public static String replaceImgTag(String content) {
        if (content == null) {
            return "";
        }
        Matcher matcher = IMG_TAG.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String src = matcher.group(1) != null ? matcher.group(1)
                    : matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
            String replacement = "[img]" + ApiHttpClient.getAbsoluteApiUrl(src.trim()) + "[/img]";
            // quoteReplacement stops a '$' or a backslash in a url from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
