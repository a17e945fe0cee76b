/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Account, recharge, VIP, creation applications and knowledge orders.
 */
package com.telriza.teacher.server;

public class PayRoutes implements Area {

    @Override
    public void register(Router router, State state) {
    }
}
