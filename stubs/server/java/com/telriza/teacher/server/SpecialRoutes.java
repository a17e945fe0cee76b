/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Topics and knowledge comprehension: introductions, inspirations, comments and replies, likes and collects, writing, reports.
 */
package com.telriza.teacher.server;

public class SpecialRoutes implements Area {

    @Override
    public void register(Router router, State state) {
    }
}
