/*
 * A TextView that, when inflated from layout XML with attributes, switches to the bundled
 * fonts/fontmain.TTF asset in bold; if the font fails to load, the error is printed and the
 * default typeface stays.
 */
package talvano;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class magiMagicCustomTextViewMain extends  TextView {

    public magiMagicCustomTextViewMain(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs!=null)
        {
            try
            {
                Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontmain.TTF");
                setTypeface(type, Typeface.BOLD);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
