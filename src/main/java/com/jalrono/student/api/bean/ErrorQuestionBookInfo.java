/*
 * Groups one error question book record: ids for the record, user and subject parent, a
 * proficiency value, a group id with a QuestionGroupInfo object, a creation time string, and lists
 * of content and answer entries. Image addresses for those entries are built by their own getters,
 * not here, and this bean returns every field as stored.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class ErrorQuestionBookInfo implements Serializable {

    int error_question_book_id;
    int user_id;
    int subject_parent_id;
    int error_question_book_proficiency;
    /**
     * error_question_book_group_id and group are set separately, and nothing here checks that they
     * match.
     */
    int error_question_book_group_id;
    /**
     * To serialize this bean, group must also be serializable, otherwise writing it throws
     * NotSerializableException; the content and answer entry classes are themselves Serializable.
     */
    QuestionGroupInfo group;
    String created_at;
    List<ErrorQuestionBookContentInfo> content;
    /**
     * Both lists are stored as given and returned by reference, and a list never set is null, not
     * empty.
     */
    List<ErrorQuestionBookAnswerInfo> answer;

    public QuestionGroupInfo getGroup() {
        return group;
    }

    public void setGroup(QuestionGroupInfo group) {
        this.group = group;
    }

    public int getError_question_book_id() {
        return error_question_book_id;
    }

    public void setError_question_book_id(int error_question_book_id) {
        this.error_question_book_id = error_question_book_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSubject_parent_id() {
        return subject_parent_id;
    }

    public void setSubject_parent_id(int subject_parent_id) {
        this.subject_parent_id = subject_parent_id;
    }

    public int getError_question_book_proficiency() {
        return error_question_book_proficiency;
    }

    public void setError_question_book_proficiency(int error_question_book_proficiency) {
        this.error_question_book_proficiency = error_question_book_proficiency;
    }

    public int getError_question_book_group_id() {
        return error_question_book_group_id;
    }

    public void setError_question_book_group_id(int error_question_book_group_id) {
        this.error_question_book_group_id = error_question_book_group_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<ErrorQuestionBookContentInfo> getContent() {
        return content;
    }

    public void setContent(List<ErrorQuestionBookContentInfo> content) {
        this.content = content;
    }

    public List<ErrorQuestionBookAnswerInfo> getAnswer() {
        return answer;
    }

    public void setAnswer(List<ErrorQuestionBookAnswerInfo> answer) {
        this.answer = answer;
    }


}
