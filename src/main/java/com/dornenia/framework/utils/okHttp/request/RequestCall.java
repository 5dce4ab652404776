/*
 * Enqueues the request on the client from OkHttpUtils. OkHttp's callback thread checks the status
 * and parses the body, and both outcomes are posted through the delivery executor to the Callback
 * with the id given at construction.
 */
package com.dornenia.framework.utils.okHttp.request;

import com.dornenia.framework.utils.okHttp.OkHttpUtils;
import com.dornenia.framework.utils.okHttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends a built request on the shared client. The callback's response or error arrives on the
 * main thread; a status outside 2xx is an error.
 */
public class RequestCall {
    private final okhttp3.Request request;
    private final int id;

    public RequestCall(okhttp3.Request request, int id) {
        this.request = request;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        // Read once per execute, so success and failure go through the same executor.
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it reaches onError through the
                    // catch below, just as a parse failure does.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    // Parsing runs here, before anything is handed to the delivery executor; the
                    // body must be fully read before returning, because finally closes the
                    // response.
                    final Object result = callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (final Exception e) {
                    fail(call, e);
                } finally {
                    // Closes the response on every path: success, error status or thrown parse
                    // error.
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                delivery.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
