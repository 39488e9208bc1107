/*
 * Carries a knowledge point id with its checked state. The constructor sets both values, and the
 * setters let a receiver or sender change them later.
 */
package com.jalrono.student.app.controllers.events;

/**
 * 知识点选中事件
 */
public class KnowledgeSelectEvent {
    private String knowledge_id;
    boolean checked;//true：选中 false：未选中
    public String getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(String knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public KnowledgeSelectEvent(String knowledge_id, boolean checked){
        this.knowledge_id = knowledge_id;
        this.checked = checked;
    }
}
