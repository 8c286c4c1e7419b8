// Stand-in for the ad mediation SDK's start-up: no ad service is reached; the answer comes later on
// the main thread, as the service's would.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    /** The code answered when no app id is given. */
    public static final int ERROR_NO_APP_ID = -1;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init " + appId + " " + appName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(ERROR_NO_APP_ID);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
