// Stand-in for Google's native ad template view: a plain view that shows the ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.mainBackground != null) setBackground(styles.mainBackground);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        setText(ad.getHeadline());
    }
}
