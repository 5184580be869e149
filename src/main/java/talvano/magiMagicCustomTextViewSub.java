/*
 * A TextView that, when inflated from layout XML with attributes, switches to the bundled
 * fonts/fontsub.ttf asset in bold; if the font fails to load, the error is printed and the default
 * typeface stays.
 */
package talvano;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class magiMagicCustomTextViewSub extends TextView {

    public magiMagicCustomTextViewSub(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (attrs!=null)
        {
            try
            {
                Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontsub.ttf");
                setTypeface(type, Typeface.BOLD);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
