// Stand-in for the ad mediation SDK's banner slot: no ad service is reached; a load answers later on
// the main thread, as the service's would, with a plain banner, one solid strip with the word Ad.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    /** The code answered for a slot without an id. */
    public static final int ERROR_NO_SLOT = -1;

    private final String slotId;
    private Handler handler;

    public MMAdBanner(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        Log.i("MMAdBanner", "load " + slotId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slotId)) {
                    listener.onBannerAdLoadError(new MMAdError(ERROR_NO_SLOT, "no slot id"));
                    return;
                }
                TextView view = new TextView(config.getBannerActivity());
                view.setText("Ad");
                view.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.rgb(255, 200, 40));
                view.setGravity(Gravity.CENTER);
                config.getBannerContainer().addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                List<MMBannerAd> ads = Collections.singletonList(new MMBannerAd(view));
                listener.onBannerAdLoaded(ads);
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> bannerAds);

        void onBannerAdLoadError(MMAdError error);
    }
}
