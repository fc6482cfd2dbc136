/*
 * Part of the stand-in of the school's servers (see StubServer): the base of the handler groups.
 * Each group names its endpoints in its constructor with on(method, path, handler); a path part
 * {name} matches one part of the request's path (read with Exchange.pathVar), and a final ** the
 * rest. The host is not compared: the app names the same services under several hosts.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public abstract class Api {

    public interface Handler {
        Exchange.Answer handle(Exchange ex) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** Answers requests of this method ("*" for any) and path with the handler. */
    protected void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The answer of the first route that matches, or null when none does. */
    Exchange.Answer dispatch(Exchange ex) throws Exception {
        String[] parts = ex.path.replaceAll("^/+", "").split("/");
        for (Route route : routes) {
            if ((route.method.equals("*") || route.method.equalsIgnoreCase(ex.method)) && matches(route, parts, ex)) {
                return route.handler.handle(ex);
            }
        }
        return null;
    }

    private static boolean matches(Route route, String[] parts, Exchange ex) {
        ex.pathVars.clear();
        for (int i = 0; i < route.parts.length; i++) {
            String part = route.parts[i];
            if (part.equals("**")) {
                StringBuilder rest = new StringBuilder();
                for (int j = i; j < parts.length; j++) {
                    rest.append(j > i ? "/" : "").append(parts[j]);
                }
                ex.pathVars.put("**", rest.toString());
                return true;
            }
            if (i >= parts.length) {
                return false;
            }
            if (part.startsWith("{") && part.endsWith("}")) {
                ex.pathVars.put(part.substring(1, part.length() - 1), parts[i]);
            } else if (!part.equals(parts[i])) {
                return false;
            }
        }
        return route.parts.length == parts.length;
    }
}
