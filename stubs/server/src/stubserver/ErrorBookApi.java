/*
 * Part of the replacement for the app's backend, which can't be had (see Server). Wrong
 * questions: photo search (the uploaded photo as a collect record, a text search over the
 * question bank, binding and collecting), the practice errors that graded exercises leave, and
 * the error book (groups, entries with their question and answer photos, proficiency) with the
 * .docx exports of both.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Json.Obj;

import static stubserver.Server.fail;

final class ErrorBookApi {

    private static final String[] PROFICIENCY = {"", "不懂", "略懂", "基本懂", "完全懂"};
    /** Per image kind: the list in the entry, its id field, its processed and its original image field. */
    private static final String[][] KINDS = {
            {"content", "error_question_book_content_id", "error_question_book_content_img", "error_question_book_original_img"},
            {"answer", "error_question_book_answer_id", "error_question_book_answer_img", "error_question_book_answer_original_img"}};
    private static final Pattern IMAGE_PART = Pattern.compile("error_question_book_(content|answer)_img\\[(\\d+)]\\[(\\w+)]");
    private static final Pattern WORD = Pattern.compile("[a-z0-9]+|[\\u4e00-\\u9fff]+");

    private final Store db;

    ErrorBookApi(Store db) {
        this.db = db;
    }

    void register(Server s) {
        s.on("POST", "/v1/ai-search/upload-question-collect-img", this::upload);
        s.on("POST", "/v1/ai-search/search-question", this::search);
        s.on("POST", "/v1/ai-search/img_question_bind", this::bind);
        s.on("PUT", "/v1/ai-search/collect", this::collect);
        s.on("GET", "/v1/error-question/record", this::record);
        s.on("GET", "/v1/error-question/record-list", this::records);
        s.on("GET", "/v1/error-question/error-num-subject", this::subjectCounts);
        s.on("GET", "/v1/error-question/practice", this::practice);
        s.on("POST", "/v1/error-question/down-load", this::practiceDocx);
        s.on("GET", "/v1/error-book/subject", this::subjectCounts);
        s.on("GET", "/v1/error-book/error-question-group", this::groups);
        s.on("POST", "/v1/error-book/store-error-group", this::addGroup);
        s.on("GET", "/v1/error-book", this::books);
        s.on("POST", "/v1/error-book", this::create);
        s.on("POST", "/v1/error-book/update", this::update);
        s.on("GET", "/v1/error-book/*", this::book);
        s.on("DELETE", "/v1/error-book/destroy_content_img/*", r -> deleteImage(r, KINDS[0]));
        s.on("DELETE", "/v1/error-book/destroy_answer_img/*", r -> deleteImage(r, KINDS[1]));
        s.on("POST", "/v1/error-book/down-load", this::bookDocx);
    }

    // ---- photo search ----

    /** A guest's record (user 0) is matched by device, unless no device is sent; a user's by user. */
    private static void checkOwner(Obj record, Obj user, String device) {
        boolean mine = record.i("user_id") > 0 ? user != null && user.i("user_id") == record.i("user_id")
                : device == null || device.equals(record.t("device_num"));
        if (!mine) {
            throw fail(403, "不能操作别人的记录");
        }
    }

    private Object upload(Server.Req r) throws Exception {
        Obj user = db.session(r);
        Server.Upload img = r.files.get("error_question_collect_img");
        if (img == null || img.data.length == 0) {
            throw fail(400, "error_question_collect_img", "请上传题目图片");
        }
        Obj subject = db.subject(r.num("subject_id"));
        if (subject == null) {
            throw fail(400, "subject_id", "请选择上传科目");
        }
        Obj student = user == null ? null : db.currentStudent(user);
        Obj campus = student == null ? null : Store.find(db.campuses, "campus_id", student.i("campus_id"));
        int id = db.nextId();
        Obj record = new Obj().with("error_question_collect_id", id).with("user_id", user == null ? 0 : user.i("user_id"))
                .with("device_num", r.str("device_num")).with("subject_id", subject.i("subject_id"))
                .with("company_id", campus == null ? 0 : campus.i("company_id")).with("campus_id", campus == null ? 0 : campus.i("campus_id"))
                .with("error_question_collect_img", db.save("collect/" + id, img)).with("is_collect", 2)
                .with("collect_time", Store.now()).with("question_ids", new ArrayList<>());
        db.collects.add(record);
        return recordJson(record);
    }

    /** A collect record as the app's ErrorQuestion, with its first bound question's text. */
    private Obj recordJson(Obj c) {
        Obj json = c.copy("user_id", "device_num", "question_ids")
                .with("error_question_collect_id", c.s("error_question_collect_id"))
                .with("q_count", String.valueOf(c.list("question_ids").size()));
        if (!c.list("question_ids").isEmpty()) {
            Obj q = db.questionJson(db.question(Json.toInt(c.list("question_ids").get(0))));
            Obj small = q.objs("question_small").get(0);
            List<String> names = new ArrayList<>();
            for (Obj k : small.objs("knowledge")) {
                names.add(k.t("knowledge_name"));
            }
            json.with("question_id", q.s("question_id")).with("knowledge_name", String.join("，", names))
                    .with("question_small_content", small.t("question_small_content"))
                    .with("question_analysis", q.t("question_analysis")).with("options", small.objs("option"));
        }
        return json;
    }

    /** SearchQuestionResult: the record's id, image and collect state with the questions. */
    private Obj searchResult(Obj record, List<Obj> questions) {
        List<Obj> out = new ArrayList<>();
        for (Obj q : questions) {
            out.add(db.questionJson(q));
        }
        return new Obj().with("error_question_collect_id", record == null ? 0 : record.i("error_question_collect_id"))
                .with("error_question_collect_img", record == null ? "" : record.t("error_question_collect_img"))
                .with("is_collect", record == null ? 2 : record.i("is_collect")).with("question", out);
    }

    /** Words (latin, digits) and character pairs (Chinese) of a text; single letters are left out. */
    static Set<String> terms(String html) {
        Set<String> out = new HashSet<>();
        Matcher m = WORD.matcher(Store.plain(html).toLowerCase());
        while (m.find()) {
            String w = m.group();
            if (w.charAt(0) < 128) {
                if (w.length() > 1 || Character.isDigit(w.charAt(0))) {
                    out.add(w);
                }
            } else if (w.length() == 1) {
                out.add(w);
            } else {
                for (int i = 0; i + 1 < w.length(); i++) {
                    out.add(w.substring(i, i + 2));
                }
            }
        }
        return out;
    }

    /**
     * Questions of the bank whose text (stem, small questions, options) is like the recognized
     * text: terms in common / sqrt(terms of each); at most 5, each at least 0.3 and 3/4 of the best.
     */
    private Object search(Server.Req r) {
        Obj user = db.session(r);
        Set<String> query = terms(r.str("question_content"));
        List<Obj> scored = new ArrayList<>();
        for (Obj q : db.questions) {
            StringBuilder text = new StringBuilder(q.t("question_content"));
            for (Obj s : q.objs("smalls")) {
                text.append(' ').append(s.t("question_small_content"));
                for (Object option : s.list("options")) {
                    text.append(' ').append(option);
                }
            }
            Set<String> doc = terms(text.toString());
            long common = doc.stream().filter(query::contains).count();
            if (common > 0) {
                scored.add(new Obj().with("question", q).with("score", common / Math.sqrt((double) query.size() * doc.size())));
            }
        }
        scored.sort(Comparator.comparingDouble((Obj o) -> o.d("score")).reversed());
        List<Obj> found = new ArrayList<>();
        for (Obj s : scored) {
            if (found.size() < 5 && s.d("score") >= 0.3 && s.d("score") >= 0.75 * scored.get(0).d("score")) {
                found.add(s.o("question"));
            }
        }
        // The caller's latest photo, which the app uploads just before it searches.
        Obj latest = null;
        for (Obj c : db.collects) {
            if (user != null ? c.i("user_id") == user.i("user_id")
                    : c.i("user_id") == 0 && !r.str("device_num").isEmpty() && c.t("device_num").equals(r.str("device_num"))) {
                latest = c;
            }
        }
        Server.log("SEARCH " + query.size() + " terms -> " + found.size() + " questions");
        return searchResult(latest, found);
    }

    private Object bind(Server.Req r) {
        Obj body = r.body();
        Obj record = Store.need(db.collects, "error_question_collect_id", body.i("error_question_collect_id"), "记录不存在");
        checkOwner(record, db.session(r), body.t("device_num"));
        List<Object> ids = new ArrayList<>();
        for (String id : r.list("question_id")) {
            if (db.question(Json.toInt(id)) == null) {
                throw fail(422, "question_id", "题目不存在");
            }
            ids.add(Json.toInt(id));
        }
        record.put("question_ids", ids);
        return new Obj().with("message", "绑定成功").with("q_count", ids.size());
    }

    private Object collect(Server.Req r) {
        int isCollect = r.num("is_collect");
        if (isCollect != 1 && isCollect != 2) {
            throw fail(422, "is_collect", "参数错误");
        }
        Obj record = Store.need(db.collects, "error_question_collect_id", r.num("error_question_collect_id"), "记录不存在");
        checkOwner(record, db.session(r), null);
        record.put("is_collect", isCollect);
        return new Obj().with("message", "操作成功").with("is_collect", isCollect);
    }

    /** One record with its bound questions; exactly [] when there is none. */
    private Object record(Server.Req r) {
        Obj record = Store.find(db.collects, "error_question_collect_id", r.num("error_question_collect_id"));
        if (record == null) {
            return new ArrayList<>();
        }
        checkOwner(record, db.session(r), r.param("device_num"));
        List<Obj> questions = new ArrayList<>();
        for (Object id : record.list("question_ids")) {
            questions.add(db.question(Json.toInt(id)));
        }
        return searchResult(record, questions);
    }

    /** The caller's (else the device's) records, newest first, by subject, date and collect state. */
    private Object records(Server.Req r) {
        Obj user = db.session(r);
        String device = r.str("device_num");
        List<Obj> rows = new ArrayList<>();
        for (Obj c : db.collects) {
            boolean mine = user != null ? c.i("user_id") == user.i("user_id")
                    : c.i("user_id") == 0 && !device.isEmpty() && device.equals(c.t("device_num"));
            if (mine && (r.num("subject_id") == 0 || c.i("subject_id") == r.num("subject_id"))
                    && (r.num("is_collect") == 0 || c.i("is_collect") == r.num("is_collect"))
                    && Store.inRange(c.t("collect_time"), r.str("start_time"), r.str("end_time"))) {
                rows.add(0, recordJson(c));
            }
        }
        return Store.page(rows, r.page());
    }

    // ---- practice errors ----

    /** The 12 parent subjects with the user's error-book entries and practice errors in each. */
    private Object subjectCounts(Server.Req r) {
        Obj user = db.user(r);
        List<Obj> out = new ArrayList<>();
        for (Obj p : db.parents) {
            int books = 0;
            int errors = 0;
            for (Obj b : db.books) {
                books += b.i("user_id") == user.i("user_id") && b.i("subject_parent_id") == p.i("subject_parent_id") ? 1 : 0;
            }
            for (Obj e : db.practiceErrors) {
                errors += e.i("user_id") == user.i("user_id") && e.i("subject_parent_id") == p.i("subject_parent_id") ? 1 : 0;
            }
            out.add(p.copy().with("error_question_book_count", books).with("error_question_collect_count", errors));
        }
        return out;
    }

    private Obj practiceJson(Obj e) {
        Obj both = db.small(e.i("question_small_id"));
        Obj q = both.o("question");
        Obj small = both.o("small");
        return e.copy("subject_parent_id").with("question_content", q.t("question_content"))
                .with("question_analysis", q.t("question_analysis")).with("question_type_id", q.i("question_type_id"))
                .with("question_category_id", db.questionType(q.i("question_type_id")).i("question_type_category_id"))
                .with("question_difficulty_id", q.i("question_difficulty_id")).with("question_status", 1)
                .with("created_at", e.t("collect_time")).with("updated_at", e.t("collect_time"))
                .with("question_small", List.of(new Obj().with("question_small_id", small.s("question_small_id"))
                        .with("question_small_content", Store.smallContent(q, small)).with("option", Store.options(small, true))));
    }

    /** The user's practice errors of a parent subject (0 = all) in [start_time, end_time), newest first. */
    private Object practice(Server.Req r) {
        Obj user = db.user(r);
        List<Obj> rows = new ArrayList<>();
        for (Obj e : db.practiceErrors) {
            if (e.i("user_id") == user.i("user_id") && (r.num("subject_id") == 0 || e.i("subject_parent_id") == r.num("subject_id"))
                    && Store.inRange(e.t("collect_time"), r.str("start_time"), r.str("end_time"))) {
                rows.add(0, practiceJson(e));
            }
        }
        return Store.page(rows, r.page());
    }

    /** The rows with the ids, each the user's, ordered by the time under timeKey ("asc"/"desc"). */
    private static List<Obj> chosen(Obj user, List<Obj> table, String idKey, List<String> ids, String timeKey, String order) {
        if (ids.isEmpty()) {
            throw fail(422, "请选择要打印的错题");
        }
        List<Obj> rows = new ArrayList<>();
        for (String id : ids) {
            Obj row = Store.need(table, idKey, Json.toInt(id), "错题不存在: " + id);
            if (row.i("user_id") != user.i("user_id")) {
                throw fail(403, "不能打印别人的错题");
            }
            rows.add(row);
        }
        Comparator<Obj> byTime = Comparator.comparing((Obj o) -> o.t(timeKey)).thenComparingInt(o -> o.i(idKey));
        rows.sort("desc".equals(order) ? byTime.reversed() : byTime);
        return rows;
    }

    /** Whether any of the flags is "1"; 422 otherwise. */
    private static void needFlag(Obj body, String... flags) {
        for (String f : flags) {
            if (body.t(f).equals("1")) {
                return;
            }
        }
        throw fail(422, "请选择打印内容");
    }

    private Object practiceDocx(Server.Req r) throws Exception {
        Obj user = db.user(r);
        Obj body = r.body();
        needFlag(body, "question", "answer", "analysis", "remark", "think");
        List<Obj> rows = chosen(user, db.practiceErrors, "exercise_error_question_collect_id", r.list("questions"),
                "collect_time", body.t("order"));
        List<String> lines = new ArrayList<>();
        lines.add("# 练习错题");
        int n = 0;
        for (Obj e : rows) {
            Obj both = db.small(e.i("question_small_id"));
            Obj small = both.o("small");
            lines.add("# 第" + ++n + "题  " + db.subject(e.i("subject_id")).t("subject_full_name") + "  "
                    + e.t("collect_time").substring(0, 10));
            if (body.t("question").equals("1")) {
                lines.add(Store.plain(Store.smallContent(both.o("question"), small)));
                for (Obj o : Store.options(small, false)) {
                    lines.add(o.t("option_name") + ". " + Store.plain(o.t("option_content")));
                }
            }
            if (body.t("answer").equals("1")) {
                lines.add("答案：" + small.t("answer"));
            }
            if (body.t("analysis").equals("1")) {
                lines.add("解析：" + Store.plain(both.o("question").t("question_analysis")));
            }
            addBlanks(body, lines);
        }
        return new Server.Reply(200, Docx.TYPE, Docx.build(lines), "question_01.docx");
    }

    /** 备注 and 反思: a heading with blank lines to write in. */
    private static void addBlanks(Obj body, List<String> lines) {
        if (body.t("remark").equals("1")) {
            lines.addAll(List.of("备注：", ""));
        }
        if (body.t("think").equals("1")) {
            lines.addAll(List.of("反思：", "", ""));
        }
        lines.add("");
    }

    // ---- error book ----

    private Obj parent(int subjectParentId, int status) {
        Obj p = Store.find(db.parents, "subject_parent_id", subjectParentId);
        if (p == null) {
            throw fail(status, "subject_parent_id", "请选择科目");
        }
        return p;
    }

    /** The user's groups of a parent subject; a default group is made on first use. */
    private List<Obj> groupsOf(Obj user, int subjectParentId) {
        List<Obj> out = new ArrayList<>();
        for (Obj g : db.groups) {
            if (g.i("user_id") == user.i("user_id") && g.i("subject_parent_id") == subjectParentId) {
                out.add(g);
            }
        }
        if (out.isEmpty()) {
            Obj g = new Obj().with("error_question_book_group_id", db.nextId()).with("user_id", user.i("user_id"))
                    .with("subject_parent_id", subjectParentId).with("error_question_book_group_name", "默认错题本");
            db.groups.add(g);
            out.add(g);
        }
        return out;
    }

    /** The user's group of that subject; 0 is the default group. */
    private Obj group(Obj user, int subjectParentId, int groupId) {
        if (groupId == 0) {
            return groupsOf(user, subjectParentId).get(0);
        }
        Obj g = Store.find(db.groups, "error_question_book_group_id", groupId);
        if (g == null || g.i("user_id") != user.i("user_id") || g.i("subject_parent_id") != subjectParentId) {
            throw fail(400, "error_question_book_group_id", "分组不存在");
        }
        return g;
    }

    private Object groups(Server.Req r) {
        Obj user = db.user(r);
        int sp = parent(r.num("equal[subject_parent_id]"), 422).i("subject_parent_id");
        List<Obj> out = new ArrayList<>();
        for (Obj g : groupsOf(user, sp)) {
            out.add(g.copy("user_id"));
        }
        return out;
    }

    private Object addGroup(Server.Req r) {
        Obj user = db.user(r);
        String name = r.str("error_question_book_group_name");
        int sp = parent(r.num("subject_parent_id"), 422).i("subject_parent_id");
        if (name.isEmpty() || name.length() > 20) {
            throw fail(422, "error_question_book_group_name", "分组名称为1-20个字");
        }
        for (Obj g : groupsOf(user, sp)) {
            if (g.t("error_question_book_group_name").equals(name)) {
                throw fail(422, "error_question_book_group_name", "分组已存在");
            }
        }
        Obj g = new Obj().with("error_question_book_group_id", db.nextId()).with("user_id", user.i("user_id"))
                .with("subject_parent_id", sp).with("error_question_book_group_name", name);
        db.groups.add(g);
        return g.copy("user_id");
    }

    private Obj bookJson(Obj b) {
        Obj g = Store.find(db.groups, "error_question_book_group_id", b.i("error_question_book_group_id"));
        return b.copy().with("group", g == null ? null : g.copy("user_id", "subject_parent_id"));
    }

    private Obj ownBook(Obj user, int id) {
        Obj b = Store.need(db.books, "error_question_book_id", id, "错题不存在");
        if (b.i("user_id") != user.i("user_id")) {
            throw fail(403, "不能查看别人的错题");
        }
        return b;
    }

    /** The user's entries by parent subject, date, groups and proficiencies, newest first (error_list.html). */
    private Object books(Server.Req r) {
        Obj user = db.user(r);
        List<String> groupIds = r.list("group_id");
        List<String> levels = r.list("proficiency");
        List<Obj> rows = new ArrayList<>();
        for (Obj b : db.books) {
            if (b.i("user_id") == user.i("user_id")
                    && (r.num("subject_parent_id") == 0 || b.i("subject_parent_id") == r.num("subject_parent_id"))
                    && Store.inRange(b.t("created_at"), r.str("start_time"), r.str("end_time"))
                    && (groupIds.isEmpty() || groupIds.contains(b.s("error_question_book_group_id")))
                    && (levels.isEmpty() || levels.contains(b.s("error_question_book_proficiency")))) {
                rows.add(0, bookJson(b));
            }
        }
        return Store.page(rows, r.page());
    }

    private Object book(Server.Req r) {
        return bookJson(ownBook(db.user(r), r.arg(0)));
    }

    private static int proficiency(Server.Req r) {
        int p = r.num("error_question_book_proficiency");
        if (p < 1 || p > 4) {
            throw fail(400, "error_question_book_proficiency", "请选择掌握程度");
        }
        return p;
    }

    /** A new entry from the multipart form of WrongCollectActivity (at least one question photo). */
    private Object create(Server.Req r) throws Exception {
        Obj user = db.user(r);
        int sp = parent(r.num("subject_parent_id"), 400).i("subject_parent_id");
        Obj b = new Obj().with("error_question_book_id", db.nextId()).with("user_id", user.i("user_id"))
                .with("subject_parent_id", sp).with("error_question_book_proficiency", proficiency(r))
                .with("error_question_book_group_id", group(user, sp, r.num("error_question_book_group_id")).i("error_question_book_group_id"))
                .with("created_at", Store.now()).with("content", new ArrayList<>()).with("answer", new ArrayList<>());
        if (r.files.keySet().stream().noneMatch(k -> k.startsWith("error_question_book_content_img["))) {
            throw fail(400, "error_question_book_content_img", "请上传错题图片");
        }
        saveImages(r, b);
        db.books.add(b);
        return bookJson(b);
    }

    /** Changes what is sent (multipart or urlencoded): proficiency, subject, group, photos. */
    private Object update(Server.Req r) throws Exception {
        Obj user = db.user(r);
        Obj b = ownBook(user, r.num("error_question_book_id"));
        if (r.param("error_question_book_proficiency") != null) {
            b.put("error_question_book_proficiency", proficiency(r));
        }
        if (r.param("subject_parent_id") != null || r.param("error_question_book_group_id") != null) {
            int sp = r.param("subject_parent_id") != null ? parent(r.num("subject_parent_id"), 400).i("subject_parent_id")
                    : b.i("subject_parent_id");
            // A group of another subject falls back to the default group of the new subject.
            int groupId = r.param("error_question_book_group_id") != null ? r.num("error_question_book_group_id")
                    : sp == b.i("subject_parent_id") ? b.i("error_question_book_group_id") : 0;
            b.with("error_question_book_group_id", group(user, sp, groupId).i("error_question_book_group_id"))
                    .with("subject_parent_id", sp);
        }
        saveImages(r, b);
        return bookJson(b);
    }

    /**
     * The photo parts error_question_book_{content|answer}_img[i][processing|original], with
     * [i][error_question_book_{content|answer}_id] naming an existing photo to replace; an index
     * without an id adds a photo.
     */
    private void saveImages(Server.Req r, Obj book) throws Exception {
        Map<String, TreeMap<Integer, Obj>> parts = Map.of("content", new TreeMap<>(), "answer", new TreeMap<>());
        List<String> keys = new ArrayList<>(r.files.keySet());
        keys.addAll(r.form.keySet());
        for (String key : keys) {
            Matcher m = IMAGE_PART.matcher(key);
            if (m.matches() && (r.files.containsKey(key) || m.group(3).endsWith("_id"))) {
                Object value = r.files.containsKey(key) ? r.files.get(key) : (Object) r.num(key);
                parts.get(m.group(1)).computeIfAbsent(Integer.parseInt(m.group(2)), i -> new Obj()).put(m.group(3), value);
            }
        }
        String dir = "error-book/" + book.i("user_id") + "/" + book.i("error_question_book_id");
        for (String[] kind : KINDS) {
            List<Obj> rows = book.objs(kind[0]);
            for (Obj part : parts.get(kind[0]).values()) {
                Server.Upload processing = (Server.Upload) part.get("processing");
                Server.Upload original = (Server.Upload) part.get("original");
                Obj row;
                if (part.i(kind[1]) > 0) {
                    row = Store.need(rows, kind[1], part.i(kind[1]), "图片不存在");
                } else if (processing != null || original != null) {
                    row = new Obj().with(kind[1], db.nextId()).with("error_question_book_id", book.i("error_question_book_id"))
                            .with(kind[2], "").with(kind[3], "");
                    if (kind[0].equals("answer")) {
                        row.put("error_question_book_answer_text", "");
                    }
                    rows.add(row);
                } else {
                    continue;
                }
                if (processing != null) {
                    db.delete(row.t(kind[2]));
                    row.put(kind[2], db.save(dir, processing));
                }
                if (original != null) {
                    db.delete(row.t(kind[3]));
                    row.put(kind[3], db.save(dir, original));
                }
                if (row.t(kind[2]).isEmpty()) {
                    row.put(kind[2], row.t(kind[3]));
                }
            }
        }
    }

    private Object deleteImage(Server.Req r, String[] kind) throws Exception {
        Obj user = db.user(r);
        for (Obj b : db.books) {
            Obj row = Store.find(b.objs(kind[0]), kind[1], r.arg(0));
            if (row == null) {
                continue;
            }
            ownBook(user, b.i("error_question_book_id"));
            if (kind[0].equals("content") && b.objs("content").size() == 1) {
                throw fail(422, "至少保留一张错题图片");
            }
            b.objs(kind[0]).remove(row);
            db.delete(row.t(kind[2]));
            db.delete(row.t(kind[3]));
            return new Obj().with("message", "删除成功");
        }
        throw fail(404, "图片不存在");
    }

    private Object bookDocx(Server.Req r) throws Exception {
        Obj user = db.user(r);
        Obj body = r.body();
        needFlag(body, "question", "answer", "tag", "original", "remark", "think");
        List<Obj> rows = chosen(user, db.books, "error_question_book_id", r.list("error_question_book_ids"),
                "created_at", body.t("order"));
        List<String> lines = new ArrayList<>();
        lines.add("# 错题本");
        int n = 0;
        for (Obj b : rows) {
            lines.add("# 错题" + ++n + "  " + db.parentName(b.i("subject_parent_id")) + "  " + b.t("created_at").substring(0, 10));
            if (body.t("tag").equals("1")) {
                Obj g = bookJson(b).o("group");
                lines.add("标签：" + (g == null ? "" : g.t("error_question_book_group_name") + " · ")
                        + PROFICIENCY[b.i("error_question_book_proficiency")]);
            }
            if (body.t("question").equals("1")) {
                addImages(lines, "题目", b.objs("content"), KINDS[0][2]);
            }
            if (body.t("answer").equals("1")) {
                for (Obj a : b.objs("answer")) {
                    if (!a.t("error_question_book_answer_text").isEmpty()) {
                        lines.add("答案：" + a.t("error_question_book_answer_text"));
                    }
                }
                addImages(lines, "答案", b.objs("answer"), KINDS[1][2]);
            }
            if (body.t("original").equals("1")) {
                addImages(lines, "原题", b.objs("content"), KINDS[0][3]);
            }
            addBlanks(body, lines);
        }
        return new Server.Reply(200, Docx.TYPE, Docx.build(lines), "eror_01.docx");
    }

    /** One line per photo: "题目图片1：<path>". */
    private static void addImages(List<String> lines, String label, List<Obj> rows, String key) {
        int i = 0;
        for (Obj row : rows) {
            if (!row.t(key).isEmpty()) {
                lines.add(label + "图片" + ++i + "：" + row.t(key));
            }
        }
    }
}
