// Stand-in for the ad mediation SDK's ad request settings.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private Activity rewardVideoActivity;
    private Activity bannerActivity;
    private ViewGroup bannerContainer;

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }

    public void setBannerActivity(Activity activity) {
        bannerActivity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
