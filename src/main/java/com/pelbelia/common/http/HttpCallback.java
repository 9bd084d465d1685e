package com.pelbelia.common.http;

/**
 * Answer of one request, delivered on the main thread. info holds each element of the answer's
 * info array as JSON text.
 */
public abstract class HttpCallback {

    /**
     * Every readable answer comes here, whatever its code; info is empty, never null, when the
     * answer has no info array.
     */
    public abstract void onSuccess(int code, String msg, String[] info);

    /**
     * The request did not reach the server or its answer could not be read.
     */
    public void onError() {
    }
}
