/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Routing by method and path. Routes added with get/post need the token header of a session
 * (the app's Client sends it with every request); without a valid one they answer code "401",
 * which the app's ApiServiceResult turns into a TokenEvent. openGet/openPost need no token.
 * Requests are handled one at a time, under the state's lock.
 */
package com.telriza.teacher.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Router implements HttpHandler {

    /** The header the app's Client puts the token in. */
    public static final String TOKEN_HEADER = "token";
    /** The code the app's ApiServiceResult reads as an expired token. */
    public static final String CODE_TOKEN_EXPIRED = "401";

    /** What a route does with a request: returns the data of a "1" answer, or a Reply. */
    public interface Handler {
        Object handle(Request request);
    }

    private static class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final State state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    Router(State state) {
        this.state = state;
    }

    public void get(String path, Handler h) {
        add("GET", path, h, true);
    }

    public void post(String path, Handler h) {
        add("POST", path, h, true);
    }

    public void openGet(String path, Handler h) {
        add("GET", path, h, false);
    }

    public void openPost(String path, Handler h) {
        add("POST", path, h, false);
    }

    /** A GET route for every path under the prefix (e.g. "/files/"), without a token. */
    public void openGetPrefix(String prefix, Handler h) {
        prefixes.put("GET " + prefix, new Route(h, false));
    }

    private void add(String method, String path, Handler h, boolean needsToken) {
        routes.put(method + " " + (path.startsWith("/") ? path : "/" + path), new Route(h, needsToken));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.method + " " + request.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    if ((request.method + " " + request.path).startsWith(e.getKey())) route = e.getValue();
                }
            }
            if (route == null) {
                send(exchange, 404, envelope("404", "没有这个接口: " + request.path, null), "application/json; charset=UTF-8");
                return;
            }
            Object result;
            synchronized (state) {
                result = answer(route, request);
            }
            if (result instanceof Reply && ((Reply) result).bytes != null) {
                Reply raw = (Reply) result;
                send(exchange, 200, raw.bytes, raw.contentType);
            } else {
                Reply reply = result instanceof Reply ? (Reply) result : Reply.ok("成功", result);
                send(exchange, 200, envelope(reply.code, reply.msg, reply.data), "application/json; charset=UTF-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope("500", String.valueOf(e), null), "application/json; charset=UTF-8");
        } finally {
            exchange.close();
        }
    }

    private Object answer(Route route, Request request) {
        if (route.needsToken) {
            request.user = state.sessionUser(request.token);
            if (request.user == null) {
                return Reply.of(new Reply.Failure(CODE_TOKEN_EXPIRED, "登录已过期，请重新登录"));
            }
        }
        try {
            return route.handler.handle(request);
        } catch (Reply.Failure f) {
            return Reply.of(f);
        }
    }

    private byte[] envelope(String code, String msg, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) out.add("data", gson.toJsonTree(data));
        return gson.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
