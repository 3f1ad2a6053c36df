/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members that the
 * app calls. It sends real HTTP requests on worker threads and calls the callback back on the main
 * thread. No answer is cached: the app turns the cache off.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private int soTimeout = 15000;
    private int connectTimeout = 15000;
    private int threadPoolSize = 3;
    private String responseTextCharset = "UTF-8";
    private int retryCount = 0;
    private ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        this.responseTextCharset = charSet;
        return this;
    }

    /**
     * The size is ignored: xUtils 2 uses it to size its in-memory response cache, which this stub
     * lacks.
     */
    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        return this;
    }

    /**
     * Ignored too, where xUtils 2 sets the cache expiry for the requests that follow.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /**
     * Returns nothing and takes only String callbacks, where xUtils 2's generic send returns an
     * HttpHandler that can cancel the request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        callBack.onStart();
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(threadPoolSize);
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpException error = null;
                for (int attempt = 0; attempt <= retryCount; attempt++) {
                    try {
                        final String result = request(method, url, params);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<String>(result));
                            }
                        });
                        return;
                    } catch (HttpException e) {
                        error = e;
                    }
                }
                final HttpException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(failure, failure.getMessage());
                    }
                });
            }
        });
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpURLConnection connection = null;
        try {
            String query = params == null ? "" : params.getQueryString(responseTextCharset);
            String body = params == null ? "" : params.getBodyString(responseTextCharset);
            if (method == HttpRequest.HttpMethod.GET && body.length() > 0) {
                query = query.length() > 0 ? query + "&" + body : body;
            }
            String target = query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(soTimeout);
            connection.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] bytes = body.getBytes(responseTextCharset);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=" + responseTextCharset);
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpException(status + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new String(buffer.toByteArray(), responseTextCharset);
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
