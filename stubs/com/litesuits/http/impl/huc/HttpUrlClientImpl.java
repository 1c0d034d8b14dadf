// Stand-in for LiteHttp (not served): performs one request with HttpURLConnection and returns the body as text;
// the app's hosts go where the one backend setting says (com.talsavex.backend.Hosts).
package com.litesuits.http.impl.huc;

import com.litesuits.http.HttpConfig;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HttpUrlClientImpl {

    public String execute(AbstractRequest<?> request, HttpConfig config) throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(com.talsavex.backend.Hosts.resolve(request.getUrl())).openConnection();
        try {
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getSocketTimeout());
            conn.setRequestMethod(request.getMethod().name().toUpperCase());
            if (config.getUserAgent() != null) {
                conn.setRequestProperty("User-Agent", config.getUserAgent());
            }
            HttpBody body = request.getHttpBody();
            if (body != null) {
                byte[] bytes = body.getBytes();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", body.getContentType());
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
            } finally {
                in.close();
            }
            return new String(buffer.toByteArray(), charsetOf(conn.getContentType()));
        } finally {
            conn.disconnect();
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return Charset.forName(part.substring(8).replace("\"", "").trim());
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
