/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * My lists: messages, comments, history, collections, notes and thoughts.
 */
package com.telriza.teacher.server;

public class ListRoutes implements Area {

    @Override
    public void register(Router router, State state) {
    }
}
