/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Course screens and notes: knowledge points, PPT pages and media, collect, score, feedback, study records, buying, notes.
 */
package com.telriza.teacher.server;

public class CourseRoutes implements Area {

    @Override
    public void register(Router router, State state) {
    }
}
