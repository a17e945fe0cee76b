package com.telriza.teacher.bean;

/**
 * 用户已填的需求调查：和 KnowledgeBean 一样的课题树，三级课题的 userSelect 标出用户选过的。
 */
public class UserKnowledgeBean extends KnowledgeBean {
}
