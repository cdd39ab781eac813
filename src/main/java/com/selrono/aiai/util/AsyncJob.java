/*
 * A job is built through AsyncJobBuilder, which sets the background action and the result
 * callback, and create copies both into the job. start runs the action on a new thread and posts
 * its result to the main looper. As a result, onResult always runs on the main thread.
 */
package com.selrono.aiai.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台线程执行,结果回到主线程
 */
public class AsyncJob<T> {

    public interface AsyncAction<T> {
        T doAsync();
    }

    public interface AsyncResultAction<T> {
        void onResult(T result);
    }

    private AsyncAction<T> action;
    private AsyncResultAction<T> resultAction;

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; each call to start spawns a new thread and runs the
                // action again.
                final T result = action.doAsync();
                // A handler on the main looper carries the result back to the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        resultAction.onResult(result);
                    }
                });
            }
        }).start();
    }

    public static class AsyncJobBuilder<T> {

        private AsyncAction<T> action;
        private AsyncResultAction<T> resultAction;

        public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
            this.action = action;
            return this;
        }

        public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
            this.resultAction = resultAction;
            return this;
        }

        /**
         * start calls both the action and the result callback, so both must be set before create.
         */
        public AsyncJob<T> create() {
            AsyncJob<T> job = new AsyncJob<T>();
            job.action = action;
            job.resultAction = resultAction;
            return job;
        }
    }
}
