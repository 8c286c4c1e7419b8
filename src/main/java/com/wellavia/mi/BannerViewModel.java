/*
 * Loads banner ads through the ad mediation SDK into a FrameLayout and shows that layout as a
 * window overlay on the current Unity activity. The constructor calls onCreate on the manager,
 * then loadAd fills the container and its callback keeps the first ad returned. showAd shows a
 * loaded ad. If none is ready, it starts a load and sets autoShow so the load callback shows the
 * ad. The container is added to the window once, tracked by isAddView, and taken off again on
 * dismissal or in onDestroy.
 */
package com.wellavia.mi;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerViewModel {

    /**
     * 日志打印TAG
     */
    private static final String TAG = "BannerFragment";


    /**
     * Banner广告mAdBanner的广告管理类
     */
    private MMAdBanner mAdBanner;
    /**
     * Latest ad from onBannerAdLoaded; stays null until the first successful load and is replaced
     * by each later one.
     */
    private MMBannerAd mBannerAd;

    /**
     * Created lazily from the current activity on the first loadAd and reused afterwards; the same
     * view is both the SDK's render target and the view added to the window.
     */
    private FrameLayout mContainer;
    /**
     * True from the load call until either callback runs.
     */
    private boolean isLoad = false;
    /**
     * Loaded but unshown ads: each successful load adds one and each show subtracts one, and
     * showAd reloads when this is zero or less.
     */
    private int adCount = 0;
    /**
     * Set by showAd and never cleared in this class, so once it is true every later successful
     * load shows its ad at once.
     */
    private boolean autoShow = false;
    /**
     * Whether mContainer is currently added to the window; it keeps addView and removeView paired.
     */
    private boolean isAddView = false;
    private WindowManager mWindowManager;
    Application application;

    public BannerViewModel(Application application, String slotId) {

        this.application = application;
        // Application 中构造广告管理类对象
        mAdBanner = new MMAdBanner(application, slotId);
        // Called here so the manager is set up before any load call.
        mAdBanner.onCreate();
    }

    public Activity requireActivity(){
        return UnityPlayer.currentActivity;
    }

    /**
     * 广告请求
     */
    public void loadAd() {

        // 准备一个container用于承接Banner广告对应的视图内容
        if (mContainer == null) {
            // With no current activity, no container can be built, so the request is dropped; a
            // later call tries again.
            if(requireActivity() == null){
                return;
            }
            mContainer = new FrameLayout(requireActivity());
        }
        Log.d("mi-game", "BannerViewModel loadAd");
        // Clears views from an earlier banner so the new one does not stack on top of them in the
        // same container.
        mContainer.removeAllViews();

        // 配置Banner广告的load接口所需的config
        final MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.viewWidth = 600;
        config.viewHeight = 90;
        config.setBannerContainer(mContainer);
        config.setBannerActivity(requireActivity());
        isLoad = true;
        // 调用广告管理类的load方法请求广告，在回调 onBannerAdLoaded 中 获取 mBannerAd 对象
        mAdBanner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> bannerAds) {
                Log.d("mi-game", "onBannerAdLoaded success");
                isLoad = false;
                if (bannerAds != null && bannerAds.size() > 0) {
                    // Only the first ad of the list is kept; any others are ignored.
                    mBannerAd = bannerAds.get(0);
                    adCount++;
                    // Example: showAd with nothing loaded calls loadAd and sets autoShow, so this
                    // branch later calls showAd, which now finds adCount equal to 1.
                    if (autoShow) {
                        showAd();
                    }
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.d("mi-game", "onBannerAdLoadError success");
                isLoad = false;
            }
        });
    }

    /**
     * 旁路渲染展示
     */
    public void showAd() {
        // Example: on the first call mBannerAd is null, so a load starts and the method returns;
        // the load callback then comes back here with adCount 1.
        if(mBannerAd == null || adCount <= 0){
            loadAd();
            autoShow = true;
            return;
        }
        Log.d("mi-game", "BannerViewModel showAd");

        autoShow = true;

        // 在需要展示的时候调用MMBannerAd#show方法
        // 传入MMBannerAd#AdBannerActionListener，监听广告的关闭（对应代码中的dismissed函数）

        if(!isAddView){
            // Set before addView, so later shows reuse the attached container until dismissal
            // resets the flag.
            isAddView = true;
            mWindowManager = requireActivity().getWindowManager();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.alpha = 1;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width, a fixed height of 180 pixels, pinned to the bottom centre by the gravity
            // above.
            layoutParams.height = 180;
            layoutParams.format = PixelFormat.RGBA_8888;

            mWindowManager.addView(mContainer, layoutParams);
        }

        // Counting each show means the next showAd at zero requests a fresh ad instead of showing
        // this one again.
        adCount--;
        mBannerAd.show(listener);
    }

    /**
     * Of the four callbacks, only dismissal has any effect.
     */
    private MMBannerAd.AdBannerActionListener listener = new MMBannerAd.AdBannerActionListener() {

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdRenderFail(int code, String message) {
        }

        @Override
        public void onAdDismissed() {
            dismissed();
        }

        @Override
        public void onAdClicked() {
        }
    };

    /**
     * Resets isAddView, so the next showAd adds the container to the window again.
     */
    private void dismissed() {
        // 在dismissed时，移除旁路渲染的视图
        if(isAddView){
            isAddView = false;
            mContainer.removeAllViews();
            mWindowManager.removeView(mContainer);
        }
    }

    /**
     * Destroys the latest ad and, if the container is still in the window, removes it.
     */
    public void onDestroy() {
        // onDestroy生命周期函数，调用广告的 destroy 方法，清理资源
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        // The container is taken off the window at once, before the activity's window goes.
        if(isAddView){
            isAddView = false;
            mWindowManager.removeViewImmediate(mContainer);
        }
    }
}
