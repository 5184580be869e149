/*
 * A vertical layout that builds its own three text views in the constructor: headline, body and
 * call to action, in that order. Setting a style may replace the background, and setting an ad
 * copies its three texts into those views.
 */
package magic.video.maker.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.NativeAdStyle;

/**
 * Native ad template of the exit dialog: shows the ad's headline, body and call to action, on the
 * style's background.
 */
public class IS_TemplateView extends LinearLayout {
    public NativeAdStyle styles;
    public NativeAd nativeAd;
    public TextView headlineView;
    public TextView bodyView;
    public TextView callToActionView;

    public IS_TemplateView(Context context) {
        this(context, null);
    }

    public IS_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new TextView(context);
        addView(headlineView);
        addView(bodyView);
        addView(callToActionView);
    }

    public void setNts_Styles(NativeAdStyle styles) {
        this.styles = styles;
        // Without a placeholder drawable, the current background is left as it was.
        if (styles.placeholderDrawable != null) {
            setBackground(styles.placeholderDrawable);
        }
    }

    public void setAadd_NativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // The ad is kept in nativeAd, and its texts are read only here, once per call.
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
