// Stand-in for the ad mediation SDK's loaded banner: a tap on it dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class MMBannerAd {
    private final View view;

    MMBannerAd(View view) {
        this.view = view;
    }

    public void show(final AdBannerActionListener listener) {
        Log.i("MMBannerAd", "show");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }

    public void destroy() {
        Log.i("MMBannerAd", "destroy");
        view.setOnClickListener(null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();

        void onAdClicked();
    }
}
