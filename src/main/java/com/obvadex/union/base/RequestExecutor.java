/*
 * Sends one request synchronously as an HTTP POST and passes the whole reply body to a handler;
 * the caller then calls fillResult.
 */
package com.obvadex.union.base;

import java.io.*;
import java.net.*;
import java.util.Scanner;

import org.json.JSONArray;

// POST 请求参数(JSON 数组)，失败时抛出异常
public class RequestExecutor {

    /**
     * Blocks the calling thread until the reply is read. A non-2xx status makes getInputStream
     * throw, so no body reaches the handler.
     */
    public static void execute(BaseRequest request, ResponseHandler handler) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(new JSONArray(request.getParams()).toString().getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes next() return the entire stream as one token; an empty body has
        // no token, hence the empty string.
        Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
        handler.onResponse(scanner.hasNext() ? scanner.next() : "");
    }
}
