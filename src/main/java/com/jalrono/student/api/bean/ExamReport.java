/*
 * Aggregates one student's exam report: the student record, lists of weak and mastered knowledge,
 * a combined weak/master object, knowledge difficulty, per-type statistics, requirements, comments
 * and the questions. The class holds references only, through getter/setter pairs. Each field is
 * null until its setter is called, so readers must handle a report that is only partly filled.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ExamReport implements Serializable {


    ExamStudent exam_student;
    List<WeakKnowledge> weak_knowledge_list;
    /**
     * Mastered knowledge uses the same WeakKnowledge element type as the weak list, so the two
     * lists are told apart only by the field that holds them.
     */
    List<WeakKnowledge> master_knowledge_list;
    WeakMasterKnowledge weak_master_knowledge;
    List<ReportKnowledgeDifficulty> report_knowledge_difficulty;
    /**
     * Each entry computes its own correct and error percentages through getCorrectRate and
     * getErrorRate.
     */
    List<ExamQuestionType> exam_question_type;
    List<ReportRequire> report_require;
    List<ReportComment> report_comment;
    /**
     * Returned by reference; changes to the list show through the report.
     */
    List<ExamQuestion> exam_question;


    public List<WeakKnowledge> getMaster_knowledge_list() {
        return master_knowledge_list;
    }

    public void setMaster_knowledge_list(List<WeakKnowledge> master_knowledge_list) {
        this.master_knowledge_list = master_knowledge_list;
    }

    public ExamStudent getExam_student() {
        return exam_student;
    }

    public void setExam_student(ExamStudent exam_student) {
        this.exam_student = exam_student;
    }

    public WeakMasterKnowledge getWeak_master_knowledge() {
        return weak_master_knowledge;
    }

    public void setWeak_master_knowledge(WeakMasterKnowledge weak_master_knowledge) {
        this.weak_master_knowledge = weak_master_knowledge;
    }

    public List<WeakKnowledge> getWeak_knowledge_list() {
        return weak_knowledge_list;
    }

    public void setWeak_knowledge_list(List<WeakKnowledge> weak_knowledge_list) {
        this.weak_knowledge_list = weak_knowledge_list;
    }

    public List<ReportKnowledgeDifficulty> getReport_knowledge_difficulty() {
        return report_knowledge_difficulty;
    }

    public void setReport_knowledge_difficulty(List<ReportKnowledgeDifficulty> report_knowledge_difficulty) {
        this.report_knowledge_difficulty = report_knowledge_difficulty;
    }

    public List<ExamQuestionType> getExam_question_type() {
        return exam_question_type;
    }

    public void setExam_question_type(List<ExamQuestionType> exam_question_type) {
        this.exam_question_type = exam_question_type;
    }

    public List<ReportRequire> getReport_require() {
        return report_require;
    }

    public void setReport_require(List<ReportRequire> report_require) {
        this.report_require = report_require;
    }

    public List<ReportComment> getReport_comment() {
        return report_comment;
    }

    public void setReport_comment(List<ReportComment> report_comment) {
        this.report_comment = report_comment;
    }

    public List<ExamQuestion> getExam_question() {
        return exam_question;
    }

    public void setExam_question(List<ExamQuestion> exam_question) {
        this.exam_question = exam_question;
    }
}
