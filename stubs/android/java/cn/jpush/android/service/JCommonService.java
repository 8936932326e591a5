/*
 * Stand-in for the JPush SDK's JCommonService (not served by any registry): the service apps
 * subclass to host the push connection. This one keeps no connection; it is a started service
 * that stops itself once started and binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
