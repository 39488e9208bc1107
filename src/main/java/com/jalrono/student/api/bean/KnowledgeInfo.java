/*
 * Models a knowledge entry that can nest: it has identifiers, a name, an order, a parent id, a
 * list of child KnowledgeInfo entries, a single linked KnowledgeInfo, and a local checked flag.
 * The only constructor takes an id and a name. Every other field starts as null, 0 or false and
 * must be filled through setters.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

public class KnowledgeInfo implements Serializable {

    String knowledge_id;

    /**
     * Local selection state. It defaults to false and only setCheck changes it.
     */
    boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * This is the only constructor, so Java supplies no no-argument one, and every instance is
     * built with an id and a name (either may be null).
     */
    public KnowledgeInfo(String knowledge_id, String knowledge_name) {
        this.knowledge_id = knowledge_id;
        this.knowledge_name = knowledge_name;
    }

    public String getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(String knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public String getKnowledge_no() {
        return knowledge_no;
    }

    public void setKnowledge_no(String knowledge_no) {
        this.knowledge_no = knowledge_no;
    }

    public String getKnowledge_name() {
        return knowledge_name;
    }

    public void setKnowledge_name(String knowledge_name) {
        this.knowledge_name = knowledge_name;
    }

    public String getKnowledge_order() {
        return knowledge_order;
    }

    public void setKnowledge_order(String knowledge_order) {
        this.knowledge_order = knowledge_order;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getPhase_id() {
        return phase_id;
    }

    public void setPhase_id(String phase_id) {
        this.phase_id = phase_id;
    }

    /**
     * Expanded is stored as a String, not a boolean, and nothing here gives it any meaning beyond
     * storage.
     */
    public String getExpanded() {
        return expanded;
    }

    public void setExpanded(String expanded) {
        this.expanded = expanded;
    }

    public List<KnowledgeInfo> getChildren() {
        return children;
    }

    public void setChildren(List<KnowledgeInfo> children) {
        this.children = children;
    }

    String knowledge_no;
    String knowledge_name;
    String knowledge_order;

    String parent_id;
    String subject_id;
    String phase_id;

    String expanded;

    /**
     * Children are a tree of the same type. The list is null until set, so a walk over it has to
     * treat null like an empty list.
     */
    List<KnowledgeInfo> children;

    /**
     * An int here, while the field of the same name in OptionInfo and QuestionSmallInfo is a
     * String.
     */
    int question_small_id;

    public int getQuestion_small_id() {
        return question_small_id;
    }

    public void setQuestion_small_id(int question_small_id) {
        this.question_small_id = question_small_id;
    }

    /**
     * Holds one nested KnowledgeInfo, separate from the children list. It stays null until
     * setKnowledge.
     */
    KnowledgeInfo knowledge;

    public KnowledgeInfo getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(KnowledgeInfo knowledge) {
        this.knowledge = knowledge;
    }
}
