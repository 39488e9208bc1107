/*
 * Part of the replacement for the app's backend, which can't be had (see Server). Study: the
 * knowledge points of a subject and a user's mastery of them, self-practice exercises built from
 * chosen knowledge points (paper, submission, grading, report), after-class exams (list, paper,
 * submission, report, answer-sheet photos) and the timetable.
 *
 * Exercises and exam sittings keep their paper in one shape: sections [{id, question_type_id,
 * questions: [{id, order, question_id, score, smalls: [{id, question_small_id, score, answer,
 * is_right, actual}]}]}]; the JSON of each answer renames the ids as the app's beans want them.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Json.Obj;

import static stubserver.Server.fail;

final class StudyApi {

    private final Store db;

    StudyApi(Store db) {
        this.db = db;
        // Each seeded sitting gets its paper; one with seeded answers is graded as if submitted.
        for (Obj es : db.examStudents) {
            Obj exam = Store.find(db.exams, "exam_id", es.i("exam_id"));
            es.put("sections", paper(exam.objs("paper")));
            Obj answers = es.o("answers");
            if (answers != null) {
                Map<Integer, List<?>> byId = new HashMap<>();
                for (Obj s : smalls(es)) {
                    byId.put(s.i("id"), List.of(answers.t(s.s("question_small_id"))));
                }
                gradeExam(es, byId, es.d("actual_time"));
            }
        }
    }

    void register(Server s) {
        s.on("GET", "/v1/knowledge/list-before", this::mySubjects);
        s.on("GET", "/v1/knowledge/list", this::myKnowledge);
        s.on("GET", "/v1/exercise/knowledge/*", this::knowledgeTree);
        s.on("POST", "/v1/exercise", this::newExercise);
        s.on("POST", "/v1/exercise/submit", this::submitExercise);
        s.on("GET", "/v1/exercise", this::exercises);
        s.on("GET", "/v1/exercise/*", this::exercise);
        s.on("GET", "/v1/class-after/exercises", this::exams);
        s.on("GET", "/v1/class-after/questions", this::examPaper);
        s.on("POST", "/v1/class-after/submit", this::submitExam);
        s.on("GET", "/v1/class-after/report", this::examReport);
        s.on("GET", "/v1/class-after/show-exam-student-img/*", this::examImages);
        s.on("DELETE", "/v1/class-after/destroy-exam-student-img/*", this::deleteExamImage);
        s.on("POST", "/v1/class-after/upload-exam-student-img", this::uploadExamImage);
        s.on("GET", "/v1/user/curriculum-table", this::timetable);
    }

    // ---- knowledge ----

    private Object mySubjects(Server.Req r) {
        Obj user = db.user(r);
        List<Integer> ids = new ArrayList<>();
        for (Obj m : db.mastery) {
            Obj k = Store.find(db.knowledge, "knowledge_id", m.i("knowledge_id"));
            if (m.i("user_id") == user.i("user_id") && k != null && !ids.contains(k.i("subject_id"))) {
                ids.add(k.i("subject_id"));
            }
        }
        // Without any answers yet: the subjects of the user's stage.
        Obj grade = Store.find(db.grades, "grade_id", user.i("grade_id"));
        List<Obj> out = new ArrayList<>();
        for (Obj s : db.subjects) {
            if (ids.isEmpty() ? grade != null && s.i("phase_id") == grade.i("phase_id") : ids.contains(s.i("subject_id"))) {
                out.add(new Obj().with("subject_id", s.i("subject_id")).with("subject_full_name", s.t("subject_full_name")));
            }
        }
        return new Obj().with("subject", out);
    }

    /** The user's knowledge points of a subject (0 = all) at one mastery level, 20 a page. */
    private Object myKnowledge(Server.Req r) {
        Obj user = db.user(r);
        List<Obj> rows = new ArrayList<>();
        for (Obj k : db.knowledge) {
            for (Obj m : db.mastery) {
                if (m.i("user_id") == user.i("user_id") && m.i("knowledge_id") == k.i("knowledge_id")
                        && Store.level(m) == r.num("weak") && (r.num("subject_id") == 0 || k.i("subject_id") == r.num("subject_id"))) {
                    rows.add(db.knowledgeJson(k));
                }
            }
        }
        return new Obj().with("data", Store.page(rows, r.page()));
    }

    private Object knowledgeTree(Server.Req r) {
        db.user(r);
        return children(r.arg(0), 0);
    }

    private List<Obj> children(int subjectId, int parentId) {
        List<Obj> out = new ArrayList<>();
        for (Obj k : db.knowledge) {
            if (k.i("subject_id") == subjectId && k.i("parent_id") == parentId) {
                out.add(db.knowledgeJson(k).with("children", children(subjectId, k.i("knowledge_id"))));
            }
        }
        return out;
    }

    // ---- papers, grading ----

    /** Sections of a new paper from picks [{question_id, score}], grouped by question type. */
    private List<Obj> paper(List<Obj> picks) {
        List<Obj> sections = new ArrayList<>();
        List<Obj> sorted = new ArrayList<>(picks);
        sorted.sort(Comparator.comparingInt(p -> db.question(p.i("question_id")).i("question_type_id")));
        int order = 0;
        for (Obj pick : sorted) {
            Obj q = db.question(pick.i("question_id"));
            Obj section = Store.find(sections, "question_type_id", q.i("question_type_id"));
            if (section == null) {
                section = new Obj().with("id", db.nextId()).with("question_type_id", q.i("question_type_id"));
                sections.add(section);
            }
            List<Obj> bankSmalls = q.objs("smalls");
            List<Obj> smalls = new ArrayList<>();
            for (int i = 0; i < bankSmalls.size(); i++) {
                // The question's score is shared by its small questions; the last takes the rest.
                int share = pick.i("score") / bankSmalls.size();
                int score = i == bankSmalls.size() - 1 ? pick.i("score") - share * i : share;
                smalls.add(new Obj().with("id", db.nextId()).with("order", i + 1)
                        .with("question_small_id", bankSmalls.get(i).i("question_small_id")).with("score", score)
                        .with("answer", "").with("is_right", 0).with("actual", 0));
            }
            section.objs("questions").add(new Obj().with("id", db.nextId()).with("order", ++order)
                    .with("question_id", q.i("question_id")).with("score", pick.i("score")).with("smalls", smalls));
        }
        return sections;
    }

    private static List<Obj> smalls(Obj sitting) {
        List<Obj> out = new ArrayList<>();
        for (Obj section : sitting.objs("sections")) {
            for (Obj q : section.objs("questions")) {
                out.addAll(q.objs("smalls"));
            }
        }
        return out;
    }

    /** The answers of a submitted JSON body by small id: prefix "exercise" or "exam". */
    private static Map<Integer, List<?>> answers(Obj body, String prefix) {
        Map<Integer, List<?>> out = new HashMap<>();
        for (Obj section : body.objs(prefix)) {
            for (Obj q : section.objs("question")) {
                for (Obj s : q.objs("question_small")) {
                    out.put(s.i(prefix + "_question_small_id"), s.list(prefix + "_question_small_answer"));
                }
            }
        }
        return out;
    }

    /** Marks every small question of the paper and counts each answer toward the user's mastery. */
    private void grade(Obj sitting, Map<Integer, List<?>> answers, int userId) {
        for (Obj s : smalls(sitting)) {
            Obj bank = db.small(s.i("question_small_id"));
            String given = Store.joinAnswer(answers.getOrDefault(s.i("id"), List.of()));
            int right = Store.grade(given, bank.o("small").t("answer"));
            s.with("answer", given).with("is_right", right).with("actual", right == 1 ? s.i("score") : 0);
            for (Object kid : bank.o("small").list("knowledge")) {
                db.recordMastery(userId, Json.toInt(kid), right == 1);
            }
        }
    }

    /** Whether every small question of a paper question is right. */
    private static boolean right(Obj question) {
        for (Obj s : question.objs("smalls")) {
            if (s.i("is_right") != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Per knowledge point of the given sections, in order of appearance: {knowledge_id, orders
     * (question orders), count, correct, score, actual}.
     */
    private List<Obj> knowledgeStats(List<Obj> sections) {
        Map<Integer, Obj> stats = new LinkedHashMap<>();
        for (Obj section : sections) {
            for (Obj q : section.objs("questions")) {
                for (Obj s : q.objs("smalls")) {
                    for (Object kid : db.small(s.i("question_small_id")).o("small").list("knowledge")) {
                        Obj st = stats.computeIfAbsent(Json.toInt(kid), k -> new Obj().with("knowledge_id", k)
                                .with("count", 0).with("correct", 0).with("score", 0).with("actual", 0));
                        if (!st.list("orders").contains(q.i("order"))) {
                            st.list("orders").add(q.i("order"));
                        }
                        st.with("count", st.i("count") + 1).with("correct", st.i("correct") + (s.i("is_right") == 1 ? 1 : 0))
                                .with("score", st.i("score") + s.i("score")).with("actual", st.i("actual") + s.i("actual"));
                    }
                }
            }
        }
        return new ArrayList<>(stats.values());
    }

    // ---- exercises ----

    private Object newExercise(Server.Req r) {
        Obj user = db.user(r);
        Obj subject = db.subject(r.num("subject_id"));
        if (subject == null) {
            throw fail(422, "subject_id", "请选择科目");
        }
        List<String> chosen = r.list("knowledge_id");
        if (chosen.isEmpty()) {
            throw fail(422, "knowledge_id", "请选择知识点");
        }
        List<Obj> picks = new ArrayList<>();
        for (Obj q : db.questions) {
            boolean tagged = false;
            for (Obj s : q.objs("smalls")) {
                for (Object kid : s.list("knowledge")) {
                    tagged |= chosen.contains(String.valueOf(Json.toInt(kid)));
                }
            }
            if (q.i("subject_id") == subject.i("subject_id") && tagged && picks.size() < 10) {
                picks.add(new Obj().with("question_id", q.i("question_id")).with("score", 10));
            }
        }
        if (picks.isEmpty()) {
            throw fail(422, "knowledge_id", "所选知识点暂无题目");
        }
        Obj ex = new Obj().with("exercise_id", db.nextId()).with("user_id", user.i("user_id"))
                .with("subject_id", subject.i("subject_id")).with("exercise_status", 1)
                .with("exercise_time", Store.now()).with("sections", paper(picks));
        db.exercises.add(ex);
        List<Obj> items = new ArrayList<>();
        for (Obj section : ex.objs("sections")) {
            Obj type = db.questionType(section.i("question_type_id"));
            List<Obj> questions = new ArrayList<>();
            for (Obj q : section.objs("questions")) {
                questions.add(exerciseQuestion(q, false));
            }
            items.add(new Obj().with("exercise_question_type_id", section.i("id"))
                    .with("question_type_id", type.s("question_type_id")).with("question_type_name", type.t("question_type_name"))
                    .with("question_type_category_id", type.s("question_type_category_id")).with("question", questions));
        }
        return exerciseSummary(ex).with("exercise", items);
    }

    /** A paper question as QuestionInfo; with results: the answers, marks, right options and analysis. */
    private Obj exerciseQuestion(Obj q, boolean results) {
        Obj bank = db.question(q.i("question_id"));
        List<Obj> smalls = new ArrayList<>();
        for (Obj s : q.objs("smalls")) {
            Obj bankSmall = db.small(s.i("question_small_id")).o("small");
            Obj content = new Obj().with("question_small_id", bankSmall.s("question_small_id"))
                    .with("question_small_content", Store.smallContent(bank, bankSmall))
                    .with("option", Store.options(bankSmall, results));
            Obj small = content.copy().with("exercise_question_small_id", s.i("id")).with("exercise_question_id", q.i("id"))
                    .with("exercise_question_small_order", s.i("order"));
            if (results) {
                small.with("exercise_question_small_answer", s.t("answer")).with("exercise_question_small_is_right", s.i("is_right"))
                        .with("question_small", content);
            }
            smalls.add(small);
        }
        Obj type = db.questionType(bank.i("question_type_id"));
        Obj json = new Obj().with("exercise_question_id", q.i("id")).with("exercise_question_order", q.i("order"))
                .with("question_id", bank.s("question_id")).with("question_type_id", bank.s("question_type_id"))
                .with("question_type_name", type.t("question_type_name"))
                .with("question_type_category_id", type.s("question_type_category_id"))
                .with("question_content", bank.t("question_content")).with("exercise_question_small", smalls);
        if (results) {
            json.with("question_analysis", bank.t("question_analysis")).with("question", new Obj()
                    .with("question_id", bank.s("question_id")).with("question_content", bank.t("question_content"))
                    .with("question_analysis", bank.t("question_analysis")));
        }
        return json;
    }

    private Obj exerciseSummary(Obj ex) {
        Obj subject = db.subject(ex.i("subject_id"));
        int all = 0;
        int correct = 0;
        for (Obj section : ex.objs("sections")) {
            for (Obj q : section.objs("questions")) {
                all++;
                correct += right(q) ? 1 : 0;
            }
        }
        return new Obj().with("exercise_id", ex.i("exercise_id")).with("subject_id", ex.i("subject_id"))
                .with("subject_name", subject.t("subject_name")).with("subject_full_name", subject.t("subject_full_name"))
                .with("exercise_status", ex.i("exercise_status")).with("exercise_time", ex.t("exercise_time"))
                .with("exercise_submit_time", ex.t("exercise_submit_time")).with("exercise_actual_time", ex.t("exercise_actual_time"))
                .with("correct_count", ex.i("exercise_status") == 2 ? correct : 0)
                .with("error_count", ex.i("exercise_status") == 2 ? all - correct : 0).with("all_count", all)
                .with("exercise_knowledge_count", knowledgeStats(ex.objs("sections")).size());
    }

    private Obj ownExercise(Obj user, int id) {
        Obj ex = Store.need(db.exercises, "exercise_id", id, "练习不存在");
        if (ex.i("user_id") != user.i("user_id")) {
            throw fail(403, "不能查看别人的练习");
        }
        return ex;
    }

    private Object submitExercise(Server.Req r) {
        Obj user = db.user(r);
        Obj body = r.body();
        Obj ex = ownExercise(user, body.i("exercise_id"));
        if (ex.i("exercise_status") == 2) {
            throw fail(409, "该练习已提交");
        }
        grade(ex, answers(body, "exercise"), user.i("user_id"));
        String now = Store.now();
        ex.with("exercise_status", 2).with("exercise_submit_time", now)
                .with("exercise_actual_time", String.valueOf(body.d("exercise_actual_time")));
        // Every wrongly answered small question becomes a practice error (错题训练).
        Obj subject = db.subject(ex.i("subject_id"));
        for (Obj section : ex.objs("sections")) {
            for (Obj q : section.objs("questions")) {
                for (Obj s : q.objs("smalls")) {
                    if (s.i("is_right") == 2) {
                        db.practiceErrors.add(new Obj().with("exercise_error_question_collect_id", db.nextId())
                                .with("user_id", user.i("user_id")).with("exercise_id", ex.i("exercise_id"))
                                .with("exercise_question_id", q.i("id")).with("exercise_question_small_id", s.i("id"))
                                .with("question_id", q.i("question_id")).with("question_small_id", s.i("question_small_id"))
                                .with("question_no", q.i("order")).with("subject_id", subject.i("subject_id"))
                                .with("subject_parent_id", subject.i("subject_parent_id"))
                                .with("collect_time", now));
                    }
                }
            }
        }
        return exerciseSummary(ex).with("message", "提交成功");
    }

    /** The user's submitted exercises, newest first. */
    private Object exercises(Server.Req r) {
        Obj user = db.user(r);
        List<Obj> rows = new ArrayList<>();
        for (Obj ex : db.exercises) {
            if (ex.i("user_id") == user.i("user_id") && ex.i("exercise_status") == 2) {
                rows.add(0, exerciseSummary(ex));
            }
        }
        return new Obj().with("data", Store.page(rows, r.page()));
    }

    /** The report of a submitted exercise; exactly [] before it is submitted. */
    private Object exercise(Server.Req r) {
        Obj ex = ownExercise(db.user(r), r.arg(0));
        if (ex.i("exercise_status") != 2) {
            return new ArrayList<>();
        }
        List<Obj> weak = new ArrayList<>();
        List<Obj> known = new ArrayList<>();
        for (Obj st : knowledgeStats(ex.objs("sections"))) {
            Obj k = Store.find(db.knowledge, "knowledge_id", st.i("knowledge_id"));
            List<Obj> orders = new ArrayList<>();
            for (Object order : st.list("orders")) {
                orders.add(new Obj().with("exercise_question_order", order));
            }
            (st.i("correct") < st.i("count") ? weak : known).add(new Obj().with("knowledge_id", k.i("knowledge_id"))
                    .with("knowledge_name", k.t("knowledge_name")).with("importancy", k.i("importancy"))
                    .with("exercises_knowledge_question", orders));
        }
        List<Obj> questions = new ArrayList<>();
        for (Obj section : ex.objs("sections")) {
            for (Obj q : section.objs("questions")) {
                questions.add(exerciseQuestion(q, true));
            }
        }
        return exerciseSummary(ex).with("weak_knowledge_count", weak.size()).with("no_weak_knowledge_count", known.size())
                .with("weak_knowledge_arr", weak).with("no_weak_knowledge_arr", known).with("question", questions);
    }

    // ---- after-class exams ----

    private Obj ownSitting(Obj user, int examStudentId) {
        Obj es = Store.need(db.examStudents, "exam_student_id", examStudentId, "练习不存在");
        if (!db.ownsStudent(user, es.i("student_user_id"))) {
            throw fail(403, "不能查看别人的练习");
        }
        return es;
    }

    /** A sitting as ExamInfo: the exam's fields with the student's state. */
    private Obj examInfo(Obj es) {
        Obj exam = Store.find(db.exams, "exam_id", es.i("exam_id"));
        Obj subject = db.subject(exam.i("subject_id"));
        int score = 0;
        int actual = 0;
        for (Obj s : smalls(es)) {
            score += s.i("score");
            actual += s.i("actual");
        }
        String start = exam.t("course_date") + " " + exam.t("start") + ":00";
        return exam.copy("paper", "day", "start").with("exam_student_id", es.i("exam_student_id"))
                .with("student_id", es.i("student_user_id")).with("exam_student_status", es.i("exam_student_status"))
                .with("exam_student_is_upload_answer", es.objs("imgs").isEmpty() ? 0 : 1)
                .with("subject_full_name", subject.t("subject_full_name")).with("course_start_at", start)
                .with("exam_paper_score", score).with("exam_paper_actual_score", actual)
                .with("qcount", exam.objs("paper").size()).with("created_at", start)
                .with("updated_at", es.containsKey("updated_at") ? es.t("updated_at") : start);
    }

    /** The current student's sittings, latest lesson first. */
    private Object exams(Server.Req r) {
        Obj student = db.currentStudent(db.user(r));
        List<Obj> rows = new ArrayList<>();
        for (Obj es : db.examStudents) {
            if (student != null && es.i("student_user_id") == student.i("student_user_id")) {
                rows.add(examInfo(es));
            }
        }
        rows.sort(Comparator.comparing((Obj e) -> e.t("course_start_at")).reversed());
        return new Obj().with("exam_students", Store.page(rows, r.page()));
    }

    /** A section as the app's ExamQuestion (its questions inside) or ExamQuestionType (counts only). */
    private Obj examSection(Obj es, Obj section, boolean results) {
        Obj type = db.questionType(section.i("question_type_id"));
        int score = 0;
        int actual = 0;
        int correct = 0;
        List<Obj> questions = new ArrayList<>();
        for (Obj q : section.objs("questions")) {
            score += q.i("score");
            int got = 0;
            List<Obj> smalls = new ArrayList<>();
            for (Obj s : q.objs("smalls")) {
                got += s.i("actual");
                smalls.add(examSmall(q, s, results));
            }
            actual += got;
            correct += right(q) ? 1 : 0;
            Obj bank = db.question(q.i("question_id"));
            Obj json = new Obj().with("exam_question_id", q.i("id")).with("exam_question_type_id", section.i("id"))
                    .with("question_id", q.i("question_id")).with("exam_question_order", q.i("order"))
                    .with("question_no", String.valueOf(q.i("order"))).with("exam_question_score", q.i("score"))
                    .with("subject_id", bank.i("subject_id")).with("question_type_id", bank.i("question_type_id"))
                    .with("question_difficulty_id", bank.i("question_difficulty_id"))
                    .with("question_content", bank.t("question_content")).with("exam_question_small", smalls);
            if (results) {
                json.with("exam_question_actual_score", got).with("question_analysis", bank.t("question_analysis"));
            }
            questions.add(json);
        }
        Obj json = new Obj().with("exam_question_type_id", section.i("id")).with("exam_student_id", es.i("exam_student_id"))
                .with("question_type_id", type.i("question_type_id")).with("question_type_name", type.t("question_type_name"))
                .with("question_type_category_id", type.i("question_type_category_id"))
                .with("exam_question_type_order", es.objs("sections").indexOf(section) + 1)
                .with("exam_question_type_score", score).with("exam_question_count", questions.size());
        if (results) {
            int knowledgeCount = 0;
            int knowledgeWrong = 0;
            for (Obj st : knowledgeStats(List.of(section))) {
                knowledgeCount++;
                knowledgeWrong += st.i("correct") < st.i("count") ? 1 : 0;
            }
            json.with("exam_question_type_actual_score", actual).with("exam_question_corrct_count", correct)
                    .with("exam_question_error_count", questions.size() - correct)
                    .with("exam_question_knowledge_count", knowledgeCount)
                    .with("exam_question_knowledge_error_count", knowledgeWrong)
                    .with("exam_question_knowledge_corrct_count", knowledgeCount - knowledgeWrong);
        }
        return json.with("exam_question", questions);
    }

    private Obj examSmall(Obj q, Obj s, boolean results) {
        Obj both = db.small(s.i("question_small_id"));
        Obj bank = both.o("small");
        Obj json = new Obj().with("exam_question_small_id", s.i("id")).with("exam_question_id", q.i("id"))
                .with("question_id", q.i("question_id")).with("question_small_id", s.i("question_small_id"))
                .with("question_small_content", Store.smallContent(both.o("question"), bank))
                .with("exam_question_small_score", s.i("score"))
                .with("question_small_answer_option", Store.options(bank, results));
        if (results) {
            List<Obj> tags = new ArrayList<>();
            for (Object kid : bank.list("knowledge")) {
                Obj k = Store.find(db.knowledge, "knowledge_id", Json.toInt(kid));
                tags.add(new Obj().with("knowledge_id", k.i("knowledge_id")).with("knowledge_no", k.t("knowledge_no"))
                        .with("knowledge_name", k.t("knowledge_name")).with("question_small_id", s.i("question_small_id"))
                        .with("exam_question_knowledg_is_right", s.i("is_right") == 1 ? 1 : 2));
            }
            json.with("exam_question_small_answer", s.t("answer")).with("exam_question_small_is_right", s.i("is_right"))
                    .with("exam_question_small_actual_score", s.i("actual")).with("exam_question_small_knowledge", tags);
        }
        return json;
    }

    /** The paper of a sitting still to do. */
    private Object examPaper(Server.Req r) {
        Obj es = ownSitting(db.user(r), r.num("exam_student_id"));
        if (es.i("exam_student_status") != 2) {
            throw fail(422, "该练习已提交");
        }
        List<Obj> types = new ArrayList<>();
        List<Obj> sections = new ArrayList<>();
        for (Obj section : es.objs("sections")) {
            Obj json = examSection(es, section, false);
            types.add(json.copy("exam_question"));
            sections.add(json);
        }
        return new Obj().with("exam_question_types", types).with("exam_question", sections);
    }

    private Object submitExam(Server.Req r) {
        Obj user = db.user(r);
        Obj body = r.body();
        Obj es = ownSitting(user, body.i("exam_student_id"));
        if (es.i("exam_student_status") != 2) {
            throw fail(409, "该练习已提交");
        }
        gradeExam(es, answers(body, "exam"), body.d("exam_student_actual_time"));
        return examInfo(es).with("message", "提交成功");
    }

    private void gradeExam(Obj es, Map<Integer, List<?>> answers, double hours) {
        int userId = 0;
        for (Obj u : db.users) {
            userId = db.ownsStudent(u, es.i("student_user_id")) ? u.i("user_id") : userId;
        }
        grade(es, answers, userId);
        es.with("exam_student_status", 3).with("exam_student_actual_time", String.valueOf(hours)).with("updated_at", Store.now());
    }

    /** The report of a marked sitting; exactly [] before. */
    private Object examReport(Server.Req r) {
        Obj es = ownSitting(db.user(r), r.num("exam_student_id"));
        if (es.i("exam_student_status") != 3) {
            return new ArrayList<>();
        }
        List<Obj> types = new ArrayList<>();
        List<Obj> sections = new ArrayList<>();
        for (Obj section : es.objs("sections")) {
            Obj json = examSection(es, section, true);
            types.add(json.copy("exam_question"));
            sections.add(json);
        }
        List<Obj> weak = new ArrayList<>();
        List<Obj> master = new ArrayList<>();
        for (Obj st : knowledgeStats(es.objs("sections"))) {
            Obj k = Store.find(db.knowledge, "knowledge_id", st.i("knowledge_id"));
            boolean isWeak = st.i("correct") < st.i("count");
            Obj level = new Obj().with("attempts", st.i("count")).with("correct", st.i("correct"));
            (isWeak ? weak : master).add(new Obj().with("knowledge_id", k.i("knowledge_id"))
                    .with("knowledge_no", k.t("knowledge_no")).with("knowledge_name", k.t("knowledge_name"))
                    .with("parent_id", k.i("parent_id")).with("subject_id", k.i("subject_id"))
                    .with("exam_student_id", es.i("exam_student_id")).with("importancy", k.s("importancy"))
                    .with("exam_question_order", st.list("orders")).with("report_knowledge_is_weak", isWeak ? 1 : 0)
                    .with("report_knowledge_proficiency", Store.level(level)).with("report_knowledge_score", st.i("score"))
                    .with("report_kouwledge_actual_score", st.i("actual")).with("report_kouwledge_exam_count", st.i("count"))
                    .with("report_knowledge_error_count", st.i("count") - st.i("correct"))
                    .with("report_knowledge_correct_count", st.i("correct")));
        }
        Obj info = examInfo(es);
        return new Obj().with("exam_student", new Obj().with("exam_student_id", es.i("exam_student_id"))
                        .with("exam_student_actual_time", es.t("exam_student_actual_time"))
                        .with("updated_at", info.t("updated_at")).with("exam", info))
                .with("weak_master_knowledge", new Obj().with("weak", weak.size()).with("master", master.size()))
                .with("weak_knowledge_list", weak).with("master_knowledge_list", master)
                .with("exam_question_type", types).with("exam_question", sections);
    }

    private Object examImages(Server.Req r) {
        Obj es = ownSitting(db.user(r), r.arg(0));
        return new Obj().with("exam_student_img", es.objs("imgs"));
    }

    /** One more answer-sheet photo (multipart: exam_student_id, file exam_student_img), after the others. */
    private Object uploadExamImage(Server.Req r) throws Exception {
        Obj es = ownSitting(db.user(r), r.num("exam_student_id"));
        Server.Upload img = r.files.get("exam_student_img");
        if (img == null || img.data.length == 0) {
            throw fail(400, "exam_student_img", "请上传答卷图片");
        }
        if (es.i("exam_student_status") == 3) {
            throw fail(422, "答卷已批改，不能修改");
        }
        List<Obj> imgs = es.objs("imgs");
        int order = imgs.isEmpty() ? 1 : imgs.get(imgs.size() - 1).i("exam_student_img_order") + 1;
        imgs.add(new Obj().with("exam_student_img_id", db.nextId()).with("exam_student_id", es.i("exam_student_id"))
                .with("exam_student_img_order", order).with("exam_student_img_url", db.save("exam/" + es.i("exam_student_id"), img)));
        return new Obj().with("exam_student_img", imgs);
    }

    private Object deleteExamImage(Server.Req r) throws Exception {
        Obj user = db.user(r);
        for (Obj es : db.examStudents) {
            Obj img = Store.find(es.objs("imgs"), "exam_student_img_id", r.arg(0));
            if (img != null) {
                ownSitting(user, es.i("exam_student_id"));
                if (es.i("exam_student_status") == 3) {
                    throw fail(422, "答卷已批改，不能删除");
                }
                es.objs("imgs").remove(img);
                db.delete(img.t("exam_student_img_url"));
                return new Obj().with("message", "删除成功");
            }
        }
        throw fail(404, "答卷图片不存在");
    }

    // ---- timetable ----

    /** The current student's lessons with course_date in [start_time, end_time), by start. */
    private Object timetable(Server.Req r) {
        Obj student = db.currentStudent(db.user(r));
        List<Obj> rows = new ArrayList<>();
        String now = Store.now();
        for (Obj c : db.courses) {
            if (student == null || c.i("student_user_id") != student.i("student_user_id")
                    || !Store.inRange(c.t("course_date"), r.str("start_time"), r.str("end_time"))) {
                continue;
            }
            Obj subject = db.subject(c.i("subject_id"));
            String start = c.t("course_date") + " " + c.t("start");
            String end = c.t("course_date") + " " + c.t("end");
            boolean done = (end + ":00").compareTo(now) < 0;
            List<Obj> knowledge = new ArrayList<>();
            for (Object kid : c.list("knowledge")) {
                knowledge.add(db.knowledgeJson(Store.find(db.knowledge, "knowledge_id", Json.toInt(kid))));
            }
            rows.add(c.copy("day", "start", "end", "knowledge", "student_user_id")
                    .with("student_id", c.i("student_user_id")).with("subject_name", subject.t("subject_name"))
                    .with("subject_full_name", subject.t("subject_full_name")).with("phase_id", subject.i("phase_id"))
                    .with("course_start_at", start).with("course_end_at", end)
                    .with("course_status", done ? 3 : 1).with("is_deduct_time", done ? 1 : 0)
                    .with("course_knowledges", knowledge));
        }
        rows.sort(Comparator.comparing((Obj c) -> c.t("course_start_at")));
        return Store.page(rows, r.page());
    }
}
