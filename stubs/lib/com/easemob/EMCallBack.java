/** Stand-in for the Easemob chat SDK: callback of an asynchronous call. */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
