/*
 * Part of the replacement for the app's backend, which can't be had (see Server). Accounts:
 * login, refresh, logout, campus switch, registration, password reset, mobile binding with SMS
 * codes, the profile and its edits, the avatar upload; and the reference data (divisions, grades,
 * dictionary, schools), the version check and feedback.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import stubserver.Json.Obj;

import static stubserver.Server.check;
import static stubserver.Server.fail;
import static stubserver.Server.reject;

/**
 * Keeps no state of its own: every handler reads and changes the Store given to the constructor,
 * and the handlers are reached only through the routes that register binds on a Server.
 */
final class AccountApi {

    private final Store db;

    AccountApi(Store db) {
        this.db = db;
    }

    /**
     * Handlers of the paths ending in * read that last segment as their first argument, through
     * r.arg(0) or r.args.get(0).
     */
    void register(Server s) {
        s.on("POST", "/v1/auth/login", this::login);
        s.on("POST", "/v1/auth/refresh", this::refresh);
        s.on("POST", "/v1/auth/logout", this::logout);
        s.on("POST", "/v1/auth/switch-campus/*", this::switchCampus);
        // Each purpose given to sendCode is the one the matching check later passes to
        // db.checkCode: register in registerUser, edit-check in checkOldMobile, and bind-student
        // and bind-parent in bindMobile.
        s.on("GET", "/v1/user/send-code/*", r -> sendCode(r, "register"));
        s.on("POST", "/v2/user", this::registerUser);
        s.on("POST", "/v1/auth/find-password-sms", this::findPasswordSms);
        s.on("POST", "/v1/auth/find-password", this::findPassword);
        s.on("GET", "/v1/user/get-edit-check-code/*", r -> sendCode(r, "edit-check"));
        s.on("POST", "/v1/user/edit-student-mobile-check-code", this::checkOldMobile);
        s.on("GET", "/v2/user/get-bind-student-mobile-code/*", r -> sendCode(r, "bind-student"));
        // The student route reads the mobile from user_mobile but stores it as bind_mobile, which
        // login accepts and userJson counts as validated; the parent route reads and stores
        // parent_mobile.
        s.on("POST", "/v2/user/bind-student-mobile", r -> bindMobile(r, "bind-student", "user_mobile", "bind_mobile"));
        s.on("GET", "/v2/user/get-bind-parent-mobile-code/*", r -> sendCode(r, "bind-parent"));
        s.on("POST", "/v2/user/bind-parent-mobile", r -> bindMobile(r, "bind-parent", "parent_mobile", "parent_mobile"));
        s.on("GET", "/v2/user/get-parent-mobile", r -> new Obj().with("parent_mobile", db.user(r).t("parent_mobile")));
        // Debug reads: the last code sent to a mobile (lastCode), and every feedback row the
        // feedback handler recorded.
        s.on("GET", "/debug/sms/*", this::lastCode);
        s.on("GET", "/debug/feedback", r -> db.feedback);

        // A one-element list holding the caller's account, built without a token, so it carries no
        // token field.
        s.on("GET", "/v1/user", r -> new ArrayList<>(List.of(userJson(db.user(r), null))));
        s.on("PUT", "/v1/user/edit-nickname", this::editNickname);
        s.on("PUT", "/v1/user/edit-sex", this::editSex);
        s.on("PUT", "/v1/user/edit-school", this::editSchool);
        s.on("PUT", "/v1/user/edit-grade", this::editGrade);
        s.on("POST", "/v1/user/edit-user-head", this::editHead);

        s.on("GET", "/v1/division", r -> new Obj().with("division", db.divisions));
        s.on("GET", "/v1/user/store-before", r -> new Obj().with("grade", db.grades));
        s.on("GET", "/v1/dictionary", this::dictionary);
        s.on("GET", "/v1/school", this::schools);
        // Both version-check paths answer with the same seeded app_upgrade value.
        s.on("GET", "/v1/init", r -> new Obj().with("app_upgrade", db.seed.i("app_upgrade")));
        s.on("GET", "/v1/api/index/checkupdate", r -> new Obj().with("app_upgrade", db.seed.i("app_upgrade")));
        s.on("GET", "/v1/api/user/pub_feedback", this::feedback);
        // Answers every request with an empty page: no rows, and null next and previous pages.
        s.on("GET", "/v1/api/index/books_list", r -> new Obj().with("code", 200).with("success", true).with("msg", "ok")
                .with("data", new Obj().with("rows", new ArrayList<>()).with("nextPage", null).with("prevPage", null)));
    }

    // ---- sessions ----

    private Object login(Server.Req r) {
        String name = r.str("user_login_name");
        String password = r.str("password");
        // Both field errors are collected before check(errors), so a request with neither name nor
        // password gets both messages together.
        Obj errors = new Obj();
        if (name.isEmpty()) {
            reject(errors, "user_login_name", "请输入用户名");
        }
        if (password.isEmpty()) {
            reject(errors, "password", "请输入密码");
        }
        check(errors);
        Obj user = db.account(name);
        // Login names are never all digits, so a number may also be a bound mobile.
        for (Obj u : db.users) {
            // The user == null test keeps the first user whose bind_mobile equals the all-digit
            // name, and it does nothing when the name already matched an account; user_mobile and
            // parent_mobile are not tried here.
            if (user == null && name.matches("\\d+") && name.equals(u.t("bind_mobile"))) {
                user = u;
            }
        }
        // An unknown name and a wrong password give the same 422 on the password field; the
        // password is hashed with the account's own salt and compared with the stored hash.
        if (user == null || !Store.hash(user.t("salt"), password).equals(user.t("password_hash"))) {
            throw fail(422, "password", "用户名或密码错误");
        }
        // Each login issues a new token; earlier tokens of the account are not revoked here.
        return new Obj().with("user", userJson(user, db.issueToken(user)));
    }

    private Object refresh(Server.Req r) {
        Obj user = db.user(r);
        // The reply is the new token alone, not a user as in login and switchCampus.
        db.revoke(r.token());
        return db.issueToken(user);
    }

    private Object logout(Server.Req r) {
        db.user(r);
        db.revoke(r.token());
        return new Obj().with("message", "已退出登录");
    }

    private Object switchCampus(Server.Req r) {
        Obj user = db.user(r);
        int id = r.arg(0);
        // A campus id of 0 is refused with 422, and an enrolment id the account does not own gives
        // 404.
        if (id == 0) {
            throw fail(422, "student_user_id", "请选择校区");
        }
        if (!db.ownsStudent(user, id)) {
            throw fail(404, "校区不存在");
        }
        // The chosen enrolment becomes the account's current one, and the old token is swapped for
        // a new one returned inside the user.
        user.put("current_student", id);
        db.revoke(r.token());
        return new Obj().with("user", userJson(user, db.issueToken(user)));
    }

    /** The app's User: the account with its region and school names, its enrolments and the token. */
    private Obj userJson(Obj u, Obj token) {
        // The current enrolment is matched by reference (s == current) below, which sets
        // is_current_login on it alone.
        Obj current = db.currentStudent(u);
        List<Obj> students = new ArrayList<>();
        for (Obj s : u.objs("students")) {
            students.add(studentJson(u, s, s == current));
        }
        String head = u.t("user_head");
        // mobile_validate follows bind_mobile alone: an empty bind_mobile gives "0" even when
        // user_mobile is set. Without a current enrolment, student_user_id is "0" and student_info
        // is null; user_head gets the media host prefix only when one is stored, else it stays
        // empty.
        boolean bound = !u.t("bind_mobile").isEmpty();
        Obj json = new Obj().with("user_id", u.s("user_id")).with("user_name", u.t("user_name"))
                .with("user_no", u.t("user_no")).with("user_full_name", u.t("user_full_name"))
                .with("nickname", u.t("nickname")).with("sex", u.s("sex"))
                .with("user_head", head.isEmpty() ? "" : "https://media.example/" + head)
                .with("user_mobile", u.t("user_mobile")).with("bind_mobile", u.t("bind_mobile"))
                .with("parent_mobile", u.t("parent_mobile")).with("user_email", u.t("user_email"))
                .with("user_status", "1").with("user_status_name", "正常")
                .with("mobile_validate", bound ? "1" : "0").with("mobile_validate_name", bound ? "已验证" : "未验证")
                .with("is_visitor", u.t("is_visitor")).with("grade_id", u.s("grade_id"))
                .with("province_id", u.s("province_id")).with("province_name", db.divisionName(u.i("province_id")))
                .with("city_id", u.s("city_id")).with("city_name", db.divisionName(u.i("city_id")))
                .with("district_id", u.s("district_id")).with("district_name", db.divisionName(u.i("district_id")))
                .with("school_id", u.s("school_id")).with("school_name", u.t("school_name"))
                .with("student_user_id", current == null ? "0" : current.s("student_user_id"))
                .with("student_info", current == null ? null : studentJson(u, current, true))
                .with("student_user_list", students).with("visitor_info", u.o("visitor_info"));
        // The token is added only when one was issued, so GET /v1/user returns no token field.
        if (token != null) {
            json.put("token", token);
        }
        return json;
    }

    private Obj studentJson(Obj u, Obj s, boolean current) {
        // Most enrolment fields come from the account (grade, school, sex, regions, user_no); only
        // campus, status, address and first sign date are the enrolment's own. A status value with
        // no row in statuses gives an empty status name, and student_user_id_card is always empty.
        Obj campus = Store.find(db.campuses, "campus_id", s.i("campus_id"));
        Obj status = Store.find(db.statuses, "value", s.i("student_status"));
        return new Obj().with("student_user_id", s.s("student_user_id")).with("user_id", u.s("user_id"))
                .with("company_id", campus.s("company_id")).with("campus_id", campus.s("campus_id"))
                .with("campus", new Obj().with("campus_id", campus.s("campus_id")).with("company_id", campus.s("company_id"))
                        .with("campus_name", campus.t("campus_name")))
                .with("student_status", s.s("student_status"))
                .with("student_status_name", status == null ? "" : status.t("name")).with("grade_id", u.s("grade_id"))
                .with("student_school", u.t("school_name")).with("student_school_id", u.s("school_id"))
                .with("student_address", s.t("student_address")).with("student_user_id_card", "")
                .with("student_user_full_name", u.t("user_full_name")).with("student_user_sex", u.s("sex"))
                .with("first_sign_date", s.t("first_sign_date")).with("province_id", u.s("province_id"))
                .with("city_id", u.s("city_id")).with("district_id", u.s("district_id"))
                .with("user_no", u.t("user_no")).with("is_current_login", current ? "1" : "0");
    }

    // ---- SMS codes, registration, passwords, mobiles ----

    /** Whether a user other than the given one has the mobile as its own or bound mobile. */
    private boolean mobileTaken(String mobile, Obj except) {
        // Compares user_mobile and bind_mobile but not parent_mobile; with except null every user
        // counts, as in registration.
        for (Obj u : db.users) {
            if (u != except && (mobile.equals(u.t("user_mobile")) || mobile.equals(u.t("bind_mobile")))) {
                return true;
            }
        }
        return false;
    }

    private Object sendCode(Server.Req r, String purpose) {
        // Register looks up no session; the other purposes resolve the caller with db.user(r)
        // before the mobile format is checked. After that, register refuses a mobile any account
        // uses, edit-check accepts only the caller's current bind_mobile, bind-student refuses a
        // mobile another account uses, and bind-parent is checked for format only.
        String mobile = r.args.get(0);
        Obj user = purpose.equals("register") ? null : db.user(r);
        if (!Store.isMobile(mobile)) {
            throw fail(422, "user_mobile", "手机号格式不正确");
        }
        if (purpose.equals("register") && mobileTaken(mobile, null)) {
            throw fail(422, "user_mobile", "该手机号已注册");
        }
        if (purpose.equals("edit-check") && !mobile.equals(user.t("bind_mobile"))) {
            throw fail(422, "user_mobile", "不是当前绑定的手机号");
        }
        if (purpose.equals("bind-student") && mobileTaken(mobile, user)) {
            throw fail(422, "user_mobile", "该手机号已被其他账号使用");
        }
        db.sendCode(purpose, mobile);
        return new Obj().with("message", "验证码已发送");
    }

    private Object lastCode(Server.Req r) {
        // lastCodes is keyed by the mobile alone; a mobile with no code gives 404.
        Obj last = db.lastCodes.get(r.args.get(0));
        if (last == null) {
            throw fail(404, "没有发给该手机号的验证码");
        }
        return last;
    }

    private Object registerUser(Server.Req r) {
        String name = r.str("user_login_name");
        String mobile = r.str("user_mobile");
        String password = r.str("password");
        String fullName = r.str("user_full_name");
        int sex = r.num("student_visitor_sex");
        Obj errors = new Obj();
        // Login names are 2 to 32 characters, without spaces and not all digits, so login's digit
        // fallback to bind_mobile never meets a real login name; each field reports only its first
        // failing rule.
        if (name.length() < 2 || name.length() > 32 || name.contains(" ")) {
            reject(errors, "user_login_name", "用户名为2-32个字符，不能有空格");
        } else if (name.matches("\\d+")) {
            reject(errors, "user_login_name", "用户名不能是纯数字");
        } else if (db.account(name) != null) {
            reject(errors, "user_login_name", "用户名已存在");
        }
        if (!Store.isMobile(mobile)) {
            reject(errors, "user_mobile", "手机号格式不正确");
        } else if (mobileTaken(mobile, null)) {
            reject(errors, "user_mobile", "该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 32) {
            reject(errors, "password", "密码为6-32个字符");
        }
        if (fullName.length() < 2 || fullName.length() > 32) {
            reject(errors, "user_full_name", "请输入2-32个字的真实姓名");
        }
        if (sex != 1 && sex != 2) {
            reject(errors, "student_visitor_sex", "请选择性别");
        }
        check(errors);
        // The SMS code is checked only after every field passes, so a bad field is reported ahead
        // of a wrong code.
        db.checkCode("register", mobile, r.str("sms_code"), "sms_code");

        int id = db.nextId();
        int schoolId = r.num("student_visitor_school_id");
        Obj school = Store.find(db.schools, "school_id", schoolId);
        // user_no is 2 followed by the id padded to seven digits: id 42 gives 20000042. With
        // mobile_type 2 the mobile goes to parent_mobile and bind_mobile stays empty; any other
        // value makes it the bound mobile too. An unknown school id is stored as 0, named by the
        // typed student_visitor_school.
        Obj user = new Obj().with("user_id", id).with("user_name", name).with("user_no", String.format("2%07d", id))
                .with("user_full_name", fullName).with("nickname", name).with("sex", sex).with("user_head", "")
                .with("user_mobile", mobile).with("bind_mobile", r.num("mobile_type") == 2 ? "" : mobile)
                .with("parent_mobile", r.num("mobile_type") == 2 ? mobile : "").with("user_email", "")
                .with("is_visitor", "1").with("grade_id", r.num("grade_id")).with("province_id", r.num("province_id"))
                .with("city_id", r.num("city_id")).with("district_id", r.num("district_id"))
                .with("school_id", school == null ? 0 : schoolId)
                .with("school_name", school == null ? r.str("student_visitor_school") : school.t("school_name"))
                .with("current_student", 0).with("students", new ArrayList<>())
                .with("device_num", r.str("device_num")).with("created_at", Store.now())
                .with("visitor_info", new Obj().with("student_visitor_sex", String.valueOf(sex))
                        .with("student_visitor_school", r.str("student_visitor_school"))
                        .with("student_visitor_school_id", String.valueOf(schoolId)));
        // The new account is a visitor with no enrolments and current_student 0.
        db.setPassword(user, password);
        db.users.add(user);
        // Photo searches made as a guest on this device become the new account's.
        for (Obj c : db.collects) {
            // An empty device_num matches no rows, so guest searches move only when the request
            // names a device.
            if (c.i("user_id") == 0 && !r.str("device_num").isEmpty() && c.t("device_num").equals(r.str("device_num"))) {
                c.put("user_id", id);
            }
        }
        // Only the id and user_no come back, with no token; a session needs a separate login.
        return new Obj().with("user_id", id).with("user_no", user.t("user_no"));
    }

    /** The account named by user_name (login name or user_no) that has user_mobile among its mobiles. */
    private Obj accountWithMobile(Server.Req r) {
        Obj user = db.account(r.str("user_name"));
        if (user == null) {
            throw fail(422, "user_name", "用户不存在");
        }
        String mobile = r.str("user_mobile");
        // The mobile may be the account's own, bound or parent mobile. Registration stores an
        // empty parent_mobile or bind_mobile, so without the isEmpty test an empty user_mobile
        // would match those.
        if (mobile.isEmpty() || !(mobile.equals(user.t("user_mobile")) || mobile.equals(user.t("bind_mobile"))
                || mobile.equals(user.t("parent_mobile")))) {
            throw fail(422, "user_mobile", "手机号与账号不匹配");
        }
        return user;
    }

    private Object findPasswordSms(Server.Req r) {
        // The find-password code is sent only after the account and mobile match.
        accountWithMobile(r);
        db.sendCode("find-password", r.str("user_mobile"));
        return new Obj().with("message", "验证码已发送");
    }

    private Object findPassword(Server.Req r) {
        Obj user = accountWithMobile(r);
        String password = r.str("password");
        if (password.length() < 6 || password.length() > 32) {
            throw fail(422, "password", "密码为6-32个字符");
        }
        // Checks run in this order: account and mobile, password length, then the code; the
        // password is set only when all pass.
        db.checkCode("find-password", r.str("user_mobile"), r.str("verify_code"), "verify_code");
        db.setPassword(user, password);
        // Other sessions end; the one changing its password from Settings (ResetPwdActivity) goes on.
        db.revokeAll(user, db.session(r) == user ? r.token() : null);
        return new Obj().with("message", "密码修改成功");
    }

    private Object checkOldMobile(Server.Req r) {
        db.user(r);
        // Only confirms the code sent to the current bind_mobile; the account is not changed here,
        // and the new mobile is bound later through the bind-student routes.
        db.checkCode("edit-check", r.str("user_mobile"), r.str("sms_code"), "sms_code");
        return new Obj().with("message", "验证成功");
    }

    private Object bindMobile(Server.Req r, String purpose, String param, String field) {
        Obj user = db.user(r);
        String mobile = r.str(param);
        if (!Store.isMobile(mobile)) {
            throw fail(422, param, "手机号格式不正确");
        }
        // No other-account test is made here; for the student route it is made when the code is
        // sent (sendCode). The mobile is echoed back under the same name it is stored under.
        db.checkCode(purpose, mobile, r.str("sms_code"), "sms_code");
        user.put(field, mobile);
        return new Obj().with("message", "绑定成功").with(field, mobile);
    }

    // ---- profile ----

    private Object editNickname(Server.Req r) {
        Obj user = db.user(r);
        String nickname = r.str("nickname");
        // Nicknames are 1 to 32 characters; editSex below takes only 1 or 2, the same rule as
        // registration.
        if (nickname.isEmpty() || nickname.length() > 32) {
            throw fail(422, "nickname", "昵称为1-32个字符");
        }
        user.put("nickname", nickname);
        return new Obj().with("message", "修改成功");
    }

    private Object editSex(Server.Req r) {
        Obj user = db.user(r);
        int sex = r.num("sex");
        if (sex != 1 && sex != 2) {
            throw fail(422, "sex", "请选择性别");
        }
        user.put("sex", sex);
        return new Obj().with("message", "修改成功");
    }

    private Object editSchool(Server.Req r) {
        Obj user = db.user(r);
        int province = r.num("province_id");
        int city = r.num("city_id");
        int district = r.num("district_id");
        Obj p = Store.find(db.divisions, "division_id", province);
        // The division tree is walked province, city, district through each division's son list,
        // so a city that belongs to another province is not found and is refused.
        Obj c = p == null ? null : Store.find(p.objs("son"), "division_id", city);
        // A city without districts is sent with district 0.
        boolean districtOk = c != null && (district == 0 ? c.objs("son").isEmpty()
                : Store.find(c.objs("son"), "division_id", district) != null);
        // For example, district 0 passes for a city whose son list is empty and fails for a city
        // that has districts.
        if (!districtOk) {
            throw fail(422, "district_id", "请选择所在地区");
        }
        Obj school = Store.find(db.schools, "school_id", r.num("school_id"));
        // The school must lie in the chosen city and district; its province is not compared, since
        // the city was already found under the chosen province.
        if (school == null || school.i("city_id") != city || school.i("district_id") != district) {
            throw fail(422, "school_id", "请选择该地区的学校");
        }
        // Regions, school id and school name are written together, only after every check has
        // passed.
        user.with("province_id", province).with("city_id", city).with("district_id", district)
                .with("school_id", school.i("school_id")).with("school_name", school.t("school_name"));
        return new Obj().with("message", "修改成功");
    }

    private Object editGrade(Server.Req r) {
        Obj user = db.user(r);
        int grade = r.num("grade_id");
        // Only a grade_id listed in db.grades is accepted.
        if (Store.find(db.grades, "grade_id", grade) == null) {
            throw fail(422, "grade_id", "请选择年级");
        }
        user.put("grade_id", grade);
        return new Obj().with("message", "修改成功");
    }

    private Object editHead(Server.Req r) throws Exception {
        Obj user = db.user(r);
        Server.Upload head = r.files.get("user_head");
        // A missing or empty user_head upload gives 400, not the 422 the other field errors here
        // use.
        if (head == null || head.data.length == 0) {
            throw fail(400, "user_head", "请选择头像图片");
        }
        String old = user.t("user_head");
        // The new avatar is saved under the user's id before the old file is deleted, so a save
        // that throws leaves the old avatar in place.
        user.put("user_head", db.save("avatar/" + user.i("user_id"), head));
        db.delete(old);
        // The returned user_head has the same media host prefix that userJson puts on it.
        return new Obj().with("message", "修改成功").with("user_head", "https://media.example/" + user.t("user_head"));
    }

    // ---- reference data, feedback ----

    private Object dictionary(Server.Req r) {
        List<Obj> subjects = new ArrayList<>();
        for (Obj s : db.subjects) {
            // Subjects become name and value pairs with the id as a string; statuses go out as
            // stored.
            subjects.add(new Obj().with("name", s.t("subject_full_name")).with("value", s.s("subject_id")));
        }
        return new Obj().with("status", db.statuses).with("subject_id", subjects);
    }

    private Object schools(Server.Req r) {
        List<Obj> out = new ArrayList<>();
        for (Obj s : db.schools) {
            // A filter of 0 is ignored: with no region every school is returned, and with only
            // city_id set, every school of that city.
            if (matches(s, "province_id", r.num("province_id")) && matches(s, "city_id", r.num("city_id"))
                    && matches(s, "district_id", r.num("district_id"))) {
                out.add(new Obj().with("school_id", s.s("school_id")).with("school_name", s.t("school_name")));
            }
        }
        return out;
    }

    /** A filter value of 0 matches anything. */
    private static boolean matches(Obj row, String key, int value) {
        return value == 0 || row.i(key) == value;
    }

    private Object feedback(Server.Req r) {
        String content = r.str("content");
        if (content.isEmpty()) {
            throw fail(422, "content", "请输入反馈内容");
        }
        Obj user = db.session(r);
        // A logged-in sender's id comes from the session; without one, the user_id parameter is
        // taken as given. feedback_id shares the nextId counter with new account ids.
        Obj row = new Obj().with("feedback_id", db.nextId()).with("user_id", user == null ? r.num("user_id") : user.i("user_id"))
                .with("content", content).with("created_at", Store.now());
        db.feedback.add(row);
        // Each row is kept in db.feedback, which /debug/feedback returns, and is also written to
        // the server log.
        Server.log("FEEDBACK " + Json.write(row));
        // The same envelope as books_list: code 200, success true, and the receipt text with the
        // feedback id as data.
        return new Obj().with("code", 200).with("success", true).with("msg", "ok")
                .with("data", "反馈已收到（编号" + row.i("feedback_id") + "）");
    }
}
