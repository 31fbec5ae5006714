/*
 * Fetches one order by id with a shared OkHttpClient and reports the server's envelope through the
 * three callback methods. doSuccess gets data when code is 0, doError gets msg for any other code,
 * and connErr covers a network failure or an unreadable reply. enqueue makes the call
 * asynchronous, so callbacks run on an OkHttp worker thread, not the main thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.app;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls that take a full address; the answer is the server's envelope (code 0, data; else msg).
 */
public class Api {

    private static Api instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }

    /**
     * GET urlHost + "orderId=" + orderId.
     */
    public void findOne(String urlHost, long orderId, final ApiCallbackJson1 callback) {
        Request request = new Request.Builder().url(urlHost + "orderId=" + orderId).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.connErr();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    if (result.get("code").getAsInt() == 0) {
                        callback.doSuccess(result.get("data"));
                    } else {
                        callback.doError(result.get("msg").getAsString());
                    }
                } catch (RuntimeException e) {
                    callback.connErr();
                }
            }
        });
    }
}
