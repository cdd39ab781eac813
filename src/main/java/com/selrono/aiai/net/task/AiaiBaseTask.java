/*
 * Runs one form-encoded HTTP request off the main thread and routes the parsed JSON reply to
 * subclass hooks on the main thread. A subclass collects parameters with putParam and then calls
 * request. request sends them from a shared thread pool, wraps the reply's code, message and
 * result in a ViewResult, and posts callBack to the main looper. callBack picks doSuccess, doLogin
 * or doFail from the reply code and then calls doAfter, so a progress dialog shown before request
 * can be dismissed in doAfter whatever the outcome.
 */
package com.selrono.aiai.net.task;

import android.os.Handler;
import android.os.Looper;

import com.selrono.aiai.service.ViewResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AiaiBaseTask {

    /**
     * Shared by every task. A cached pool reuses idle threads and starts new ones when all are
     * busy, so concurrent requests do not queue behind each other.
     */
    private static final Executor executor = Executors.newCachedThreadPool();

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Insertion-ordered, so the query string lists parameters in the order they were put. A
     * repeated key keeps its first position but takes the latest value.
     */
    private Map<String, String> params = new LinkedHashMap<String, String>();

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(Map<String, String> map) {
        params.putAll(map);
    }

    /**
     * isGet true: GET 参数在链接上; false: POST 表单
     */
    public void request(final boolean isGet) {
        // Any exception inside send leaves result null, and callBack reports that as the
        // network-error case. This includes a body that is not JSON, or an HTTP error status that
        // makes getInputStream throw.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ViewResult result = null;
                try {
                    result = send(isGet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ViewResult viewResult = result;
                // Posting to the main looper lets every hook touch views directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack(viewResult);
                    }
                });
            }
        });
    }

    private ViewResult send(boolean isGet) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // A null value is sent as an empty one; for example key "a" with null becomes "a=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        String url = getUrl();
        // GET appends the query only when there is one, so a task with no parameters requests the
        // bare URL.
        if (isGet && query.length() > 0) {
            url += "?" + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (!isGet) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        conn.disconnect();
        JSONObject json = new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
        // A missing code counts as 1 (failure). A missing or JSON-null result becomes Java null,
        // so hooks that call getResult().toString() throw and end up in the data-error branch.
        return new ViewResult(json.optInt("code", 1), json.optString("message"), json.isNull("result") ? null : json.opt("result"));
    }

    private void callBack(ViewResult result) {
        // result is null only when send threw, so this branch is the transport or parse failure.
        if (result == null) {
            doFail(null, "网络异常");
        } else if (result.getCode() == 0) {
            try {
                doSuccess(result);
            } catch (Exception e) {
                // An exception from doSuccess, such as a parse failure, becomes doFail with the
                // data-error message instead of escaping on the main thread.
                e.printStackTrace();
                doFail(result, "数据异常");
            }
        } else if (result.getCode() == 2) {
            doLogin();
        } else {
            doFail(result, result.getMessage());
        }
        // Runs after whichever branch was taken, including the login branch.
        doAfter();
    }

    public abstract String getUrl();

    public abstract void doSuccess(ViewResult result) throws Exception;

    public abstract void doFail(ViewResult result, String msg);

    public abstract void doAfter();

    public abstract void doLogin();

    public abstract ViewResult getEntity();
}
