/*
 * Turns the map into a UTF-8 form body: each entry becomes key=value with both sides URL-encoded,
 * joined by & in the map's iteration order; for example {"q": "a b", "n": "1"} gives "q=a+b&n=1".
 */
package body;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A form body, sent as application/x-www-form-urlencoded in UTF-8.
 */
public class FormBody {
    private final Map<String, String> params;

    public FormBody(Map<String, String> params) {
        this.params = params;
    }

    public byte[] bytes() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The first pair gets no separator because the builder is still empty; an empty map
            // gives zero bytes.
            sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
