// Stand-in for the remote course search server that YiXueConstant.searchRequestUrl names.
// It checks the request's sign with the project's Signature and searches a catalogue file
// written in the answer's own form: {"serverAddr": ..., "data": [...]}.
package searchserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnolix.cloudsearch.yixue.Utils;
import com.selnolix.cloudsearch.yixue.sign.Signature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SearchServer {
    public static final String PATH = "/searchserver/SearchInfo/getSearchInfoByKeyword.do";
    private static final String[] SIGNED = {"deviceid", "userid", "keyword", "page", "pagesize"};

    private final HttpServer server;
    private final JsonObject catalogue;
    private final String signKey;

    /** Binds 127.0.0.1 on the given port, 0 for any free one, and starts answering. */
    public SearchServer(int port, String catalogueFile, String signKey) throws IOException {
        this.catalogue = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get(catalogueFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        this.signKey = signKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The value for YiXueConstant.searchRequestUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, String> signed = new HashMap<>();
        for (String name : SIGNED) {
            if (query.containsKey(name)) {
                signed.put(name, query.get(name));
            }
        }
        signed.put("sign", query.get("sign"));
        boolean signOk;
        try {
            signOk = Signature.verifySign(signed, signKey, "UTF-8");
        } catch (Signature.BusinessException e) {
            signOk = false;
        }
        if (!signOk) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        String keyword = query.getOrDefault("keyword", "");
        JsonArray matches = new JsonArray();
        for (JsonElement course : catalogue.getAsJsonArray("data")) {
            String name = course.getAsJsonObject().get("name").getAsString();
            if (Utils.yiXueIntercept(name).contains(keyword)) {
                matches.add(course);
            }
        }
        int page = Integer.parseInt(query.get("page"));
        int pagesize = Integer.parseInt(query.get("pagesize"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pagesize; i < Math.min(page * pagesize, matches.size()); i++) {
            data.add(matches.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("serverAddr", catalogue.get("serverAddr"));
        answer.add("data", data);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
