// Stand-in for the union server: HTTP on 127.0.0.1 at the config's server port, started in-process
// by the tests. Each posted {"api":N,...} gets {"cmd":N,"code":..,"message":..,"data":..}.
package com.obvadex.union.server;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnionServer {
    /** What api 50015 answers; null for no push message. */
    public volatile String pushMessage;
    private final HttpServer server;

    public UnionServer(String pushMessage) throws Exception {
        this.pushMessage = pushMessage;
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/egsdk_config.json")), "UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(new JSONObject(config).getString("server")).getPort()), 0);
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

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(JSONObject request) throws Exception {
        int api = request.getInt("api");
        String token = request.optString("token");
        JSONObject answer = new JSONObject().put("cmd", api).put("code", 0).put("message", "unknown api").put("data", "");
        if (api == 50015) {
            answer.put("message", "no push message");
            if (pushMessage != null) {
                answer.put("code", 1).put("message", "ok").put("data", pushMessage);
            }
        } else if (api == 50002) {
            answer.put("message", "userID and token are required");
            if (!request.optString("userID").isEmpty() && !token.isEmpty()) {
                JSONObject user = new JSONObject().put("userId", request.getString("linkUserId")).put("token", token);
                answer.put("code", 1).put("message", "ok").put("data", user);
            }
        }
        return answer;
    }
}
