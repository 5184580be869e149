package shared.core.ui.res;

import magic.video.maker.magicvideomaker.R;

/**
 * Attribute sets read by the shape image view; index 5 of shapeImageView is the mask drawable.
 */
public final class StyleableAttrs {
    /**
     * The same array object as R.styleable.shapeImageView, not a copy.
     */
    public static final int[] shapeImageView = R.styleable.shapeImageView;
}
