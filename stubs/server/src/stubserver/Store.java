/*
 * Part of the replacement for the app's backend, which can't be had (see Server). Everything the
 * server keeps, in memory: the tables seeded from seed.json (a class-path resource beside the
 * classes), the tables that requests fill, sessions, SMS codes and the folder of uploaded files,
 * with the look-ups and JSON shapes that more than one area uses.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Json.Obj;

import static stubserver.Server.fail;

final class Store {

    static final int PAGE_SIZE = 20;
    private static final long TOKEN_SECONDS = 30L * 24 * 3600;
    private static final long SMS_SECONDS = 600;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final SecureRandom random = new SecureRandom();
    private final Path files;
    private int lastId = 100000;

    // Seeded tables.
    final Obj seed;
    final List<Obj> divisions, schools, grades, statuses, parents, subjects, questionTypes, knowledge,
            questions, campuses, users, mastery, exams, examStudents, courses, books, groups;
    // Tables that requests fill.
    final List<Obj> exercises = new ArrayList<>(), practiceErrors = new ArrayList<>(),
            collects = new ArrayList<>(), feedback = new ArrayList<>();
    // token -> {user_id, expires}; "purpose:mobile" -> {code, sent, expires}; mobile -> last code.
    private final Map<String, Obj> tokens = new HashMap<>();
    private final Map<String, Obj> codes = new HashMap<>();
    final Map<String, Obj> lastCodes = new HashMap<>();

    private Store(Obj seed, Path files) {
        this.seed = seed;
        this.files = files;
        divisions = seed.objs("divisions");
        schools = seed.objs("schools");
        grades = seed.objs("grades");
        statuses = seed.objs("statuses");
        parents = seed.objs("subject_parents");
        subjects = seed.objs("subjects");
        questionTypes = seed.objs("question_types");
        knowledge = seed.objs("knowledge");
        questions = seed.objs("questions");
        campuses = seed.objs("campuses");
        users = seed.objs("users");
        mastery = seed.objs("mastery");
        exams = seed.objs("exams");
        examStudents = seed.objs("exam_students");
        courses = seed.objs("courses");
        books = seed.objs("error_books");
        groups = seed.objs("error_groups");
    }

    /** Reads seed.json from the class path; seeded files go to a new temp folder. */
    static Store load() throws IOException {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Store db = new Store((Obj) Json.parse(text), Files.createTempDirectory("stubserver-files"));
        Obj seeded = db.seed.o("files");
        for (String path : seeded.keySet()) {
            db.write(path, Base64.getDecoder().decode(seeded.s(path)));
        }
        // Dates in the seed are day offsets from today, so the timetable and homework stay current.
        for (Obj c : db.courses) {
            c.put("course_date", day(c.i("day")));
        }
        for (Obj e : db.exams) {
            e.put("course_date", day(e.i("day")));
        }
        return db;
    }

    // ---- ids, times, files ----

    int nextId() {
        return ++lastId;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** Whether the date part of a "yyyy-MM-dd HH:mm:ss" time is in [start, end); "" is no bound. */
    static boolean inRange(String time, String start, String end) {
        String date = time.length() >= 10 ? time.substring(0, 10) : time;
        return (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) < 0);
    }

    /** Rows of the 1-based page of PAGE_SIZE. */
    static <T> List<T> page(List<T> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Stores an upload under dir with a new name; returns its relative path (served by GET /<path>). */
    String save(String dir, Server.Upload upload) throws IOException {
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot).toLowerCase() : ".jpg";
        String path = dir + "/" + randomHex(8) + ext;
        write(path, upload.data);
        return path;
    }

    private void write(String path, byte[] data) throws IOException {
        Path target = files.resolve(path);
        Files.createDirectories(target.getParent());
        Files.write(target, data);
    }

    /** The stored file at a relative path, or null. */
    Path file(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Path p = files.resolve(path).normalize();
        return p.startsWith(files) && Files.isRegularFile(p) ? p : null;
    }

    void delete(String path) throws IOException {
        Path p = file(path);
        if (p != null) {
            Files.delete(p);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return n.endsWith(".docx") ? Docx.TYPE : "application/octet-stream";
    }

    // ---- look-ups ----

    static Obj find(List<Obj> rows, String key, int id) {
        for (Obj row : rows) {
            if (row.i(key) == id) {
                return row;
            }
        }
        return null;
    }

    /** The row, or a 404 with the message. */
    static Obj need(List<Obj> rows, String key, int id, String message) {
        Obj row = find(rows, key, id);
        if (row == null) {
            throw fail(404, message);
        }
        return row;
    }

    /** The division with the id anywhere in the province > city > district tree, or null. */
    Obj division(int id) {
        return division(divisions, id);
    }

    private static Obj division(List<Obj> level, int id) {
        for (Obj d : level) {
            if (d.i("division_id") == id) {
                return d;
            }
            Obj found = division(d.objs("son"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    String divisionName(int id) {
        Obj d = division(id);
        return d == null ? "" : d.t("division_name");
    }

    Obj subject(int id) {
        return find(subjects, "subject_id", id);
    }

    String parentName(int subjectParentId) {
        Obj p = find(parents, "subject_parent_id", subjectParentId);
        return p == null ? "" : p.t("subject_parent_name");
    }

    Obj question(int id) {
        return find(questions, "question_id", id);
    }

    /** The small question with the id and its question, as {question, small}. */
    Obj small(int questionSmallId) {
        for (Obj q : questions) {
            Obj s = find(q.objs("smalls"), "question_small_id", questionSmallId);
            if (s != null) {
                return new Obj().with("question", q).with("small", s);
            }
        }
        return null;
    }

    Obj questionType(int id) {
        return find(questionTypes, "question_type_id", id);
    }

    // ---- accounts, sessions, codes ----

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(Obj user, String password) {
        String salt = randomHex(8);
        user.put("salt", salt);
        user.put("password_hash", hash(salt, password));
    }

    /** A new session for the user, as the app's Token object. */
    Obj issueToken(Obj user) {
        String token = randomHex(20);
        tokens.put(token, new Obj().with("user_id", user.i("user_id"))
                .with("expires", System.currentTimeMillis() / 1000 + TOKEN_SECONDS));
        return new Obj().with("access_token", token).with("token_type", "Bearer").with("expires_in", TOKEN_SECONDS);
    }

    void revoke(String token) {
        tokens.remove(token);
    }

    /** Ends every session of the user but the one of token keep (may be null). */
    void revokeAll(Obj user, String keep) {
        tokens.entrySet().removeIf(e -> e.getValue().i("user_id") == user.i("user_id") && !e.getKey().equals(keep));
    }

    /** The user of the request's token, or null for a guest (no, unknown or expired token). */
    Obj session(Server.Req r) {
        Obj t = tokens.get(r.token());
        if (t == null || ((Number) t.get("expires")).longValue() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return find(users, "user_id", t.i("user_id"));
    }

    /** The user of the request's token; 401 without a valid one. */
    Obj user(Server.Req r) {
        Obj u = session(r);
        if (u == null) {
            throw fail(401, "请先登录");
        }
        return u;
    }

    /** The enrolment marked current, else the first, else null (a visitor). */
    Obj currentStudent(Obj user) {
        List<Obj> students = user.objs("students");
        Obj current = find(students, "student_user_id", user.i("current_student"));
        return current != null ? current : students.isEmpty() ? null : students.get(0);
    }

    boolean ownsStudent(Obj user, int studentUserId) {
        return find(user.objs("students"), "student_user_id", studentUserId) != null;
    }

    /** The user whose login name or user_no is the name, or null. */
    Obj account(String name) {
        for (Obj u : users) {
            if (u.t("user_name").equals(name) || u.t("user_no").equals(name)) {
                return u;
            }
        }
        return null;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** Makes a new random code for the mobile and purpose and "sends" it: the log is the outbox. */
    void sendCode(String purpose, String mobile) {
        long now = System.currentTimeMillis() / 1000;
        Obj last = codes.get(purpose + ":" + mobile);
        if (last != null && now - ((Number) last.get("sent")).longValue() < 60) {
            throw fail(429, "验证码发送过于频繁，请稍后再试");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, new Obj().with("code", code).with("sent", now).with("expires", now + SMS_SECONDS));
        lastCodes.put(mobile, new Obj().with("mobile", mobile).with("purpose", purpose).with("code", code).with("sent_at", now()));
        Server.log("SMS " + mobile + " " + purpose + " code " + code);
    }

    /** Uses up the code sent to the mobile for the purpose; 422 on the field when it does not match. */
    void checkCode(String purpose, String mobile, String code, String field) {
        Obj sent = codes.get(purpose + ":" + mobile);
        if (sent == null || !sent.t("code").equals(code)) {
            throw fail(422, field, "验证码错误");
        }
        if (((Number) sent.get("expires")).longValue() < System.currentTimeMillis() / 1000) {
            throw fail(422, field, "验证码已过期");
        }
        codes.remove(purpose + ":" + mobile);
    }

    // ---- questions, knowledge ----

    /** Text of an HTML fragment. */
    static String plain(String html) {
        return html == null ? "" : html.replaceAll("<[^>]+>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** The options of a small question as OptionInfo rows, with is_right only when asked. */
    static List<Obj> options(Obj small, boolean withRight) {
        List<Obj> out = new ArrayList<>();
        List<Object> contents = small.list("options");
        for (int i = 0; i < contents.size(); i++) {
            String name = String.valueOf((char) ('A' + i));
            Obj o = new Obj().with("question_small_id", small.s("question_small_id")).with("option_name", name)
                    .with("option_content", contents.get(i));
            if (withRight) {
                o.put("is_right", small.t("answer").contains(name) ? 1 : 0);
            }
            out.add(o);
        }
        return out;
    }

    Obj knowledgeJson(Obj k) {
        Obj subject = subject(k.i("subject_id"));
        return new Obj().with("knowledge_id", k.s("knowledge_id")).with("knowledge_no", k.t("knowledge_no"))
                .with("knowledge_name", k.t("knowledge_name")).with("knowledge_order", k.s("knowledge_order"))
                .with("parent_id", k.s("parent_id")).with("subject_id", k.s("subject_id"))
                .with("phase_id", subject == null ? "0" : subject.s("phase_id"));
    }

    /** A bank question as QuestionInfo, with its small questions, right options and knowledge. */
    Obj questionJson(Obj q) {
        Obj type = questionType(q.i("question_type_id"));
        List<Obj> smalls = new ArrayList<>();
        for (Obj s : q.objs("smalls")) {
            List<Obj> tags = new ArrayList<>();
            for (Object kid : s.list("knowledge")) {
                Obj k = find(knowledge, "knowledge_id", Json.toInt(kid));
                if (k != null) {
                    tags.add(new Obj().with("knowledge_id", k.s("knowledge_id")).with("knowledge_name", k.t("knowledge_name")));
                }
            }
            smalls.add(new Obj().with("question_small_id", s.s("question_small_id")).with("question_id", q.s("question_id"))
                    .with("question_small_content", smallContent(q, s)).with("option", options(s, true))
                    .with("knowledge", tags));
        }
        return new Obj().with("question_id", q.s("question_id")).with("question_content", q.t("question_content"))
                .with("question_analysis", q.t("question_analysis")).with("question_type_id", q.s("question_type_id"))
                .with("question_type_name", type.t("question_type_name"))
                .with("question_type_category_id", type.s("question_type_category_id")).with("question_small", smalls);
    }

    /** A small question's own text, or its question's text when it has none. */
    static String smallContent(Obj question, Obj small) {
        String own = small.t("question_small_content");
        return own.isEmpty() ? question.t("question_content") : own;
    }

    /** Knowledge mastery of a user: 1 薄弱, 2 强化, 3 掌握 by the share of right answers. */
    static int level(Obj row) {
        double rate = row.i("attempts") == 0 ? 0 : (double) row.i("correct") / row.i("attempts");
        return rate >= 0.8 ? 3 : rate >= 0.5 ? 2 : 1;
    }

    /** Counts one graded answer on a knowledge point toward the user's mastery. */
    void recordMastery(int userId, int knowledgeId, boolean right) {
        Obj row = null;
        for (Obj m : mastery) {
            if (m.i("user_id") == userId && m.i("knowledge_id") == knowledgeId) {
                row = m;
            }
        }
        if (row == null) {
            row = new Obj().with("user_id", userId).with("knowledge_id", knowledgeId).with("attempts", 0).with("correct", 0);
            mastery.add(row);
        }
        row.put("attempts", row.i("attempts") + 1);
        row.put("correct", row.i("correct") + (right ? 1 : 0));
    }

    /** Sorted option names joined ("CA" and ["C","A"] give "AC"). */
    static String joinAnswer(List<?> chosen) {
        List<String> names = new ArrayList<>();
        for (Object c : chosen) {
            for (char ch : String.valueOf(c).toUpperCase().toCharArray()) {
                if (Character.isLetter(ch)) {
                    names.add(String.valueOf(ch));
                }
            }
        }
        names.sort(null);
        return String.join("", names);
    }

    /** 0 not answered, 1 right, 2 wrong. */
    static int grade(String given, String right) {
        return given.isEmpty() ? 0 : given.equals(right) ? 1 : 2;
    }
}
