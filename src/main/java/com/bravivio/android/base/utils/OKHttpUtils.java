package com.bravivio.android.base.utils;

import com.bravivio.android.base.BaseApplication;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.entity.SimpleHttpCallBack;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 功能：网络请求（OkHttp）
 * <p>
 * Reply envelope: a JSON object {"success": true|false, "message": "提示信息", "data": any JSON value
 * or null}. A request that fails in transport, an HTTP error status or a reply that is not such an
 * object reaches the callback as success=false with a short Chinese message and null data.
 * Callbacks run on the main thread.
 * <p>
 * Request body: the params merged with the final params. A null value is left out. When a value is
 * a File or a File[], the body is multipart/form-data, one file part per file (the key repeated for
 * a File[]) and every other value a text part; otherwise it is form-urlencoded. Values are sent as
 * String.valueOf(value).
 * <p>
 * Final params ({@link #addFinalParams}) go with every request. On a key collision the request's own
 * non-null value wins: sendCode's and showUserCollect's "type", estimateShop's "type" and
 * publishSecondHouse's user-chosen "city" must reach the server as given, while the final "type"
 * (0) and "city" (the located city) only fill keys a request leaves out or leaves null (mainVillager
 * sends city=null and so gets the current city).
 */
public class OKHttpUtils {

    /**
     * One shared instance, so every request uses the same OkHttpClient with its connection pool
     * and threads.
     */
    private static final OKHttpUtils instance = new OKHttpUtils();

    /**
     * 全局参数，随每个请求发送
     */
    private static final Map<String, Object> finalParams = new LinkedHashMap<>();

    /**
     * Every file part gets this type, whatever the file's extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Replies are posted through this handler so that callbacks always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OKHttpUtils getInstance() {
        return instance;
    }

    public static void addFinalParams(String key, Object value) {
        finalParams.put(key, value);
    }

    public static Object getFinalParams(String key) {
        return finalParams.get(key);
    }

    public static void removeFinalParams(String key) {
        finalParams.remove(key);
    }

    /**
     * POST without library prompts, the same as post(url, params, callBack, false, false): the
     * callers of this overload (log-in, register, publish, codes, toggles...) toast the message
     * themselves.
     */
    public void post(String url, Map<String, Object> params, SimpleHttpCallBack<?> callBack) {
        post(url, params, callBack, false, false);
    }

    /**
     * POST with the library prompting failures itself, for callers that show none. Read from the
     * callers: the list and detail requests that pass (true, true) only call loadDone() or hide
     * their progress on failure and never toast, while the enum, area, subway, city-square and
     * score lookups behind pickers and filter panels pass (true, false) and skip a failed reply.
     *
     * @param toastRequestError toast the failure when the request fails in transport or the reply
     *                          cannot be read (网络连接失败 and the like)
     * @param toastFailMessage  toast the server's message when it answers success=false
     */
    public void post(String url, Map<String, Object> params, SimpleHttpCallBack<?> callBack, boolean toastRequestError, boolean toastFailMessage) {
        // Order matters: final params go in first, and the request's params are put over them. A
        // request's non-null value therefore wins. A null in params is skipped, so the final value
        // stays.
        Map<String, Object> all = new LinkedHashMap<>();
        putValues(all, finalParams);
        if (params != null) {
            putValues(all, params);
        }
        // A single File or File[] anywhere switches the whole body to multipart. An empty File[]
        // still does this but adds no part for its key.
        boolean multipart = false;
        for (Object value : all.values()) {
            if (value instanceof File || value instanceof File[]) {
                multipart = true;
            }
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    addFilePart(builder, entry.getKey(), (File) value);
                } else if (value instanceof File[]) {
                    for (File file : (File[]) value) {
                        addFilePart(builder, entry.getKey(), file);
                    }
                } else {
                    // Nulls were dropped in putValues, so String.valueOf never sends the text
                    // "null" here.
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = builder.build();
        }
        // Request.Builder.url throws IllegalArgumentException on the calling thread for an address
        // that is not http or https. In that case nothing is sent and the callback is not called.
        send(new Request.Builder().url(url).post(body).build(), callBack, toastRequestError, toastFailMessage);
    }

    /**
     * GET of an absolute address; the final params are added to its query unless it already has
     * the key. The reply is handled as for post, without library prompts.
     */
    public void get(String url, SimpleHttpCallBack<?> callBack) {
        // HttpUrl.get throws IllegalArgumentException for an address that is not absolute http or
        // https.
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : finalParams.entrySet()) {
            // The check reads the original query, so a key the address already has is never
            // overwritten or repeated. Null final values are skipped.
            if (entry.getValue() != null && httpUrl.queryParameter(entry.getKey()) == null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callBack, false, false);
    }

    /**
     * Copies the non-null values, over those already there.
     */
    private static void putValues(Map<String, Object> to, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            if (entry.getValue() != null) {
                to.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void addFilePart(MultipartBody.Builder builder, String key, File file) {
        // The part carries the file's name. The file is read from disk only when OkHttp writes the
        // request.
        builder.addFormDataPart(key, file.getName(), RequestBody.create(FILE_TYPE, file));
    }

    private void send(Request request, final SimpleHttpCallBack<?> callBack, final boolean toastRequestError, final boolean toastFailMessage) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on an OkHttp thread. deliver moves the reply to the main thread.
                deliver(callBack, false, "网络连接失败", null, toastRequestError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    // The body is read before the status check, so every response body is consumed
                    // and closed, error statuses included.
                    text = response.body().string();
                } catch (IOException e) {
                    deliver(callBack, false, "网络连接失败", null, toastRequestError);
                    return;
                }
                if (!response.isSuccessful()) {
                    // On an error status the body text is discarded, and the callback gets only
                    // the code in its message.
                    deliver(callBack, false, "服务器错误(" + response.code() + ")", null, toastRequestError);
                    return;
                }
                JSONObject reply;
                try {
                    reply = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    // Unparsable text and text that is not a JSON object both fall through to
                    // 数据解析失败.
                    reply = null;
                }
                if (reply == null || !reply.containsKey("success")) {
                    deliver(callBack, false, "数据解析失败", null, toastRequestError);
                    return;
                }
                // getBooleanValue treats a null "success" as false.
                boolean success = reply.getBooleanValue("success");
                // Only a failed reply can toast the server's message. A successful one never
                // toasts.
                deliver(callBack, success, reply.getString("message"), reply.get("data"), !success && toastFailMessage);
            }
        });
    }

    /**
     * Hands one reply to the callback on the main thread, toasting the message first when asked.
     */
    private void deliver(final SimpleHttpCallBack<?> callBack, final boolean success, final String message, final Object data, final boolean toast) {
        // A toast and its callback run in one main-thread task, so the toast always appears first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast) {
                    // No Context comes with a request, so the toast uses the running application.
                    Toast.makeText(BaseApplication.getBaseApplication(), message, Toast.LENGTH_SHORT).show();
                }
                // callBack is used without a null check, so every caller must pass one.
                callBack.deliver(success, message, data);
            }
        });
    }
}
