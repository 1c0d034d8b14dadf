// The one setting that points the app's hosts at the replacement backend (BackendServer).
package com.talsavex.backend;

/**
 * With the system property {@code uncompress.backend} set to a base URL such as
 * {@code http://127.0.0.1:8089}, every URL on one of the app's hosts is sent there instead, path
 * and query kept. Unset, URLs stay as written.
 */
public final class Hosts {
    public static final String SETTING = "uncompress.backend";
    private static final String[] HOSTS = {"api.example", "files.example", "policy.example", "app.download-site.example"};

    private Hosts() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(SETTING);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        for (String host : HOSTS) {
            for (String scheme : new String[]{"https://", "http://"}) {
                String prefix = scheme + host + "/";
                if (url.startsWith(prefix)) {
                    return base + url.substring(prefix.length() - 1);
                }
            }
        }
        return url;
    }
}
