// Stand-in for the ad mediation SDK's loaded reward video: showing it plays it as for a viewer who
// watches it to the end and closes it.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub puts nothing on screen and ignores the activity: it calls shown, complete, reward
     * and closed at once, in that order, where a real reward video plays first.
     */
    public void showAd(Activity activity) {
        Log.i("MMRewardVideoAd", "showAd: " + config.rewardCount + " " + config.rewardName);
        RewardVideoAdInteractionListener listener = this.listener;
        listener.onAdShown(this);
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
        listener.onAdClosed(this);
    }

    public void destroy() {
        listener = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd rewardVideoAd);

        void onAdClicked(MMRewardVideoAd rewardVideoAd);

        void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd rewardVideoAd);

        void onAdClosed(MMRewardVideoAd rewardVideoAd);

        void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward adReward);

        void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd);
    }
}
