/*
 * Reads the whole body of a GET response into memory and decodes it as UTF-8, giving null in place
 * of any IOException.
 */
package com.meltetix.video.tobot.all.season;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    /**
     * Fetches the address with a GET and returns the body, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for an unreachable host and for an error status such as 404,
            // so both end in the catch below; the stream is closed either way.
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
