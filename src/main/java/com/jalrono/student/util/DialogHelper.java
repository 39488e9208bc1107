/*
 * Builds the app's dialogs and returns builders, so callers still call create() or show(). Most
 * dialogs are view trees made in code: createCard gives a padded white rounded column, createText
 * and its variants style TextViews in sp, and dp converts sizes. buildCardDialog and
 * buildAnalysisDialog then wrap the card and route a cancel to the second listener. The two
 * analysis dialogs collect fields from question beans, with fallbacks between nested and flat
 * fields, and pass them to fillAnalysis, which lays out the same sections for both.
 */
package com.jalrono.student.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrono.student.api.bean.ExamQuestionInfo;
import com.jalrono.student.api.bean.ExamQuestionSmall;
import com.jalrono.student.api.bean.OptionInfo;
import com.jalrono.student.api.bean.QuestionInfo;
import com.jalrono.student.api.bean.QuestionSmallInfo;

import java.util.List;

/**
 * 对话框辅助类. The custom dialogs draw their own white rounded card, because most callers make
 * the window background transparent. Listeners of the custom dialogs: the first one is the main
 * action (or a tap on a loading card), the second one the other button (or cancelling with back).
 * Except for the analysis dialogs, the callers close the dialogs themselves.
 */
public class DialogHelper {

    /**
     * TEXT is for body text, HINT for the student's answer and the left button, MAIN for the main
     * button, the right answer and the score. RIGHT and WRONG color the title of an analysis by
     * its state.
     */
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_HINT = Color.parseColor("#888888");
    private static final int COLOR_MAIN = Color.parseColor("#FF8A1C");
    private static final int COLOR_RIGHT = Color.parseColor("#4FD1D9");
    private static final int COLOR_WRONG = Color.parseColor("#FF7A7A");

    /**
     * 加载中对话框: a spinner with the message.
     */
    public static AlertDialog.Builder getClearCacheDialog(Context context, View.OnClickListener clickListener,
                                                          View.OnClickListener cancelListener, String message) {
        // Rotation 0 leaves the card as laid out.
        return getClearCacheDialog(context, clickListener, cancelListener, message, 0);
    }

    /**
     * As above, with the card turned by rotation degrees (for screens held sideways).
     */
    public static AlertDialog.Builder getClearCacheDialog(Context context, View.OnClickListener clickListener,
                                                          View.OnClickListener cancelListener, String message, int rotation) {
        LinearLayout card = createCard(context);
        card.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        // The spinner is fixed at 40 dp square, and the centered card places it above the message.
        card.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        TextView tvMessage = createText(context, message, 15, COLOR_TEXT, false);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, dp(context, 12), 0, 0);
        card.addView(tvMessage);
        // View rotation turns only the drawing around the card's center. The card is still
        // measured and laid out unrotated.
        card.setRotation(rotation);
        // A tap anywhere on the card calls clickListener, and a cancel calls cancelListener with
        // the card as the view. Neither closes the dialog.
        return buildCardDialog(context, card, clickListener, cancelListener);
    }

    /**
     * 清理完成对话框
     */
    public static AlertDialog.Builder getClearCacheSuccessDialog(Context context, View.OnClickListener clickListener,
                                                                 View.OnClickListener cancelListener) {
        LinearLayout card = createCard(context);
        card.setGravity(Gravity.CENTER);
        // The check mark is a bold text glyph in the main color, not an image.
        TextView tvIcon = createText(context, "✓", 36, COLOR_MAIN, true);
        tvIcon.setGravity(Gravity.CENTER);
        card.addView(tvIcon);
        TextView tvMessage = createText(context, "清理完成", 15, COLOR_TEXT, false);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, dp(context, 8), 0, 0);
        card.addView(tvMessage);
        return buildCardDialog(context, card, clickListener, cancelListener);
    }

    /**
     * 普通确认对话框
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText, boolean cancelable,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        // A stock AlertDialog with the builder's own buttons. AlertDialog dismisses itself after
        // calling a button listener, and it also does so when the listener is null.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
    }

    /**
     * 确认对话框: title, message and two buttons; the first listener is the confirm button.
     */
    public static AlertDialog.Builder getRxtConfirmDialog(Context context, String title, String message,
                                                          String okText, String cancelText,
                                                          View.OnClickListener okListener,
                                                          View.OnClickListener cancelListener) {
        LinearLayout card = createCard(context);
        TextView tvTitle = createText(context, title, 17, COLOR_TEXT, true);
        tvTitle.setGravity(Gravity.CENTER);
        card.addView(tvTitle);
        TextView tvMessage = createText(context, message, 15, COLOR_TEXT, false);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, dp(context, 16), 0, dp(context, 16));
        card.addView(tvMessage);
        // The button row puts cancel on the left in the hint color and confirm on the right in the
        // main color.
        card.addView(createButtons(context, cancelText, cancelListener, okText, okListener));
        // No cancel listener is set, so closing with back calls neither listener.
        return new AlertDialog.Builder(context).setView(card);
    }

    /**
     * 游客拍照次数对话框. mode 1: the guest photos are used up (register or leave); mode 2: count
     * photos are left (register or go on). The first listener is the register button.
     */
    public static AlertDialog.Builder getTakePhotoConfirmDialog(Context context, View.OnClickListener registerListener,
                                                                View.OnClickListener otherListener, int mode, int count) {
        LinearLayout card = createCard(context);
        TextView tvTitle = createText(context, "提示", 17, COLOR_TEXT, true);
        tvTitle.setGravity(Gravity.CENTER);
        card.addView(tvTitle);
        String message;
        String otherText;
        // Only mode 1 shows the used-up text; any other mode takes the count branch. For example,
        // mode 2 with count 2 gives the message with 2, and count -1 is clamped to 0.
        if (mode == 1) {
            message = "游客最多可拍照上传3次，您的次数已用完\n注册登录后可无限次使用";
            otherText = "退出";
        } else {
            message = "游客还可拍照上传" + Math.max(count, 0) + "次\n注册登录后可无限次使用";
            otherText = "继续上传";
        }
        TextView tvMessage = createText(context, message, 15, COLOR_TEXT, false);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, dp(context, 16), 0, dp(context, 16));
        card.addView(tvMessage);
        // The other action goes on the left and register on the right.
        card.addView(createButtons(context, otherText, otherListener, "注册", registerListener));
        return new AlertDialog.Builder(context).setView(card);
    }

    /**
     * 列表选择对话框
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
                                                      String cancelText, DialogInterface.OnClickListener itemListener) {
        // AlertDialog calls itemListener with the tapped index and closes. The cancel button has
        // no listener and only closes.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, itemListener)
                .setNegativeButton(cancelText, null);
    }

    /**
     * No message is set; the caller sets it later or shows the spinner alone.
     */
    public static ProgressDialog getProgressDialog(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Cancelability stays at the ProgressDialog default. In both variants a touch outside does not
     * close the dialog.
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 练习题目解析: the first small question of an exercise question with its options, the
     * student's answer, the right answer and the analysis. "关闭" closes it and then calls the
     * first listener.
     */
    public static AlertDialog.Builder getTopicAnalysisDialog(Context context, View.OnClickListener closeListener,
                                                             View.OnClickListener cancelListener, QuestionInfo questionInfo) {
        // The defaults let a null question still render, as the title "第0题  未做" with empty
        // sections.
        LinearLayout content = createContent(context);
        String content_text = "";
        String my_answer = "";
        int is_right = 0;
        List<OptionInfo> options = null;
        String analysis = "";
        int order = 0;
        if (questionInfo != null) {
            order = questionInfo.getExercise_question_order();
            List<QuestionSmallInfo> smallList = questionInfo.getExercise_question_small();
            // The student's own small-question entry comes first. Its nested question_small holds
            // the text and options when present; otherwise the entry itself is read. Options come
            // from getOption(), or from getOptions() when that is null.
            if (smallList != null && smallList.size() > 0) {
                QuestionSmallInfo small = smallList.get(0);
                my_answer = small.getExercise_question_small_answer();
                is_right = small.getExercise_question_small_is_right();
                QuestionSmallInfo question_small = small.getQuestion_small() != null ? small.getQuestion_small() : small;
                content_text = question_small.getQuestion_small_content();
                options = question_small.getOption() != null ? question_small.getOption() : question_small.getOptions();
            } else if (questionInfo.getQuestion_small() != null && questionInfo.getQuestion_small().size() > 0) {
                QuestionSmallInfo question_small = questionInfo.getQuestion_small().get(0);
                content_text = question_small.getQuestion_small_content();
                options = question_small.getOption();
            }
            // Empty small-question text falls back to the question's content, taken from the
            // nested question when there is one, otherwise from the flat field.
            if (StringUtils.isEmpty(content_text)) {
                content_text = questionInfo.getQuestion() != null
                        ? questionInfo.getQuestion().getQuestion_content() : questionInfo.getQuestion_content();
            }
            analysis = questionInfo.getQuestion() != null
                    ? questionInfo.getQuestion().getQuestion_analysis() : questionInfo.getQuestion_analysis();
        }
        // Exercise questions always list their options, and no score is shown because score is
        // null.
        fillAnalysis(context, content, order, is_right, content_text, options, my_answer, true, null, analysis);
        return buildAnalysisDialog(context, content, closeListener, cancelListener);
    }

    /**
     * 课后练习题目解析, as getTopicAnalysisDialog for a homework question. Choice questions
     * (category 1) list their options and right answer; other questions show the score.
     */
    public static AlertDialog.Builder getHomeWorkAnalysisDialog(Context context, View.OnClickListener closeListener,
                                                                View.OnClickListener cancelListener,
                                                                ExamQuestionInfo examQuestionInfo, int question_type_category_id) {
        LinearLayout content = createContent(context);
        String content_text = "";
        String my_answer = "";
        int is_right = 0;
        List<OptionInfo> options = null;
        String analysis = "";
        int order = 0;
        String score = null;
        if (examQuestionInfo != null) {
            order = examQuestionInfo.getExam_question_order();
            analysis = examQuestionInfo.getQuestion_analysis();
            // The question-level content is the default, and it is replaced only by a non-empty
            // content of the first small question.
            content_text = examQuestionInfo.getQuestion_content();
            List<ExamQuestionSmall> smallList = examQuestionInfo.getExam_question_small();
            if (smallList != null && smallList.size() > 0) {
                ExamQuestionSmall small = smallList.get(0);
                if (!StringUtils.isEmpty(small.getQuestion_small_content())) {
                    content_text = small.getQuestion_small_content();
                }
                my_answer = small.getExam_question_small_answer();
                is_right = small.getExam_question_small_is_right();
                options = small.getQuestion_small_answer_option();
            }
            // Non-choice questions show the score as actual over total, so an actual 3 of 5 gives
            // "3/5".
            if (question_type_category_id != 1) {
                score = examQuestionInfo.getExam_question_actual_score() + "/" + examQuestionInfo.getExam_question_score();
            }
        }
        fillAnalysis(context, content, order, is_right, content_text, options, my_answer,
                question_type_category_id == 1, score, analysis);
        return buildAnalysisDialog(context, content, closeListener, cancelListener);
    }

    /**
     * Adds sections to content in a fixed order: the numbered title colored by state, the question
     * text, the options, the student's answer, the right answer, the score, then the 解析 heading
     * and the analysis. Optional sections are skipped rather than shown empty, except the answer
     * line.
     */
    private static void fillAnalysis(Context context, LinearLayout content, int order, int is_right,
                                     String content_text, List<OptionInfo> options, String my_answer,
                                     boolean showOptions, String score, String analysis) {
        // 是否正确，0：未做，1：正确，2：错误
        String state = is_right == 1 ? "正确" : is_right == 2 ? "错误" : "未做";
        TextView tvTitle = createText(context, "第" + order + "题  " + state, 16,
                is_right == 1 ? COLOR_RIGHT : is_right == 2 ? COLOR_WRONG : COLOR_TEXT, true);
        content.addView(tvTitle);

        content.addView(createSection(context, toText(content_text), COLOR_TEXT));

        String correct = "";
        // The right answer joins the names of options with is_right 1 using commas. For options A
        // (right), B and C (right), correct becomes "A,C". When options are null but showOptions
        // is set, the answer line is left blank after its label.
        if (showOptions && options != null) {
            for (OptionInfo option : options) {
                if (option.getIs_right() == 1) {
                    if (!correct.equals("")) {
                        correct += ",";
                    }
                    correct += option.getOption_name();
                }
                content.addView(createSection(context, option.getOption_name() + "  "
                        + toText(option.getOption_content()), COLOR_TEXT));
            }
        }
        // A null student answer shows only the label.
        content.addView(createSection(context, "你的答案  " + (my_answer == null ? "" : my_answer), COLOR_HINT));
        if (showOptions) {
            content.addView(createSection(context, "答案  " + correct, COLOR_MAIN));
        }
        if (score != null) {
            content.addView(createSection(context, "得分  " + score, COLOR_MAIN));
        }
        TextView tvAnalysisTitle = createText(context, "解析", 15, COLOR_TEXT, true);
        tvAnalysisTitle.setPadding(0, dp(context, 12), 0, 0);
        content.addView(tvAnalysisTitle);
        content.addView(createSection(context, toText(analysis), COLOR_TEXT));
    }

    private static String toText(String html) {
        // HTML is first passed through HTMLUtil.replaceImgTag, then Html.fromHtml drops the
        // markup. trim removes the blank lines that block tags leave at the ends.
        return Html.fromHtml(HTMLUtil.replaceImgTag(html)).toString().trim();
    }

    /**
     * A scrolling card with a close button under it; the button dismisses the created dialog.
     */
    private static AlertDialog.Builder buildAnalysisDialog(Context context, LinearLayout content,
                                                           final View.OnClickListener closeListener,
                                                           final View.OnClickListener cancelListener) {
        // The card holds the scroll view and, below it, the close button, which is 44 dp high and
        // full width.
        final LinearLayout card = createCard(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        // Weighted so that a long analysis shrinks the scroll area and the button stays visible.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        card.addView(scrollView, scrollParams);
        final TextView btnClose = createButton(context, "关闭", COLOR_MAIN);
        card.addView(btnClose, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        // The AlertDialog exists only once create() runs, so the close button is wired there,
        // where it can capture the dialog. The dialog is dismissed before closeListener runs.
        // Builder.show() goes through create(), so it gets the same wiring.
        AlertDialog.Builder builder = new AlertDialog.Builder(context) {
            @Override
            public AlertDialog create() {
                final AlertDialog dialog = super.create();
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (closeListener != null) {
                            closeListener.onClick(v);
                        }
                    }
                });
                return dialog;
            }
        };
        builder.setView(card);
        // Back or a touch outside cancels the dialog and calls cancelListener with the card.
        // Closing with the button dismisses without a cancel, so cancelListener is not called
        // then.
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onClick(card);
                }
            }
        });
        return builder;
    }

    private static AlertDialog.Builder buildCardDialog(Context context, final View card,
                                                       final View.OnClickListener clickListener,
                                                       final View.OnClickListener cancelListener) {
        // The listener is on the whole card, so a tap anywhere on it counts, and the dialog stays
        // open.
        card.setOnClickListener(clickListener);
        return new AlertDialog.Builder(context)
                .setView(card)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onClick(card);
                        }
                    }
                });
    }

    private static LinearLayout createCard(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // The card draws its own padding, white fill and 8 dp corners, so it still looks like a
        // dialog on a transparent window. The minimum width of 120 dp keeps a short loading
        // message from giving a sliver.
        int padding = dp(context, 20);
        card.setPadding(padding, padding, padding, padding);
        card.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        card.setBackground(background);
        return card;
    }

    private static LinearLayout createContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        // The content has no padding of its own; it sits inside a card that already has it.
        content.setOrientation(LinearLayout.VERTICAL);
        return content;
    }

    private static LinearLayout createButtons(Context context, String leftText, final View.OnClickListener leftListener,
                                              String rightText, final View.OnClickListener rightListener) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView left = createButton(context, leftText, COLOR_HINT);
        left.setOnClickListener(leftListener);
        TextView right = createButton(context, rightText, COLOR_MAIN);
        right.setOnClickListener(rightListener);
        // Width 0 with equal weights splits the row into two equal halves, whatever the text
        // lengths.
        buttons.addView(left, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        return buttons;
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView button = createText(context, text, 16, color, true);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    private static TextView createSection(Context context, String text, int color) {
        TextView textView = createText(context, text, 15, color, false);
        // The 8 dp top padding is the only spacing between sections.
        textView.setPadding(0, dp(context, 8), 0, 0);
        return textView;
    }

    private static TextView createText(Context context, String text, float sp, int color, boolean bold) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // Sizes are in sp, so they follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels by the screen density, and the int cast truncates. For example, 20
        // dp at density 2.625 is 52.5, which gives 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
