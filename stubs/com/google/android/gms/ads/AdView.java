// Stand-in for Google Mobile Ads' AdView (the ad service is not served here): an empty view that
// measures to its AdSize and answers loads through its AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The listener is read when the result arrives, so it may be set after this call.
    public void loadAd(AdRequest adRequest) {
        StubAds.postLoad(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width;
        if (adSize.width != AdSize.FULL_WIDTH) {
            width = AdSize.toPixels(getContext(), adSize.width);
        } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        setMeasuredDimension(width, AdSize.toPixels(getContext(), adSize.height));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
