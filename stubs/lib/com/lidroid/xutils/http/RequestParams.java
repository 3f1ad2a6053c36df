/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members that the
 * app calls. Fields of a request: the form-encoded body, and the query string.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<String[]> queryStringParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /** The body as application/x-www-form-urlencoded; a null value is sent empty. */
    public String getBodyString(String charset) throws UnsupportedEncodingException {
        return encode(bodyParams, charset);
    }

    public String getQueryString(String charset) throws UnsupportedEncodingException {
        return encode(queryStringParams, charset);
    }

    private static String encode(List<String[]> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param[0], charset)).append('=')
                    .append(URLEncoder.encode(param[1] == null ? "" : param[1], charset));
        }
        return sb.toString();
    }
}
