package com.qihoo.sdk.report.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import upload.timer.UploadTimer;

/**
 * Stand-in for the QDAS background upload service, with the members UploadTimer.stop reads: the
 * timer's listener handle (b.a) leads back to the service, which stops itself unless c keeps it.
 */
public class NetworkService extends Service {
    public boolean c;

    public static final class b {
        public final NetworkService this$0;

        public b(NetworkService service) {
            this$0 = service;
        }

        public static final class a implements UploadTimer.ServiceHandle {
            public final b this$1;

            public a(b owner) {
                this$1 = owner;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
