/*
 * Holds a Paint text alignment; the size and vertical arguments are not stored.
 */
package app.ui.text;

import android.graphics.Paint;

public class TextAlignHolder {
   public Paint.Align align;

   public TextAlignHolder(Paint.Align align, float size, boolean vertical) {
      this.align = align;
   }
}
