// Stand-in for LiteHttp (not served): the HTTP methods the app uses.
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get,
    Post
}
