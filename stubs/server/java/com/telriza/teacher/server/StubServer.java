/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Starts the stand-in on 127.0.0.1 on a free port with the state of seed.json, and stops it.
 * A test: {@code StubServer server = new StubServer(); AppConfig.BASE_URL = server.start();}
 * ... {@code server.lastSmsCode(phone)} ... {@code server.stop();}
 */
package com.telriza.teacher.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public class StubServer {

    /** The areas whose routes the server serves. */
    private static final Area[] AREAS = {
            new FileRoutes(), new LoginRoutes(), new SchoolRoutes(), new StudyRoutes(), new MyRoutes(),
            new SearchRoutes(), new CourseRoutes(), new SpecialRoutes(), new QuestionRoutes(), new PayRoutes(),
            new ProfileRoutes(), new ListRoutes()
    };

    private HttpServer server;
    private State state;

    /** Starts the server with a fresh state from seed.json; returns its base URL "http://127.0.0.1:port/". */
    public String start() {
        state = State.fromSeed();
        Router router = new Router(state);
        for (Area area : AREAS) {
            area.register(router, state);
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", router);
        server.start();
        state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return state.baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code the server made for the phone (null when none is pending). */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    /** Copies of the rows of a table, for a test to see what the server now holds. */
    public java.util.List<com.google.gson.JsonObject> rows(String table) {
        synchronized (state) {
            java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
            for (com.google.gson.JsonObject row : state.table(table)) out.add(row.deepCopy());
            return out;
        }
    }

    /**
     * Only a test calls this (no route, seed or start does): gives the user of the phone money as a paid
     * recharge by WeChat would, the recharge row paid and the balance raised.
     */
    public void rechargePaid(String phone, String money) {
        synchronized (state) {
            com.google.gson.JsonObject user = state.userByPhone(phone);
            java.math.BigDecimal amount = new java.math.BigDecimal(money);
            PayRoutes.recharge(state, State.num(user, "id"), amount, 1).addProperty("paid", 1);
            user.addProperty("balance", PayRoutes.balance(user).add(amount).toPlainString());
        }
    }

    /** Adds a row to a table as State.insert does, for a test to set up what other jobs record. */
    public com.google.gson.JsonObject insert(String table, com.google.gson.JsonObject row) {
        synchronized (state) {
            return state.insert(table, row);
        }
    }
}
