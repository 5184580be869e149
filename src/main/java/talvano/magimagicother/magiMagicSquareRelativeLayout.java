/*
 * Makes a RelativeLayout that always measures itself as a square, passing the same exact spec for
 * width and height to RelativeLayout's own measuring.
 */
package talvano.magimagicother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class magiMagicSquareRelativeLayout extends RelativeLayout {
    public magiMagicSquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Square side: an exact width, else an exact height, else the smaller side
        int size;
        if(widthMode == View.MeasureSpec.EXACTLY && widthSize > 0){
            size = widthSize;
        }else if(heightMode == View.MeasureSpec.EXACTLY && heightSize > 0){
            size = heightSize;
        }else{
            // With no exact size, for example AT_MOST 300 wide and AT_MOST 500 high, the side is
            // 300; two UNSPECIFIED specs may both report 0 and give a 0 by 0 layout.
            size = widthSize < heightSize? widthSize:heightSize;
        }

        int finalMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }

}
