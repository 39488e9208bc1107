/*
 * Builds and sends every request the student app makes to its REST backend. Each static method
 * packs its arguments in one of two ways: as loopj RequestParams form or query fields, or as a
 * JSON string made by Gson from a submit bean. It then appends a path to one of two base URLs and
 * passes the request and the caller's TextHttpResponseHandler to ApiHttpClient's get, post, put or
 * delete. Results come back only through that handler. The class holds no state besides the two
 * base strings; the auth token lives in ApiHttpClient and is changed through addToken and
 * removeToken.
 */
package com.jalrono.student.api.remote;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.ExamSubmit;
import com.jalrono.student.api.bean.ExerciseSubmit;
import com.jalrono.student.api.bean.ImgQuestionBindSubmit;
import com.jalrono.student.app.account.bean.UserRegModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 基本接口基类
 */
public class OSChinaApi {

    /**
     * Base for most endpoints; each method appends a path starting with a slash, so this string
     * must not end with one or the URL would contain a double slash.
     */
    private static String API = "https://student-api.example/v1";
    /**
     * Second base, used only by the student and parent mobile binding calls, their code requests,
     * registration and the parent-mobile lookup.
     */
    private static String API_V2 = "https://student-api.example/v2";

    public static void init(int app_version, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // app_version goes as a query parameter because the request is a GET.
        params.put("app_version", app_version);
        ApiHttpClient.get(API+"/init", params, handler);
    }

    public static void error_book_destroy_answer_img(int error_question_answer_id, TextHttpResponseHandler handler)
    {
        // The id is a path segment, so the DELETE carries no parameters at all.
        ApiHttpClient.delete(API+"/error-book/destroy_answer_img/"+error_question_answer_id, handler);
    }

    public static void error_book_destroy_content_img(int error_question_book_content_id, TextHttpResponseHandler handler)
    {
        ApiHttpClient.delete(API+"/error-book/destroy_content_img/"+error_question_book_content_id, handler);
    }

    /**
     * Sends the scalar fields and then one file part per photo path in a single POST. Both lists
     * must be non-null because size() is called on them. An empty list adds no file parts. All
     * parts are gathered before anything is sent, so the request goes out only after every file
     * has resolved.
     */
    public static void error_book_update(int error_question_book_id, int error_question_book_proficiency,
                                         int error_question_book_group_id,
                                         List<String> error_question_book_content_img,
                                         List<String> error_question_book_answer_img,
                                         TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("error_question_book_id", error_question_book_id);
        params.put("error_question_book_proficiency", error_question_book_proficiency);
        params.put("error_question_book_group_id", error_question_book_group_id);
        // Each list holds photo file paths; photo i goes as the file part
        // error_question_book_{content|answer}_img[i][processing], which adds it to the entry.
        try {
            // For example, paths ["/p/a.jpg", "/p/b.jpg"] give the parts
            // error_question_book_content_img[0][processing] and
            // error_question_book_content_img[1][processing]; the index comes from the list
            // position.
            for (int i = 0; i < error_question_book_content_img.size(); i++) {
                params.put("error_question_book_content_img[" + i + "][processing]", new File(error_question_book_content_img.get(i)));
            }
            for (int i = 0; i < error_question_book_answer_img.size(); i++) {
                // Answer photos get their own counter from 0, so their indices never continue on
                // from the content list.
                params.put("error_question_book_answer_img[" + i + "][processing]", new File(error_question_book_answer_img.get(i)));
            }
        } catch (FileNotFoundException e) {
            // A missing photo fails the update instead of posting it without that photo.
            handler.sendFailureMessage(0, null, null, e);
            // The failure has already been delivered to the handler, so returning here stops the
            // partly built params from reaching the POST below.
            return;
        }
        ApiHttpClient.post(API+"/error-book/update", params, handler);
    }

    public static void class_after_destroy_exam_student_img(int exam_student_img_id, TextHttpResponseHandler handler)
    {
        // Deletes one stored image by its own id, whereas the call below looks images up by
        // exam_student_id.
        ApiHttpClient.delete(API+"/class-after/destroy-exam-student-img/"+exam_student_img_id, handler);
    }

    public static void class_after_show_exam_student_img(int exam_student_id, TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API+"/class-after/show-exam-student-img/"+exam_student_id, handler);
    }

    public static void error_book_error_question_group(int subject_parent_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // The bracketed key travels as a literal query name, so the server receives a filter named
        // equal with the entry subject_parent_id.
        params.put("equal[subject_parent_id]", subject_parent_id);
        ApiHttpClient.get(API + "/error-book/error-question-group/", params, handler);
    }

    public static void knowledge_list_before(TextHttpResponseHandler handler)
    {
        // Unlike most paths, this one ends with a slash, so the request URL ends in list-before/.
        ApiHttpClient.get(API + "/knowledge/list-before/", handler);
    }

    public static void error_book(int error_question_book_id, TextHttpResponseHandler handler)
    {
        // The book id is put into the path, so this GET needs no params.
        ApiHttpClient.get(API + "/error-book/" + error_question_book_id, handler);
    }

    public static void error_book_store_error_group(String group_name, int subject_parent_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // The caller's group_name is sent under the longer key error_question_book_group_name.
        params.put("error_question_book_group_name", group_name);
        params.put("subject_parent_id", subject_parent_id);
        ApiHttpClient.post(API + "/error-book/store-error-group", params, handler);
    }

    public static void error_question_error_num_subject(TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API + "/error-question/error-num-subject", handler);
    }

    public static void error_book_subject(TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API + "/error-book/subject", handler);
    }

    public static void refresh(TextHttpResponseHandler handler)
    {
        // POST with no body or params; any credentials come only from what ApiHttpClient attaches.
        ApiHttpClient.post(API + "/auth/refresh", handler);
    }

    public static void knowledge_list(int subject_id, int weak, String page, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("subject_id", subject_id);
        params.put("weak", weak);
        // page is a String here but an int in exercise(int, ...); RequestParams sends both as
        // text, so the server sees the same form.
        params.put("page", page);
        ApiHttpClient.get(API + "/knowledge/list", params, handler);
    }

    public static void exercise_detail(int exercise_id, TextHttpResponseHandler handler)
    {
        // Overloads of exercise differ in what they do: this one fetches a single exercise by path
        // id, the next lists pages, and the one further down POSTs a new exercise.
        ApiHttpClient.get(API + "/exercise/" + exercise_id, handler);
    }

    public static void exercise(int page, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("page", page);
        ApiHttpClient.get(API + "/exercise", params, handler);
    }

    public static void ai_search_img_question_bind(List<Integer> question_id, int error_question_collect_id, String device_num, TextHttpResponseHandler handler)
    {
        // The id list is carried inside a bean and sent as a JSON string, not as form fields, so
        // the server gets one JSON body whose keys follow the bean's fields.
        ImgQuestionBindSubmit imgQuestionBindSubmit = new ImgQuestionBindSubmit();
        imgQuestionBindSubmit.setQuestion_id(question_id);
        imgQuestionBindSubmit.setDevice_num(device_num);
        imgQuestionBindSubmit.setError_question_collect_id(error_question_collect_id);
        Gson gson = new Gson();

        // This ApiHttpClient.post overload takes the JSON text directly in place of RequestParams.
        ApiHttpClient.post(API + "/ai-search/img_question_bind", gson.toJson(imgQuestionBindSubmit), handler);
    }

    public static void ai_search_error_question(String question_content, String device_num, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // The search text goes in a form field rather than the URL, so long question content does
        // not lengthen the path.
        params.put("question_content", question_content);
        params.put("device_num", device_num);
        ApiHttpClient.post(API + "/ai-search/search-question", params, handler);
    }

    public static void error_question_collection(int error_question_collect_id, int is_collect, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("error_question_collect_id", error_question_collect_id);
        params.put("is_collect", is_collect);
        // Uses PUT because it changes the collect state of an existing record, named by
        // error_question_collect_id.
        ApiHttpClient.put(API + "/ai-search/collect", params, handler);
    }

    public static void error_question_record(int error_question_collect_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("error_question_collect_id", error_question_collect_id);
        // The same collect id as above, here sent as a query parameter on a GET.
        ApiHttpClient.get(API + "/error-question/record", params, handler);
    }

    public static void user_edit_user_head(File file, TextHttpResponseHandler handler)
    {
        // When file is null the method returns without sending anything, and the handler never
        // gets a callback.
        if(file != null)
        {
            RequestParams params = new RequestParams();
            try {
                // RequestParams checks the file when it is added, so a missing image shows up
                // here, before any network call.
                params.put("user_head", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Nothing is posted without the image; the handler hears the failure.
                handler.sendFailureMessage(0, null, null, e);
                return;
            }
            ApiHttpClient.post(API + "/user/edit-user-head", params, handler);
        }
    }

    public static void dictionary(TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API + "/dictionary", handler);
    }

    public static void error_question_practice(String subject_id, String start_time, String end_time, String page, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // All filters are Strings, so the caller formats the dates and page number; they are
        // passed on unchanged.
        params.put("subject_id", subject_id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("page", page);
        ApiHttpClient.get(API + "/error-question/practice", params, handler);
    }

    public static void error_question_record_list(String subject_id, String start_time, String end_time, String is_collect, String page, String device_num, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("subject_id", subject_id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("is_collect", is_collect);
        params.put("page", page);
        // Shares the four time and subject filters with error_question_practice and adds
        // is_collect and device_num.
        params.put("device_num", device_num);
        ApiHttpClient.get(API + "/error-question/record-list", params, handler);
    }

    /**
     * 课后聚
     */
    public static void class_after_report(int exam_student_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("exam_student_id", exam_student_id);
        // Report, questions and exercises all use GET; the first two are keyed by the same
        // exam_student_id.
        ApiHttpClient.get(API + "/class-after/report", params, handler);
    }

    public static void class_after_submit(ExamSubmit examSubmit, TextHttpResponseHandler handler)
    {
        Gson gson = new Gson();
        // The whole answer sheet is serialized to one JSON body, the same way as exercise_submit
        // below.
        ApiHttpClient.post(API + "/class-after/submit", gson.toJson(examSubmit), handler);
    }

    public static void class_after_questions(int exam_student_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("exam_student_id", exam_student_id);
        ApiHttpClient.get(API + "/class-after/questions", params, handler);
    }

    public static void class_after_exercises(int page, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("page", page);
        ApiHttpClient.get(API + "/class-after/exercises", params, handler);
    }

    public static void auth_switch_campus(int student_user_id, TextHttpResponseHandler handler)
    {
        // The student user id is a path segment on a bodyless POST.
        ApiHttpClient.post(API + "/auth/switch-campus/" + student_user_id, handler);
    }

    /**
     * 编辑年级
     */
    public static void user_edit_grade(int grade_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("grade_id", grade_id);
        // Profile edits such as this one use PUT with a single form field; the school edit below
        // sends five.
        ApiHttpClient.put(API + "/user/edit-grade", params, handler);
    }

    /**
     * 获取用户信息
     */
    public static void user(TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API + "/user", handler);
    }

    public static void user_edit_school(int province_id, int city_id, int district_id, String school_name, int school_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        // Both the typed school_name and the chosen school_id are sent; the method does not check
        // that they match.
        params.put("school_name", school_name);
        params.put("school_id", school_id);
        ApiHttpClient.put(API + "/user/edit-school", params, handler);
    }

    public static void user_edit_sex(String sex, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("sex", sex);
        ApiHttpClient.put(API + "/user/edit-sex", params, handler);
    }

    public static void user_edit_nickname(String nickname, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("nickname", nickname);
        ApiHttpClient.put(API + "/user/edit-nickname", params, handler);
    }


    public static void user_store_before(TextHttpResponseHandler handler) {
        // Bodyless GET on the v1 base.
        ApiHttpClient.get(API + "/user/store-before", handler);
    }

    public static void school(int province_id, int city_id, int district_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // The region ids are sent as query filters for the school search.
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        ApiHttpClient.get(API + "/school", params, handler);
    }

    public static void division(TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API + "/division", handler);
    }

    public static void exercise_submit(ExerciseSubmit exerciseSubmit, TextHttpResponseHandler handler)
    {
        Gson gson = new Gson();
        // Gson turns the ExerciseSubmit bean into the request body, just as class_after_submit
        // does with ExamSubmit.
        ApiHttpClient.post(API + "/exercise/submit", gson.toJson(exerciseSubmit), handler);
    }

    public static void exercise(int subject_id, List<String> knowledge_id, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("subject_id", subject_id);
        // The knowledge_id list is put as an object value, and RequestParams encodes it as
        // repeated entries under that key.
        params.put("knowledge_id", knowledge_id);
        // This path ends with a slash after exercise, unlike the GET of the same resource at the
        // top of the overloads.
        ApiHttpClient.post(API + "/exercise/", params, handler);
    }

    public static void exerciseKnowledge(int subject_id, TextHttpResponseHandler handler)
    {
        // The subject id is a path segment, so no params are built.
        ApiHttpClient.get(API + "/exercise/knowledge/" + subject_id, handler);
    }

    /**
     * 课表
     */
    public static void userCurriculumTable(int page, String start_time, String end_time, TextHttpResponseHandler handler)
    {
        //UserCurriculumTable
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        // start_time and end_time are passed as the caller's strings without any parsing.
        ApiHttpClient.get(API + "/user/curriculum-table", params, handler);
    }

    public static void addToken(String token)
    {
        // Only forwards the call; the token is stored and attached to requests by ApiHttpClient.
        ApiHttpClient.addToken(token);
    }

    public static void removeToken()
    {
        // Forwards to ApiHttpClient so that later requests go out without the stored token.
        ApiHttpClient.removeToken();
    }

    /**
     * 验证用户是否正确，验证码是否正确
     * @param user_mobile
     * @param verify_code
     * @param handler
     */
    public static void checkStudentMobile(String user_mobile, String verify_code,
                                          TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_mobile", user_mobile);
        // The verify_code argument is sent under the key sms_code, the same key used by the two
        // binding calls below.
        params.put("sms_code", verify_code);

        // The code check uses the v1 base, while the student mobile binding below uses API_V2.
        ApiHttpClient.post(API + "/user/edit-student-mobile-check-code", params, handler);
    }

    /**
     * 绑定学生手机
     * @param user_mobile
     * @param verify_code
     * @param handler
     */
    public static void changeStudentMobile(String user_mobile, String verify_code,
                                          TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_mobile", user_mobile);
        params.put("sms_code", verify_code);

        ApiHttpClient.post(API_V2 + "/user/bind-student-mobile", params, handler);
    }

    public static void bindParentMobile(String user_mobile, String verify_code,
                                        TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The user_mobile argument is sent as parent_mobile, so the server treats it as the
        // parent's number.
        params.put("parent_mobile", user_mobile);
        params.put("sms_code", verify_code);

        ApiHttpClient.post(API_V2 + "/user/bind-parent-mobile", params, handler);
    }

    public static void findPassword(String user_no, String user_mobile,String verify_code, String password,
                                    TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // user_no is sent under the key user_name, matching the two fields that
        // auth_find_password_sms sends.
        params.put("user_name", user_no);
        params.put("user_mobile", user_mobile);
        params.put("verify_code", verify_code);
        params.put("password", password);

        ApiHttpClient.post(API + "/auth/find-password", params, handler);
    }

    /**
     * 获取通过手机验证码编辑手机
     * @param mobile
     * @param handler
     */
    public static void get_edit_check_code(String mobile, TextHttpResponseHandler handler)
    {
        // The mobile number becomes the last path segment of a GET, so no params are built; the
        // two bind-code calls below follow the same pattern on API_V2.
        ApiHttpClient.get(API + "/user/get-edit-check-code/" + mobile, handler);
    }

    /**
     * 获取学生手机验证码
     * @param mobile
     * @param handler
     */
    public static void get_bind_student_mobile_code(String mobile, TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API_V2 + "/user/get-bind-student-mobile-code/" + mobile, handler);
    }

    /**
     * 获取家长手机验证码
     * @param mobile
     * @param handler
     */
    public static void get_bind_parent_mobile_code(String mobile, TextHttpResponseHandler handler)
    {
        ApiHttpClient.get(API_V2 + "/user/get-bind-parent-mobile-code/" + mobile, handler);
    }

    public static void auth_find_password_sms(String user_no, String user_mobile, TextHttpResponseHandler handler) {
        // Sends the same user_name and user_mobile pair as findPassword, but without a code or a
        // new password.
        RequestParams params = new RequestParams();
        params.put("user_name", user_no);
        params.put("user_mobile", user_mobile);
        ApiHttpClient.post(API + "/auth/find-password-sms", params, handler);
    }

    public static void logout(TextHttpResponseHandler handler) {
        // Bodyless POST; removing the stored token is left to removeToken.
        ApiHttpClient.post(API + "/auth/logout", handler);
    }

    public static void reg(UserRegModel userRegModel, TextHttpResponseHandler handler) {
        // userRegModel must be non-null because its fields are read directly. Each field is copied
        // one to one into a form field, and mobile_type and device_num travel along with the
        // profile data.
        RequestParams params = new RequestParams();
        params.put("user_login_name", userRegModel.user_login_name);
        params.put("mobile_type", userRegModel.mobile_type);
        params.put("user_mobile", userRegModel.user_mobile);
        params.put("password", userRegModel.password);
        params.put("sms_code", userRegModel.sms_code);
        params.put("user_full_name", userRegModel.user_full_name);
        params.put("student_visitor_sex", userRegModel.student_visitor_sex);
        params.put("student_visitor_school", userRegModel.student_visitor_school);
        params.put("student_visitor_school_id", userRegModel.student_visitor_school_id);
        params.put("province_id", userRegModel.province_id);
        params.put("city_id", userRegModel.city_id);
        params.put("district_id", userRegModel.district_id);
        params.put("grade_id", userRegModel.grade_id);
        params.put("device_num", userRegModel.device_num);
        // Registration is a POST to the v2 base with path /user, while the profile read is a GET
        // to the v1 base at the same path.
        ApiHttpClient.post(API_V2 + "/user", params, handler);
    }

    public static void sendCode(String mobile_num, TextHttpResponseHandler handler)
    {
        // The number is a path segment on a GET.
        ApiHttpClient.get(API + "/user/send-code/" + mobile_num, handler);
    }

    public static void pubFeedback(long uid, String msg, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // The long uid is sent as user_id; the feedback text goes in the query string because this
        // is a GET.
        params.put("user_id", uid);
        params.put("content", msg);
        // This path adds /api/ after the base, so the URL contains both v1 and /api/.
        ApiHttpClient.get(API + "/api/user/pub_feedback", params, handler);
    }

    /**
     * 获取书籍
     * @param page
     * @param cat_id
     * @param pageSize
     * @param keyword
     * @param handler
     */
    public static void getBooksList(String page, String cat_id, int pageSize, String keyword,
                                    TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("cat_id", cat_id);
        // pageSize is sent as page_size, while page and cat_id are sent as the caller's strings.
        params.put("page_size", pageSize);
        params.put("keyword", keyword);
        ApiHttpClient.get(API + "/api/index/books_list", params, handler);
    }

    /**
     * 版本更新检测
     * @param handler
     */
    public static void checkUpdate(TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // The RequestParams is empty, so the GET carries no query string.
        ApiHttpClient.get(API + "/api/index/checkupdate", params, handler);
    }

    public static void get_parent_mobile(TextHttpResponseHandler handler)
    {
        // Bodyless GET on the v2 base that returns the bound parent number.
        ApiHttpClient.get(API_V2 + "/user/get-parent-mobile", handler);
    }

    public static void login(String user_login_name, String password, TextHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // Credentials go as form fields in a POST body rather than in the URL.
        params.put("user_login_name", user_login_name);
        params.put("password", password);
        ApiHttpClient.post(API + "/auth/login", params, handler);
    }
}
