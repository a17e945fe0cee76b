/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Questions and answers: asking, details, answers, taking a question to answer.
 */
package com.telriza.teacher.server;

public class QuestionRoutes implements Area {

    @Override
    public void register(Router router, State state) {
    }
}
