/*
 * Callback that reports a knowledge point id and whether it is being added.
 */
package com.jalrono.student.app.controllers.events;

/**
 * 知识点选中事件
 */
public interface KnowledgeCheckEvent {
    void KnowledgeCheck(String knowledgeId, boolean ifAdd);
}
