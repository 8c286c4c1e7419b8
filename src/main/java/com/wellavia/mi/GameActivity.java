/*
 * The Unity activity that hosts game account login, ad mediation setup and the banner and reward
 * ad entry points that Unity calls. InitGameSdk has to run first. It creates both ad view models
 * and starts the mediation init, whose callbacks preload a reward ad on success and post to the
 * handler so that login runs whether init succeeded or failed. Each public entry point posts a
 * Runnable to the UI thread. Reward ads are refused until init has succeeded, while banner
 * requests only need the banner object to exist. The back key goes through the platform exit
 * dialog.
 */
package com.wellavia.mi;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class GameActivity extends UnityPlayerActivity {
    public static final String TAG = "mi-game";

    /**
     * Set only in the init success callback; LoadOrShowRewardAd drops calls until it is true.
     */
    boolean sdkInitFinish = false;

    /**
     * Any message, whatever its what value, starts login; both init callbacks post one.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            login();
        }
    };

    private static final String PRIVACY_FILE = "privacy_file";
    private static final String PRIVACY_KEY = "privacy_key";

    private SharedPreferences mSharedPreferences;
    public static final boolean isTest = false;

    private static String appID = "YOUR_MI_APP_ID";
    private static String appName = "炫彩旋转";

    private static String Reward_Video_ID = "YOUR_REWARD_VIDEO_SLOT_ID";
    private static String Banner_ID = "YOUR_BANNER_SLOT_ID";

    /**
     * Both stay null until initMiMoNewSdk runs.
     */
    RewardVideoAdViewModel rewardVideo;
    BannerViewModel banner;


    /**
     * Makes requestPermission do its work only once per activity instance.
     */
    private boolean isRequestPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Covers banner calls that arrive before InitGameSdk has created the view model.
            if(banner != null){
                banner.showAd();
            }
        }
    };

    private Runnable rewardVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // Permissions are asked for on the first reward request, just before the ad is shown
            // or loaded.
            requestPermission();
            if(rewardVideo != null){
                rewardVideo.showAd();
            }
        }
    };

    private Runnable initGameSdkRunnable = new Runnable() {
        @Override
        public void run() {
            initMiMoNewSdk();
        }
    };

    private void initMiMoNewSdk() {
        // The banner model gets the Application, while the reward model takes this activity, which
        // it later passes to the SDK to show the ad.
        banner = new BannerViewModel(getApplication(), Banner_ID);

        rewardVideo = new RewardVideoAdViewModel(this, Reward_Video_ID);
        MiMoNewSdk.init(GameActivity.this, appID, appName, new MIMOAdSdkConfig.Builder()
                        .setDebug(true) //开启测试模式
                        .setStaging(false) //true - 测试环境，false - 线上环境
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        sdkInitFinish = true;
                        Log.d(TAG, "mediation config init success");
                        // 广告聚合平台初始化成功，预加载激励视频广告
                        if(rewardVideo != null){
                            rewardVideo.loadAd();
                        }
                        // Posted on both success and failure, so login is not blocked by a failed
                        // mediation init.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        Log.d(TAG, "mediation config init failed");
                        handler.sendEmptyMessage(1);
                    }
                });

        //权限的申请
        MiCommplatform.getInstance().requestPermission(this);

        //通知用户已同意隐私协议
        MiCommplatform.getInstance().onUserAgreed(this);
    }

    private void login(){
        MiCommplatform.getInstance().miLogin(GameActivity.this, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo arg1) {}
        });
    }


    /**
     * Any exception is caught and printed, so the caller still goes on to showAd.
     */
    private void requestPermission() {


        if (isRequestPermission) {
            return;
        }
        isRequestPermission = true;

        try {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);

            // 显式申请存储和电话状态权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                // Asks for storage and phone state in one dialog, though only storage is checked;
                // request code 100 is not handled in this class.
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"
                }, 100);
            }

            // 申请定位权限
            if (ActivityCompat.checkSelfPermission(this,
                    "android.permission.ACCESS_FINE_LOCATION") !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
            }

            // 申请电话状态权限
            if (ActivityCompat.checkSelfPermission(this,
                    "android.permission.READ_PHONE_STATE") !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Banner is null if InitGameSdk never ran.
        if(banner != null){
            banner.onDestroy();
        }
    }

    public void LoadOrShowRewardAd(){
        Log.d(TAG, "GameActivity LoadOrShowRewardAd");
        // Calls made before init succeeds are dropped, not queued.
        if(!sdkInitFinish)
            return;
        GameActivity.this.runOnUiThread(rewardVideoRunnable);
    }

    public void LoadOrShowBannerAd(){
        Log.d(TAG, "GameActivity LoadOrShowBannerAd");
        // Unlike the reward path there is no init check; the runnable only checks that banner
        // exists.
        GameActivity.this.runOnUiThread(bannerRunnable);
    }

    public void InitGameSdk(){
        // Must run before the ad entry points, since it creates both view models.
        GameActivity.this.runOnUiThread(initGameSdkRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出游戏时，调用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here; the process is killed only when the exit
            // callback reports code 10001.
            MiCommplatform.getInstance().miAppExit(GameActivity.this,
                    new OnExitListner() {
                public void onExit(int code) {
                    if (code == 10001) {
                        // 结束程序进程
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
