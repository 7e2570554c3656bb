/*
 * Part of the backend stand-in (see BackendStandIn): the analytics collection server the Adobe Mobile library
 * posts its hits to (the "server" of src/main/assets/ADBMobileConfig.json). It keeps each hit as it reads it:
 * the report suites, the page name or action and the context data, flattened to dotted names ("c.site").
 */
package standin.backend;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

final class AnalyticsCollection {

    private AnalyticsCollection() {
    }

    static void register(BackendStandIn server, Store store) {
        server.on("POST", "/b/ss/{suites}/{mode}/{library}/{hit}", call -> {
            Map<String, String> hit = read(call.bodyText());
            hit.put("suites", call.param(0));
            store.analyticsHits.add(hit);
            call.send(200, "image/gif", new byte[0]);
        });
    }

    /**
     * The hit's variables. Context data comes nested: "c." opens a level, ".c" closes it, and a variable inside
     * takes the open levels as its prefix ("c.&app.&id=7&.app&.c" is "c.app.id" = "7").
     */
    static Map<String, String> read(String body) {
        Map<String, String> hit = new LinkedHashMap<>();
        Deque<String> levels = new ArrayDeque<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = Call.decode(eq < 0 ? pair : pair.substring(0, eq));
            if (eq < 0 && name.endsWith(".")) {
                levels.addLast(name);
            } else if (eq < 0 && name.startsWith(".")) {
                levels.pollLast();
            } else if (!name.isEmpty()) {
                hit.put(String.join("", levels) + name, eq < 0 ? "" : Call.decode(pair.substring(eq + 1)));
            }
        }
        return hit;
    }
}
