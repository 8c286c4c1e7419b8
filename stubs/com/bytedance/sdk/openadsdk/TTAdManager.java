// Stand-in for the ad SDK's manager: its permission helper asks nothing and writes a log line.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdManager", "requestPermissionIfNecessary");
    }
}
