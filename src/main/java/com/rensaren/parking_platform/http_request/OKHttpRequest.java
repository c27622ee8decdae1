/*
 * Sends HTTP requests through its own OkHttp client and reports each outcome to an
 * IResponseListener on the main thread. Every public method starts from builder(), which tags the
 * request with its URL and adds the saved token. It then either appends query parameters with
 * query() or attaches a body from form(), multipart() or Gson-built JSON, and passes the builder
 * to execute(). Each NetworkOption overload ignores the option and forwards to the matching plain
 * method. execute() enqueues the call, reads the body on OkHttp's worker thread and posts
 * onResponse or onFail through the main-looper handler.
 */
package com.rensaren.parking_platform.http_request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rensaren.parking_platform.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
 * @description OkHttp 实现的网络请求。已保存的 token（"Bearer ..."）作为 Authorization 头发送；
 * 回调都在主线程：2xx 的响应体交给 onResponse，由解析类判断业务 code；非 2xx 或网络错误交给 onFail。
 */
public class OKHttpRequest implements NetRequest {
    /**
     * Content type for every JSON body; its charset makes RequestBody.create encode the string as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every uploaded file part is labeled image/jpeg, whatever its real format.
     */
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");

    /**
     * Bound to the main looper so listener callbacks can touch views; OkHttp's own callbacks run
     * on background threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each instance builds its own client, so the OKHttpRequest and OKHttpRequest2 instances
     * cached by NetManger keep separate dispatchers, and cancel() only sees calls started through
     * the same instance. Timeouts are 10 s to connect and 30 s between reads or writes.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @Override
    public void doGet(String httpUrl, IResponseListener iResponseListener) {
        execute(builder(httpUrl).get(), iResponseListener);
    }

    @Override
    public void doGet(String httpUrl, Map<String, String> params, IResponseListener iResponseListener) {
        execute(builder(query(httpUrl, params)).get(), iResponseListener);
    }

    @Override
    public void doGet(String httpUrl, Map<String, String> params, NetworkOption networkOption, IResponseListener iResponseListener) {
        doGet(httpUrl, params, iResponseListener);
    }

    @Override
    public void doGet(String httpUrl, NetworkOption networkOption, IResponseListener iResponseListener) {
        doGet(httpUrl, iResponseListener);
    }

    @Override
    public void doPost(String httpUrl, Map<String, String> param, IResponseListener iResponseListener) {
        execute(builder(httpUrl).post(form(param)), iResponseListener);
    }

    @Override
    public void doPost(String httpUrl, Map<String, String> param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doPost(httpUrl, param, iResponseListener);
    }

    @Override
    public void doPostJson(String httpUrl, Map<String, Object> param, IResponseListener iResponseListener) {
        // A new Gson serializes the map on each call, so nested maps and lists become nested JSON
        // objects and arrays.
        doPostJson2(httpUrl, new Gson().toJson(param), iResponseListener);
    }

    @Override
    public void doPostJson2(String httpUrl, String param, IResponseListener iResponseListener) {
        execute(builder(httpUrl).post(RequestBody.create(param, JSON)), iResponseListener);
    }

    @Override
    public void doPostJson(String httpUrl, Map<String, Object> param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doPostJson(httpUrl, param, iResponseListener);
    }

    @Override
    public void doPostJson2(String httpUrl, String param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doPostJson2(httpUrl, param, iResponseListener);
    }

    @Override
    public void doDelete(String httpUrl, Map<String, String> param, IResponseListener iResponseListener) {
        // DELETE sends its parameters in the query string with no body, unlike doDeleteJson below.
        execute(builder(query(httpUrl, param)).delete(), iResponseListener);
    }

    @Override
    public void doDelete(String httpUrl, Map<String, String> param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doDelete(httpUrl, param, iResponseListener);
    }

    @Override
    public void doDeleteJson(String httpUrl, Map<String, Object> param, IResponseListener iResponseListener) {
        execute(builder(httpUrl).delete(RequestBody.create(new Gson().toJson(param), JSON)), iResponseListener);
    }

    @Override
    public void doDeleteJson(String httpUrl, Map<String, Object> param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doDeleteJson(httpUrl, param, iResponseListener);
    }

    @Override
    public void doPut(String httpUrl, Map<String, String> param, IResponseListener iResponseListener) {
        execute(builder(httpUrl).put(form(param)), iResponseListener);
    }

    @Override
    public void doPut(String httpUrl, Map<String, String> param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doPut(httpUrl, param, iResponseListener);
    }

    @Override
    public void doPutForm(String httpUrl, ArrayList<String> filePaths, Map<String, String> param, IResponseListener iResponseListener) {
        // Every file goes under the fixed part name "file"; doPostFile lets the caller choose the
        // name.
        execute(builder(httpUrl).put(multipart("file", param, filePaths)), iResponseListener);
    }

    @Override
    public void doPutForm(String httpUrl, ArrayList<String> filePaths, Map<String, String> param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doPutForm(httpUrl, filePaths, param, iResponseListener);
    }

    @Override
    public void doPutJson(String httpUrl, Map<String, Object> param, IResponseListener iResponseListener) {
        execute(builder(httpUrl).put(RequestBody.create(new Gson().toJson(param), JSON)), iResponseListener);
    }

    @Override
    public void doPutJson(String httpUrl, Map<String, Object> param, NetworkOption networkOption, IResponseListener iResponseListener) {
        doPutJson(httpUrl, param, iResponseListener);
    }

    @Override
    public void doPostFile(String httpUrl, String key, Map<String, String> params, List<String> filePaths, IResponseListener iResponseListener) {
        execute(builder(httpUrl).post(multipart(key, params, filePaths)), iResponseListener);
    }

    @Override
    public void doPostFile(String httpUrl, String key, Map<String, String> params, List<String> filePaths, NetworkOption networkOption, IResponseListener iResponseListener) {
        doPostFile(httpUrl, key, params, filePaths, iResponseListener);
    }

    //请求头：有 token 时带上 Authorization
    private Request.Builder builder(String httpUrl) {
        // The URL string doubles as the tag that cancel() matches against.
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(httpUrl);
        String token = Util.getToken();
        // TextUtils.isEmpty covers both null and "", so without a saved token the request goes out
        // with no Authorization header; a token is sent exactly as stored.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        return builder;
    }

    //GET/DELETE 参数拼到 url
    private String query(String httpUrl, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL on the caller's thread,
        // before any listener is involved. addQueryParameter percent-encodes each pair and appends
        // it after any query the URL already has, in the map's iteration order.
        HttpUrl.Builder builder = HttpUrl.get(httpUrl).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    //表单
    private RequestBody form(Map<String, String> param) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map yields an empty form body, and the request still carries the form content
        // type.
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    //文件 + 表单
    private RequestBody multipart(String key, Map<String, String> param, List<String> filePaths) {
        // File parts are added before the plain fields, each under the same key with the file's
        // own name. With no files and no fields, build() throws IllegalStateException, since
        // OkHttp needs at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                // The file is only opened when the body is written during the call, so a missing
                // or unreadable file ends in onFail rather than an exception here.
                builder.addFormDataPart(key, file.getName(), RequestBody.create(file, IMAGE));
            }
        }
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private void execute(Request.Builder builder, final IResponseListener listener) {
        // enqueue returns at once; both callbacks below run on an OkHttp dispatcher thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Also reached when cancel() stops this call, so a cancelled request still
                // produces onFail.
                fail(listener, "网络请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // string() reads the whole body and closes the response here on the worker
                    // thread, so the main thread only receives the finished String.
                    body = response.body().string();
                } catch (IOException e) {
                    fail(listener, "网络请求失败：" + e.getMessage());
                    return;
                }
                // isSuccessful means status 200 to 299. Any other status drops the body and
                // reports the code and reason phrase, for example 404 and Not Found.
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(body);
                        }
                    });
                } else {
                    fail(listener, "请求失败：" + response.code() + " " + response.message());
                }
            }
        });
    }

    /**
     * Wraps the message in an HttpException and delivers it through the same main-thread handler
     * as successes.
     */
    private void fail(final IResponseListener listener, final String errMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(new HttpException(errMsg));
            }
        });
    }
}
