/*
 * Stand-in for the push SDK (not served here): the base of the app's push service. The stand-in
 * keeps no connection, so the service does nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
