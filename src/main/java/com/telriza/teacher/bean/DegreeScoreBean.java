/*
 * Holds the credits earned in one month, with the month kept as text.
 */
package com.telriza.teacher.bean;

/**
 * 一个月得到的学分。
 */
public class DegreeScoreBean {

    private String month;
    private int score;

    public String getMonth() {
        return month;
    }

    public int getScore() {
        return score;
    }
}
