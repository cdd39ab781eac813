/*
 * Splits Alipay's raw answer on ';' and keeps the status and result values. Memo and unknown items
 * are ignored, and null input leaves both values null.
 */
package com.selrono.aiai.util.alipay;

/**
 * 解析支付宝返回的 resultStatus={...};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result".
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between "key={" and the last "}", so "result={ok}" gives "ok".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
