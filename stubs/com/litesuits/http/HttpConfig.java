// Stand-in for LiteHttp (not served): the settings a LiteHttp instance is created from.
package com.litesuits.http;

import com.litesuits.http.data.GsonImpl;
import com.litesuits.http.impl.huc.HttpUrlClientImpl;

public class HttpConfig {

    private HttpUrlClientImpl httpClient = new HttpUrlClientImpl();
    private GsonImpl jsonConvertor;
    private boolean debugged;
    private boolean doStatistics;
    private boolean detectNetwork;
    private String userAgent;
    private int socketTimeout = 20000;
    private int connectTimeout = 20000;

    HttpConfig() {
    }

    public HttpConfig setHttpClient(HttpUrlClientImpl httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public HttpConfig setJsonConvertor(GsonImpl jsonConvertor) {
        this.jsonConvertor = jsonConvertor;
        return this;
    }

    public HttpConfig setDebugged(boolean debugged) {
        this.debugged = debugged;
        return this;
    }

    public HttpConfig setDoStatistics(boolean doStatistics) {
        this.doStatistics = doStatistics;
        return this;
    }

    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        this.detectNetwork = detectNetwork;
        return this;
    }

    public HttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpConfig setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public LiteHttp create() {
        return new LiteHttp(this);
    }

    public HttpUrlClientImpl getHttpClient() {
        return httpClient;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
