// Stand-in for LiteHttp (not served): the JSON convertor handed to HttpConfig; the app's requests are
// all StringRequests, so it converts nothing.
package com.litesuits.http.data;

public class GsonImpl {
}
