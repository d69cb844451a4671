/*
 * Started service that checks Constant.showUpdateDialog every ten minutes. While the flag is true
 * and DownloadUtils.hasApp returns false, the timer thread sends a message to handler, which shows
 * the update dialog. Once the flag is false, the task cancels the timer and stops the service.
 * Binding is not supported.
 */
package com.selvarix.xiaoyingyongzp;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.http.Constant;
import com.selvarix.base.http.DownloadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ShowUpdateService extends Service {
    DownloadUtils.ShowDialog showDialog;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setShowDialog(DownloadUtils.ShowDialog showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * The Timer runs tasks on its own thread, so the dialog is shown through this Handler, which
     * is created on the thread that builds the service.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadUtils.letUpdateDialog(getApplicationContext(),AppInfoUtils.getAppUrl(ShowUpdateService.this));
        }
    };
    int i = 0;
    Timer timer = new Timer();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (Constant.showUpdateDialog) {
                    if (!DownloadUtils.hasApp(ShowUpdateService.this)) {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    timer.cancel();
                    ShowUpdateService.this.stopSelf();
                }
            }
        };
        // 600000 ms is ten minutes, used as both the first delay and the period. Each
        // onStartCommand schedules one more task on the same timer.
        timer.scheduleAtFixedRate(task, 600000, 600000);
        return super.onStartCommand(intent, flags, startId);
    }
}
