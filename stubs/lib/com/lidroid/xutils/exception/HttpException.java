/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members that the
 * app calls. A request that fails: no answer, or an HTTP status other than 2xx.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
