/*
 * Turns the question markup into one Spannable that is shown by a plain TextView. Labels become
 * style spans, and pieces with HTML tags go through Html.fromHtml. Each [img] first gets a
 * one-pixel placeholder span, which a later Glide load swaps for the bitmap; a load that finishes
 * after a newer setText is dropped. Formulas differ most from the library: the library typesets
 * LaTeX as drawn formulas, while this stub flattens it into Unicode signs on the text line, with
 * super- and subscript spans for ^ and _.
 */
package com.daquexian.flexiblerichtextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for FlexibleRichTextView of daquexian's FlexibleRichTextView library
 * (com.daquexian.flexiblerichtextview), which is not served in a form that builds here. Written
 * from this app's callers: setText(String) takes question text with its markup and shows it as
 * styled text. Understood: the labels [color=#RRGGBB]..[/color], [b]..[/b], [i]..[/i],
 * [u]..[/u] and [img]url[/img] (the image is loaded with Glide and put in the text); HTML tags
 * left in a piece of text; and simple LaTeX between $..$, $$..$$, \(..\) or \[..\] (fractions as
 * a/b, roots, powers and indices, Greek letters and common operators as their Unicode signs).
 */
public class FlexibleRichTextView extends TextView {

    private static final Pattern LABEL = Pattern.compile("\\[(/?)(color|b|i|u)(?:=([^\\]]*))?\\]",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_TAG = Pattern.compile(
            "</?(p|br|b|i|u|strong|em|sup|sub|span|font|div|small|big)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final String IMG_OPEN = "[img]";
    private static final String IMG_CLOSE = "[/img]";
    private static final Map<String, String> SYMBOLS = new HashMap<>();

    static {
        String[] pairs = {
                "times", "×", "div", "÷", "pm", "±", "mp", "∓", "cdot", "·", "ast", "*",
                "le", "≤", "leq", "≤", "leqslant", "≤", "ge", "≥", "geq", "≥", "geqslant", "≥",
                "ne", "≠", "neq", "≠", "approx", "≈", "equiv", "≡", "sim", "∼", "cong", "≅",
                "lt", "<", "gt", ">", "infty", "∞", "propto", "∝",
                "alpha", "α", "beta", "β", "gamma", "γ", "Gamma", "Γ", "delta", "δ", "Delta", "Δ",
                "epsilon", "ε", "varepsilon", "ε", "theta", "θ", "lambda", "λ", "mu", "μ",
                "pi", "π", "rho", "ρ", "sigma", "σ", "Sigma", "Σ", "tau", "τ", "phi", "φ",
                "varphi", "φ", "omega", "ω", "Omega", "Ω",
                "angle", "∠", "triangle", "△", "circ", "°", "degree", "°", "perp", "⊥",
                "parallel", "∥", "because", "∵", "therefore", "∴", "odot", "⊙", "prime", "′",
                "in", "∈", "notin", "∉", "subset", "⊂", "subseteq", "⊆", "supset", "⊃",
                "supseteq", "⊇", "cup", "∪", "cap", "∩", "emptyset", "∅", "varnothing", "∅",
                "forall", "∀", "exists", "∃", "neg", "¬", "land", "∧", "lor", "∨",
                "rightarrow", "→", "to", "→", "leftarrow", "←", "Rightarrow", "⇒",
                "Leftarrow", "⇐", "Leftrightarrow", "⇔", "leftrightarrow", "↔",
                "ldots", "…", "cdots", "⋯", "dots", "…", "sum", "Σ", "prod", "Π", "int", "∫",
                "quad", "  ", "qquad", "    ", "sin", "sin", "cos", "cos", "tan", "tan",
                "log", "log", "ln", "ln", "lg", "lg", "lim", "lim", "max", "max", "min", "min",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            SYMBOLS.put(pairs[i], pairs[i + 1]);
        }
    }

    /** Counts setText calls, so an image that arrives for an older text is dropped. */
    private int mGeneration;
    private SpannableStringBuilder mText;

    public FlexibleRichTextView(Context context) {
        super(context);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        final int generation = ++mGeneration;
        List<Object[]> images = new ArrayList<>();
        mText = parse(text == null ? "" : text, images);
        setText(mText);
        for (Object[] image : images) {
            loadImage((String) image[0], (Integer) image[1], generation);
        }
    }

    private SpannableStringBuilder parse(String text, List<Object[]> images) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        List<Object[]> open = new ArrayList<>();   // {label, start, value}
        StringBuilder plain = new StringBuilder();
        Matcher label = LABEL.matcher(text);
        int n = text.length();
        int i = 0;
        while (i < n) {
            char c = text.charAt(i);
            int close;
            if (text.startsWith(IMG_OPEN, i) && (close = text.indexOf(IMG_CLOSE, i)) >= 0) {
                appendPlain(plain, out);
                String url = text.substring(i + IMG_OPEN.length(), close).trim();
                if (url.length() > 0) {
                    int at = out.length();
                    out.append('\uFFFC');
                    Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);
                    placeholder.setBounds(0, 0, 1, 1);
                    out.setSpan(new ImageSpan(placeholder), at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    images.add(new Object[]{url, at});
                }
                i = close + IMG_CLOSE.length();
            } else if (c == '[' && label.region(i, n).lookingAt()) {
                appendPlain(plain, out);
                String name = label.group(2).toLowerCase();
                if (label.group(1).isEmpty()) {
                    open.add(new Object[]{name, out.length(), label.group(3)});
                } else {
                    for (int k = open.size() - 1; k >= 0; k--) {
                        if (open.get(k)[0].equals(name)) {
                            applyLabel(open.remove(k), out);
                            break;
                        }
                    }
                }
                i = label.end();
            } else if ((close = mathEnd(text, i)) >= 0) {
                appendPlain(plain, out);
                int delimiter = text.startsWith("$$", i) || text.charAt(i) == '\\' ? 2 : 1;
                appendMath(text.substring(i + delimiter, close), out);
                i = close + delimiter;
            } else {
                plain.append(c);
                i++;
            }
        }
        appendPlain(plain, out);
        for (int k = open.size() - 1; k >= 0; k--) {
            applyLabel(open.get(k), out);
        }
        while (out.length() > 0 && out.charAt(out.length() - 1) == '\n') {
            out.delete(out.length() - 1, out.length());
        }
        return out;
    }

    /** Where the formula opening at i closes, or -1 when there is no formula at i. */
    private static int mathEnd(String text, int i) {
        if (text.startsWith("$$", i)) {
            return text.indexOf("$$", i + 2);
        }
        if (text.charAt(i) == '$') {
            return text.indexOf('$', i + 1);
        }
        if (text.startsWith("\\(", i)) {
            return text.indexOf("\\)", i + 2);
        }
        if (text.startsWith("\\[", i)) {
            return text.indexOf("\\]", i + 2);
        }
        return -1;
    }

    private static void appendPlain(StringBuilder plain, SpannableStringBuilder out) {
        if (plain.length() == 0) {
            return;
        }
        String piece = plain.toString();
        plain.setLength(0);
        if (HTML_TAG.matcher(piece).find()) {
            out.append(Html.fromHtml(piece));
        } else {
            out.append(piece);
        }
    }

    private static void applyLabel(Object[] label, SpannableStringBuilder out) {
        int start = (Integer) label[1];
        int end = out.length();
        if (start >= end) {
            return;
        }
        Object span = null;
        switch ((String) label[0]) {
            case "color":
                try {
                    span = new ForegroundColorSpan(Color.parseColor(((String) label[2]).trim()));
                } catch (RuntimeException e) {
                    // not a colour: the text keeps its own colour
                }
                break;
            case "b":
                span = new StyleSpan(Typeface.BOLD);
                break;
            case "i":
                span = new StyleSpan(Typeface.ITALIC);
                break;
            case "u":
                span = new UnderlineSpan();
                break;
        }
        if (span != null) {
            out.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Writes the LaTeX source s as plain signs with super/subscript spans. */
    private static void appendMath(String s, SpannableStringBuilder out) {
        int n = s.length();
        int i = 0;
        while (i < n) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < n && !Character.isLetter(s.charAt(i + 1))) {
                char e = s.charAt(i + 1);
                if (e == ',' || e == ';' || e == ':' || e == ' ') {
                    out.append(' ');
                } else if (e == '\\') {
                    out.append('\n');
                } else if (e != '!') {
                    out.append(e);
                }
                i += 2;
            } else if (c == '\\') {
                int j = i + 1;
                while (j < n && Character.isLetter(s.charAt(j))) {
                    j++;
                }
                String cmd = s.substring(i + 1, j);
                i = j;
                // A fraction is written on one line, not stacked as the library draws it:
                // \frac{a+1}{2} becomes (a+1)/2, because appendOperand brackets any part that is
                // more than letters, digits and dots, while \frac{1}{2} stays 1/2.
                if (cmd.equals("frac") || cmd.equals("dfrac") || cmd.equals("tfrac")) {
                    int[] a = group(s, i);
                    int[] b = group(s, a[2]);
                    i = b[2];
                    appendOperand(s.substring(a[0], a[1]), out);
                    out.append('/');
                    appendOperand(s.substring(b[0], b[1]), out);
                } else if (cmd.equals("sqrt")) {
                    i = skipSpaces(s, i);
                    if (i < n && s.charAt(i) == '[' && s.indexOf(']', i) > 0) {
                        int close = s.indexOf(']', i);
                        appendScript(s.substring(i + 1, close), out, true);
                        i = close + 1;
                    }
                    int[] a = group(s, i);
                    i = a[2];
                    // A root is only a √ sign before its radicand, with no bar over it, and an
                    // index is shown as a small superscript before the sign: \sqrt[3]{x+1} comes
                    // out as ³√(x+1).
                    out.append('√');
                    appendOperand(s.substring(a[0], a[1]), out);
                } else if (cmd.equals("text") || cmd.equals("mathrm") || cmd.equals("textrm")
                        || cmd.equals("operatorname")) {
                    int[] a = group(s, i);
                    i = a[2];
                    out.append(s.substring(a[0], a[1]));
                } else if (cmd.equals("mathbf") || cmd.equals("textbf")) {
                    int[] a = group(s, i);
                    i = a[2];
                    int start = out.length();
                    appendMath(s.substring(a[0], a[1]), out);
                    out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (cmd.equals("left") || cmd.equals("right")) {
                    if (i < n && s.charAt(i) == '.') {
                        i++;
                    }
                } else if (SYMBOLS.containsKey(cmd)) {
                    out.append(SYMBOLS.get(cmd));
                } else if (!cmd.equals("displaystyle") && !cmd.equals("limits") && !cmd.equals("mathit")
                        && !cmd.startsWith("big") && !cmd.startsWith("Big") && !cmd.equals("overline")
                        && !cmd.equals("underline") && !cmd.equals("vec") && !cmd.equals("hat")
                        && !cmd.equals("bar")) {
                    // A command that is neither handled above, nor in SYMBOLS, nor in this skip
                    // list is written out as its bare name. For example, \xi shows as xi, where
                    // the library would render the symbol.
                    out.append(cmd);
                }
            } else if (c == '^' || c == '_') {
                int[] a = group(s, i + 1);
                i = a[2];
                appendScript(s.substring(a[0], a[1]), out, c == '^');
            } else if (c == '{') {
                int[] a = group(s, i);
                i = a[2];
                appendMath(s.substring(a[0], a[1]), out);
            } else if (c == '}') {
                i++;
            } else if (c == '~') {
                out.append(' ');
                i++;
            } else {
                out.append(c);
                i++;
            }
        }
    }

    /** One argument at i: {...}, a \command or one character, as {start, end, next index}. */
    private static int[] group(String s, int i) {
        int n = s.length();
        i = skipSpaces(s, i);
        if (i >= n) {
            return new int[]{n, n, n};
        }
        char c = s.charAt(i);
        if (c == '{') {
            int depth = 0;
            for (int j = i; j < n; j++) {
                if (s.charAt(j) == '{') {
                    depth++;
                } else if (s.charAt(j) == '}' && --depth == 0) {
                    return new int[]{i + 1, j, j + 1};
                }
            }
            return new int[]{i + 1, n, n};
        }
        if (c == '\\' && i + 1 < n) {
            int j = i + 1;
            if (Character.isLetter(s.charAt(j))) {
                while (j < n && Character.isLetter(s.charAt(j))) {
                    j++;
                }
            } else {
                j++;
            }
            return new int[]{i, j, j};
        }
        return new int[]{i, i + 1, i + 1};
    }

    private static int skipSpaces(String s, int i) {
        while (i < s.length() && s.charAt(i) == ' ') {
            i++;
        }
        return i;
    }

    /** A fraction's part or a root's radicand, in brackets when it is more than one number/name. */
    private static void appendOperand(String s, SpannableStringBuilder out) {
        SpannableStringBuilder part = new SpannableStringBuilder();
        appendMath(s, part);
        boolean simple = true;
        for (int k = 0; k < part.length(); k++) {
            char c = part.charAt(k);
            if (!Character.isLetterOrDigit(c) && c != '.') {
                simple = false;
                break;
            }
        }
        if (simple) {
            out.append(part);
        } else {
            out.append('(').append(part).append(')');
        }
    }

    private static void appendScript(String s, SpannableStringBuilder out, boolean superscript) {
        int start = out.length();
        appendMath(s, out);
        if (out.length() > start) {
            out.setSpan(superscript ? new SuperscriptSpan() : new SubscriptSpan(), start, out.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            out.setSpan(new RelativeSizeSpan(0.7f), start, out.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void loadImage(String url, final int at, final int generation) {
        Glide.with(getContext().getApplicationContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (generation != mGeneration) {
                    return;
                }
                int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                if (maxWidth <= 0) {
                    maxWidth = getResources().getDisplayMetrics().widthPixels;
                }
                int width = resource.getWidth();
                int height = resource.getHeight();
                if (width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                drawable.setBounds(0, 0, width, Math.max(1, height));
                for (ImageSpan old : mText.getSpans(at, at + 1, ImageSpan.class)) {
                    mText.removeSpan(old);
                }
                mText.setSpan(new ImageSpan(drawable), at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(mText);
            }
        });
    }
}
