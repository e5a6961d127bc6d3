/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: runs requests over HttpURLConnection on worker threads and calls the listener on the main thread. */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    /**
     * Unbounded cached pool: every added request starts at once, unlike NoHttp, whose queue runs a
     * fixed number of threads (three by default).
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> active = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (stopped) {
            return;
        }
        active.add(request);
        EXECUTOR.execute(() -> {
            post(request, () -> listener.onStart(what));
            final Response<T> response = execute(request);
            post(request, () -> {
                if (response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
            });
            post(request, () -> {
                active.remove(request);
                listener.onFinish(what);
            });
        });
    }

    /** Requests whose cancel sign equals sign get no further callbacks. */
    public void cancelBySign(Object sign) {
        for (Request<?> request : active) {
            if (request.cancelSign != null && request.cancelSign.equals(sign)) {
                request.canceled = true;
                active.remove(request);
            }
        }
    }

    /** Stops the queue: a request added after it is not run. */
    public void stop() {
        stopped = true;
    }

    private void post(final Request<?> request, final Runnable callback) {
        mainHandler.post(() -> {
            if (!request.canceled) {
                callback.run();
            }
        });
    }

    private static <T> Response<T> execute(Request<T> request) {
        int code = 0;
        HttpURLConnection connection = null;
        try {
            String params = request.encodedParams();
            String url = request.url();
            if (request.method() == RequestMethod.GET && !params.isEmpty()) {
                url += (url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&")) + params;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.connectTimeout());
            connection.setReadTimeout(request.readTimeout());
            connection.setRequestMethod(request.method().name());
            if (request.method() == RequestMethod.POST && !request.binaries().isEmpty()) {
                String boundary = "NoHttpBoundary" + System.nanoTime();
                byte[] body = multipart(request, boundary);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else if (request.method() == RequestMethod.POST) {
                byte[] body = params.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = in == null ? new byte[0] : readAll(in);
            T result;
            try {
                result = request.parse(bytes, connection.getContentType());
            } catch (Exception e) {
                return new Response<>(null, new Headers(code), new ParseError(e.toString(), e));
            }
            return new Response<>(result, new Headers(code), null);
        } catch (SocketTimeoutException e) {
            return new Response<>(null, new Headers(code), new TimeoutError(e.toString(), e));
        } catch (UnknownHostException e) {
            return new Response<>(null, new Headers(code), new UnKnownHostError(e.toString(), e));
        } catch (MalformedURLException e) {
            return new Response<>(null, new Headers(code), new URLError(e.toString(), e));
        } catch (IOException | RuntimeException e) {
            return new Response<>(null, new Headers(code), new NetworkError(e.toString(), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The parameters and the file parts as a multipart/form-data body. */
    private static byte[] multipart(Request<?> request, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] p : request.params()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n"
                    + p[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, Binary> part : request.binaries().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + part.getValue().getFileName() + "\"\r\nContent-Type: "
                    + part.getValue().getMimeType() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            part.getValue().onWriteBinary(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
