/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Profile, settings, credit degree, help and feedback.
 */
package com.telriza.teacher.server;

public class ProfileRoutes implements Area {

    @Override
    public void register(Router router, State state) {
    }
}
