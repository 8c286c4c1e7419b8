// Stand-in for the ad mediation SDK's reward video slot: no ad service is reached; a load answers
// later on the main thread, as the service's would.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    /** The code answered for a slot without an id. */
    public static final int ERROR_NO_SLOT = -1;

    private final String slotId;
    private Handler handler;

    public MMAdRewardVideo(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        Log.i("MMAdRewardVideo", "load " + slotId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slotId)) {
                    listener.onRewardVideoAdLoadError(new MMAdError(ERROR_NO_SLOT, "no slot id"));
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
