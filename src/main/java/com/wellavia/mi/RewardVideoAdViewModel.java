/*
 * Loads and shows reward video ads through the ad mediation SDK, and tells Unity when a shown ad
 * has both granted its reward and been closed. loadAd starts a request unless one is already
 * running. showAd plays a loaded ad, or requests one and sets finishShowAd so the load callback
 * shows it when it arrives. After each close the ad is destroyed and another one is requested. The
 * next ad is therefore usually already loaded.
 */
package com.wellavia.mi;

import android.app.Activity;
import android.app.Application;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdViewModel {

    /**
     * Loaded, unshown ads: each successful load adds one and each show subtracts one. Only the
     * latest ad object is kept in mAd, so destroyAd sets the count back to 0.
     */
    private int loadFinishCount = 0;
    /**
     * Set when showAd finds nothing loaded, so the next successful load shows at once; cleared
     * when an ad is actually shown.
     */
    private boolean finishShowAd = false;
    /**
     * Only loadAd reads this, and both load callbacks clear it.
     */
    private boolean isLoading = false;

    /**
     * 广告管理类
     */
    private MMAdRewardVideo mAdRewardVideo;

    /***
     * 激励视频广告实例
     */
    private MMRewardVideoAd mAd;

    /**
     * 激励视频广告请求回调
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

        // 广告请求回调接口
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            isLoading = false;
            // A null ad leaves the count unchanged and is not shown, even if a show is pending.
            if (rewardVideoAd != null) {
                loadFinishCount++;
                mAd = rewardVideoAd;
                if(finishShowAd){
                    showAd();
                }
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            isLoading = false;
        }

    };

    private Activity mActivity;
    Application application;

    public RewardVideoAdViewModel(Activity activity, String slotId) {

        mActivity = activity;
        application = mActivity.getApplication();


        // 构造广告管理类
        mAdRewardVideo = new MMAdRewardVideo(application, slotId);
        // The manager is set up here, before any load request.
        mAdRewardVideo.onCreate();

    }

    /***
     * 广告请求
     */
    public void loadAd() {
        if(isLoading){
            return;
        }
        isLoading = true;
        requestAd();
    }

    public void showAd() {
        if (loadFinishCount < 1){
            //广告未就绪，先请求，加载完成后再展示
            finishShowAd = true;
            // Calls requestAd directly, so it skips the isLoading check and can start a second
            // request while a preload is running.
            requestAd();
            return;
        }
        finishShowAd = false;
        // Example: after a preload the count is 1, and this show drops it to 0, so a showAd before
        // the next load arrives requests a new ad.
        loadFinishCount--;
        // 视频播放器设置回调
        mAd.setInteractionListener(new RewardVideoAdInteractionListener(this));

        // 激励视频广告展示接口
        mAd.showAd(mActivity);
    }


    /***
     * 广告请求
     */
    public void requestAd() {

        // 构造广告请求参数
        final MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.rewardCount = 5;
        config.rewardName = "金币";
        config.userId = "test1234";
        config.setRewardVideoActivity(mActivity);

        // 调用广告管理类的load方法请求广告，在回调 onRewardVideoAdLoaded 中 获取广告对象
        mAdRewardVideo.load(config, mRewardVideoAdListener);
    }

    protected void destroyAd() {
        // 清理资源，释放内存
        MMRewardVideoAd mAd = this.mAd;
        if (mAd != null) {
            this.mAd = null;
            loadFinishCount = 0;
            mAd.destroy();
        }
    }

    /**
     * Holds the state of one shown ad and reports to Unity once both the reward and the close have
     * happened.
     */
    private class RewardVideoAdInteractionListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {

        private boolean isReward = false;
        private boolean isClose = false;
        RewardVideoAdViewModel model;

        public RewardVideoAdInteractionListener( RewardVideoAdViewModel model ) {
            this.model = model;
        }

        @Override
        public void onAdShown(MMRewardVideoAd rewardVideoAd) {
            makeText("onAdShown");
        }

        @Override
        public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
            makeText("onAdClicked");
        }

        @Override
        public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError error) {
            makeText("onAdError : " + error.toString());
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
            makeText("onAdVideoComplete");
        }

        @Override
        public void onAdClosed(MMRewardVideoAd rewardVideoAd) {

            makeText("onAdClosed");
            // java2Unity runs after both the close and the reward, so Unity hears once both have
            // happened, whichever comes first.
            isClose = true;
            java2Unity();
            // Destroys the finished ad, then preloads the next; loadAd returns early if a request
            // is already running.
            model.destroyAd();
            model.loadAd();
        }

        @Override
        public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward adReward) {

            makeText("onAdReward");
            isReward = true;
            java2Unity();
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd adVideo) {

            makeText("R.string.ad_skip");
        }

        //通知给unity触发相应的流程
        private void java2Unity(){
            if( isReward && isClose ){
                // Sends an empty message to the OnSdkCallback method of the Unity object
                // GameSDKAd.
                UnityPlayer.UnitySendMessage("GameSDKAd", "OnSdkCallback", "");
            }
        }

        private void makeText(String message) {
        }

    }


}
