/*
 * Forces this RelativeLayout to be square. onMeasure picks one side length from the incoming width
 * and height specs and passes it as an EXACTLY spec for both dimensions.
 */
package magic.video.maker.magicvideomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class magiSquareRelativeLayout extends RelativeLayout {

    public magiSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // reused to hold the side length of the square
        widthMeasureSpec = View.MeasureSpec.getSize(heightMeasureSpec);
        // && binds tighter than ||. The width wins when it is exact and positive, or when the
        // height is not a usable exact size and the width is smaller. For example, width AT_MOST
        // 300 with height AT_MOST 800 gives 300, while width AT_MOST 500 with height EXACTLY 800
        // gives 800.
        if((widthMode == MeasureSpec.EXACTLY && widthSize > 0) || (heightMode != MeasureSpec.EXACTLY || widthMeasureSpec <= 0) && widthSize < widthMeasureSpec) {
            widthMeasureSpec = widthSize;
        }

        int squareSpec = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
    }
}
