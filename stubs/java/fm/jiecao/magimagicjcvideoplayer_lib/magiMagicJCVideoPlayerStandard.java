// Stand-in for the app's renamed copy of JieCao's JCVideoPlayerStandard: the player view with its thumbnail image.
package fm.jiecao.magimagicjcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class magiMagicJCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;

    public magiMagicJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
