/*
 * Initializes the game center platform when the process starts, using the app id and key in a
 * static MiAppInfo. It records in a static flag when the platform's splash screen has ended.
 */
package com.wellavia.mi;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MMApplication extends Application {
    private static final String TAG = "MMApplication";
    //是否已经展示了小米SDK启动屏广告
    public static boolean miSplashEnd;
    public static MiAppInfo appInfo;
    @Override
    public void onCreate() {
        super.onCreate();
            appInfo = new MiAppInfo();
            //current app MI_app_id
            appInfo.setAppId("YOUR_MI_APP_ID");
            //current app MI_app_key
            appInfo.setAppKey("YOUR_MI_APP_KEY");
        //MiCommplatform平台需要的初始化代码
        MiCommplatform.Init(MMApplication.this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> arg0, int arg1) {
                // The result list and code are not checked; this only logs.
                Log.i(TAG, "Init success");
            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });
    }
}
