package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * URLs of the feedback calls: the query sorted by name, with "sign", the KeyHelper key of the
 * sorted query written as name=value pairs joined by '&'.
 */
public class SignHelper {
    private static final String FEEDBACK = "https://api.example/feedback/";

    /** The URL that posts a feedback message. */
    public static String sign(Map<String, String> query) {
        return FEEDBACK + "send.php?" + signed(query);
    }

    /** The URL that reads a page of the feedback thread. */
    public static String signQuery(Map<String, String> query) {
        return FEEDBACK + "list.php?" + signed(query);
    }

    private static String signed(Map<String, String> query) {
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : new TreeMap<>(query).entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                String sep = plain.length() == 0 ? "" : "&";
                plain.append(sep).append(e.getKey()).append('=').append(value);
                encoded.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return encoded + "&sign=" + KeyHelper.getKey(plain.toString());
    }
}
