/*
 * Immutable holder for one server reply, built by AiaiBaseTask.send from the JSON fields code,
 * message and result. callBack branches on code 0, code 2 or anything else.
 */
package com.selrono.aiai.service;

/**
 * 服务器返回:code 0 成功,1 失败,2 登录失效
 */
public class ViewResult {

    private int code;
    private String message;
    // JSONObject/JSONArray 或字符串、布尔、数字
    private Object result;

    public ViewResult(int code, String message, Object result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }
}
