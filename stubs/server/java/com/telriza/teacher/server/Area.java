/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * One area of the API: it registers its routes on the router and works on the shared state.
 * A new area is a new class listed in StubServer.AREAS.
 */
package com.telriza.teacher.server;

public interface Area {
    void register(Router router, State state);
}
