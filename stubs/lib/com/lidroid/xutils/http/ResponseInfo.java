/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members that the
 * app calls. The answer of a request: its status and its body.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
