/*
 * Runs one delegate's work on a new plain thread and hands its result back through a Handler bound
 * to the main looper, so onFinish runs on the main thread and may touch views. When showProgress
 * is set, the dialog is shown before the thread starts and is dismissed on the main thread just
 * before onFinish.
 */
package com.example.dildar.myapplication.Files;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the delegate's inBackground on a worker thread, then its onFinish with the result on the
 * main thread; with showProgress a progress dialog shows meanwhile.
 */
public class DoBackground {
    private Mydelegate delegate;
    private Context context;
    private boolean showProgress;

    public DoBackground(Mydelegate delegate, Context context, boolean showProgress) {
        this.delegate = delegate;
        this.context = context;
        this.showProgress = showProgress;
    }

    public void execute() {
        final ProgressDialog progress = showProgress ? ProgressDialog.show(context, null, "Please wait...", true) : null;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is final so the posted Runnable can carry it across threads; a null
                // result reaches onFinish unchanged.
                final Object result = delegate.inBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        delegate.onFinish(result);
                    }
                });
            }
        }).start();
    }
}
