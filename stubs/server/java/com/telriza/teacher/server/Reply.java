/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * What a route answers: the JSON envelope {"code":"1","msg":"...","data":...} (the app's BaseBean),
 * a refusal (code "0" with a message, thrown as Reply.fail), or raw bytes (served files and pages).
 */
package com.telriza.teacher.server;

import java.util.ArrayList;
import java.util.List;

public class Reply {

    /** Rows a page of a list holds. */
    public static final int PAGE_SIZE = 10;

    final String code;
    final String msg;
    final Object data;
    final byte[] bytes;
    final String contentType;

    private Reply(String code, String msg, Object data, byte[] bytes, String contentType) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public static Reply ok(String msg, Object data) {
        return new Reply("1", msg, data, null, null);
    }

    public static Reply raw(byte[] bytes, String contentType) {
        return new Reply(null, null, null, bytes, contentType);
    }

    /** A refusal: code "0" and the message the app shows. Use as {@code throw Reply.fail("...")}. */
    public static Failure fail(String msg) {
        return new Failure("0", msg);
    }

    static Reply of(Failure f) {
        return new Reply(f.code, f.getMessage(), null, null, null);
    }

    /** One page (1-based) of a list; past the end it is empty. */
    public static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Answered as the envelope with its code and message, no data. */
    public static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
