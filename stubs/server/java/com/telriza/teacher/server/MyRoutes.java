/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * My tab: the user's data (profile, credit and degree, unread messages, membership).
 */
package com.telriza.teacher.server;

public class MyRoutes implements Area {

    @Override
    public void register(Router router, State state) {
        router.get("api/My/GetUsersData", r -> Views.userBean(state, r.user()));
    }
}
