// Stand-in for the union server: HTTP on 127.0.0.1 at the config's port, started by the tests.
package com.obvadex.union.server;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.*;
import java.util.Scanner;

import org.json.*;

public class UnionServer {
    /** null for no push message */
    public volatile String pushMessage;

    public UnionServer(String pushMessage) throws Exception {
        this.pushMessage = pushMessage;
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/egsdk_config.json")), "UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(new JSONObject(config).getString("server")).getPort()), 0);
        server.createContext("/", exchange -> {
            try {
                JSONArray requests = new JSONArray(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                JSONArray answers = new JSONArray();
                for (int i = 0; i < requests.length(); i++) {
                    answers.put(answer(requests.getJSONObject(i)));
                }
                byte[] body = answers.toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
    }

    private JSONObject answer(JSONObject request) throws Exception {
        int api = request.getInt("api");
        JSONObject answer = new JSONObject().put("cmd", api).put("code", 0).put("message", "ok").put("data", "");
        if (api == 50015) {
            return pushMessage == null ? answer.put("message", "no push message") : answer.put("code", 1).put("data", pushMessage);
        } else if (api != 50002) {
            return answer.put("message", "unknown api");
        } else if (request.optString("userID").isEmpty() || request.optString("token").isEmpty()) {
            return answer.put("message", "userID and token are required");
        }
        JSONObject user = new JSONObject().put("userId", request.get("linkUserId")).put("token", request.get("token"));
        return answer.put("code", 1).put("data", user);
    }
}
