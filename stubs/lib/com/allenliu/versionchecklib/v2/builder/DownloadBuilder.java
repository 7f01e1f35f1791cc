/* Stand-in for the allenliu version checker (versionchecklib 2.0.x): excuteMission runs the request
 * off the main thread and, when the listener returns UIData, shows the update dialog. Downloading and
 * installing an APK is a device job: the update button only closes the dialog. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class DownloadBuilder {
    private final RequestVersionBuilder request;
    private final RequestVersionListener listener;
    private ForceUpdateListener forceUpdateListener;

    DownloadBuilder(RequestVersionBuilder request, RequestVersionListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /** Download progress notification; there is no download here. */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public void excuteMission(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = request.fetch();
                } catch (Exception e) {
                    error = e.toString();
                }
                final String result = body;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onRequestVersionFailure(failure);
                            return;
                        }
                        UIData data = listener.onRequestVersionSuccess(result);
                        if (data != null) {
                            showDialog(context, data);
                        }
                    }
                });
            }
        }, "version-check").start();
    }

    private void showDialog(Context context, UIData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(data.title)
                .setMessage(data.content)
                .setPositiveButton("立即更新", null);
        if (forceUpdateListener == null) {
            builder.setNegativeButton("以后再说", null);
        } else {
            // A forced update has no cancel button; backing out tells the app.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    forceUpdateListener.onShouldForceUpdate();
                }
            });
        }
        builder.show();
    }
}
