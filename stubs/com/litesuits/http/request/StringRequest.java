// Stand-in for LiteHttp (not served): a request whose result is the response text.
package com.litesuits.http.request;

public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url) {
        super(url);
    }

    @Override
    public String parse(String text) {
        return text;
    }
}
