/*
 * Maps each numeric page key to a title string resource and the class to display. Callers that
 * pass only an int can use getPageByValue to recover the page, then read getTitle and getClz to
 * build the screen.
 */
package com.jalrono.student.bean;

import com.jalrono.student.R;
import com.jalrono.student.app.fragment.AnswerSheetFragment;
import com.jalrono.student.app.controllers.ErrorSettingFragment;
import com.jalrono.student.app.controllers.MyKnowledgeFragment;
import com.jalrono.student.app.controllers.RecognitionResultFragment;
import com.jalrono.student.app.controllers.TopicBookFragment;
import com.jalrono.student.app.controllers.WrongHistoryTabFragment;
import com.jalrono.student.app.fragment.BrowserFragment;
import com.jalrono.student.app.fragment.ChangeCampusFragment;
import com.jalrono.student.app.fragment.ChangeGradeFragment;
import com.jalrono.student.app.fragment.ClassificationFragment;
import com.jalrono.student.app.fragment.CourseFragment;
import com.jalrono.student.app.fragment.ErrorBookDetailFragment;
import com.jalrono.student.app.fragment.ErrorBookSubjectFragment;
import com.jalrono.student.app.fragment.HomeworkFragment;
import com.jalrono.student.app.fragment.HomeworkPracticeFragment;
import com.jalrono.student.app.fragment.HomeworkPracticeReportFragment;
import com.jalrono.student.app.fragment.MessageSettingFragment;
import com.jalrono.student.app.fragment.NoFoundFragment;
import com.jalrono.student.app.fragment.NotebookFragment;
import com.jalrono.student.app.fragment.OnlinePracticeFragment;
import com.jalrono.student.app.fragment.SettingsFragment;
import com.jalrono.student.app.fragment.TimetableFragment;
import com.jalrono.student.app.fragment.UserInfoEditFragment;
import com.jalrono.student.app.home.UpSuccessFragment;
import com.jalrono.student.app.main.tabs.ExerciseTabFragment;
import com.jalrono.student.app.main.tabs.HomeTabFragment;
import com.jalrono.student.app.main.tabs.NotebookTabFragment;
import com.jalrono.student.app.main.tabs.UserInfoFragment;
import com.jalrono.student.app.practise.KnowledgeTabFragment;
import com.jalrono.student.app.practise.NotebookReportFragment;
import com.jalrono.student.app.wrongtopic.WrongTopicListActivity;

/**
 * Each constant carries three values, and the constructor takes them in the order value, title,
 * class, which differs from the field order below.
 */
public enum SimpleBackPage {

    /**
     * Values are not contiguous: 24, 25 and 34 are unused. Keep them unique, since
     * getPageByValue returns the first match.
     */
    SETTING(1, R.string.actionbar_title_setting, SettingsFragment.class),
    ChangeCampus(2, R.string.actionbar_title_changecampus, ChangeCampusFragment.class),
    Homework(3, R.string.actionbar_title_homework, HomeworkFragment.class),
    Notebook(4, R.string.actionbar_title_notebook, NotebookFragment.class),
    Timetable(5, R.string.actionbar_title_timetable, TimetableFragment.class),
    UserInfoEdit(6, R.string.actionbar_title_edit, UserInfoEditFragment.class),
    ChangeGrade(7, R.string.actionbar_title_edit, ChangeGradeFragment.class),
    OnlinePractice(8, R.string.actionbar_title_edit, OnlinePracticeFragment.class),
    Classification(9, R.string.actionbar_title_edit, ClassificationFragment.class),
    NoFound(10, R.string.actionbar_title_edit, NoFoundFragment.class),
    RecognitionResult(11, R.string.actionbar_title_edit, RecognitionResultFragment.class),
    UpSuccess(12, R.string.actionbar_title_edit, UpSuccessFragment.class),
    /**
     * WrongCourse and Course (22) both point to CourseFragment, so the class alone does not
     * identify the page; only the value does.
     */
    WrongCourse(13, R.string.actionbar_title_edit, CourseFragment.class),
    NotebookTab(14, R.string.actionbar_title_edit, NotebookTabFragment.class),
    NotebookDetail(15, R.string.actionbar_title_edit, NotebookReportFragment.class),
    MyKnowledge(16, R.string.actionbar_title_edit, MyKnowledgeFragment.class),
    MESSAGESETTING(17, R.string.actionbar_title_msgsetting, MessageSettingFragment.class),
    OnlinePracticeList(18, R.string.actionbar_title_edit, KnowledgeTabFragment.class),
    HomeTab(19, R.string.actionbar_title_edit, HomeTabFragment.class),
    UserInfo(20, R.string.actionbar_title_edit, UserInfoFragment.class),
    ExerciseTab(21, R.string.actionbar_title_edit, ExerciseTabFragment.class),
    Course(22, R.string.actionbar_title_edit, CourseFragment.class),
    AnswerSheet(23, R.string.actionbar_title_edit, AnswerSheetFragment.class),
    /**
     * Unlike most entries, which share actionbar_title_edit, this one uses the app name as its
     * title.
     */
    BROWSER(26, R.string.app_name, BrowserFragment.class),
    HomeworkPractice(27, R.string.actionbar_title_edit, HomeworkPracticeFragment.class),
    HomeworkPracticeDetail(28, R.string.actionbar_title_edit, HomeworkPracticeReportFragment.class),
    ErrorSetting(29, R.string.actionbar_title_edit, ErrorSettingFragment.class),
    ErrorBookDetail(30, R.string.actionbar_title_edit, ErrorBookDetailFragment.class),
    ErrorBookSubject(31, R.string.actionbar_title_edit, ErrorBookSubjectFragment.class),
    ErrorBook(32, R.string.actionbar_title_edit, TopicBookFragment.class),
    WrongHistoryTab(33, R.string.actionbar_title_edit, WrongHistoryTabFragment.class),
    /**
     * clz is typed Class<?>, so an entry may name an activity class as well as a fragment class;
     * callers of getClz must handle whichever kind is stored.
     */
    WrongTopicList(35, R.string.actionbar_title_edit, WrongTopicListActivity.class);


    /**
     * String resource id shown as the page title.
     */
    private int title;
    /**
     * Class instantiated or launched for this page.
     */
    private Class<?> clz;
    /**
     * Numeric key matched by getPageByValue.
     */
    private int value;

    SimpleBackPage(int value,int title, Class<?> clz) {
        this.value=value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Enum constants are process-wide singletons, so this setter changes the title for every later
     * user of the constant until the process ends.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Like setTitle, this replaces the class globally for every caller that later reads getClz on
     * this constant.
     */
    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing a value at runtime can create a duplicate key, and getPageByValue would then return
     * whichever duplicate is declared first.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order, so the cost grows with the number of entries. For
     * example, 26 is compared against the 23 earlier constants before BROWSER matches. An unused
     * key such as 24 falls through to null, so callers must check for it.
     */
    public static SimpleBackPage getPageByValue(int val){
        for (SimpleBackPage p:SimpleBackPage.values()) {
            if(p.getValue()==val){
                return p;
            }
        }
        return  null;
    }
}
