/*
 * Breaks a laid-out text into positioned pieces for per-word drawing. A line with no space becomes
 * one piece. Otherwise each space-separated word becomes a piece whose x is the line's left edge
 * plus the measured width of the text before it. Pieces come out in line order, left to right,
 * each with its line's baseline and index.
 */
package app.text.effect;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Layout;

import java.util.ArrayList;

public class LayoutWordSplitter {
    private static float screenDense = Resources.getSystem().getDisplayMetrics().density;

    /**
     * The paint must match the one used for drawing, or the measured x positions will not line up
     * with the drawn words.
     */
    public static ArrayList<PositionedText> splitIntoWordGroups(Layout layout, Paint paint) {
        String text = layout.getText().toString();
        ArrayList<PositionedText> result = new ArrayList<>();

        for (int i = 0; i < layout.getLineCount(); i++) {
            float baseline = layout.getLineBaseline(i);
            float lineLeft = layout.getLineLeft(i);

            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);

            if (!line.contains(" ")) { // no spaces in the line
                // The whole line is kept as it stands, including any trailing newline.
                result.add(new PositionedText(line, lineLeft, baseline, i));
                continue;
            }

            String word;
            int offsetStart = 0;
            for (int j = 0; j < line.length(); j++) {
                String curChar = String.valueOf(line.charAt(j));
                if (!curChar.equals(" ")) {
                    continue;
                }

                word = line.substring(offsetStart, j);
                // Consecutive spaces give an empty word, which is skipped.
                if (!word.equals("")) {
                    float offset = paint.measureText(line.substring(0, offsetStart)) + lineLeft;
                    result.add(new PositionedText(word, offset, baseline, i));
                }
                offsetStart = j + 1;

                word = line.substring(offsetStart);
                // The tail after a space is added only when it holds no further space, so the last
                // word is emitted once; for example, "a b c" gives "a" and "b" at the spaces, then
                // "c" at the last space.
                if (!word.contains(" ") && !word.equals("")) {
                    float offset = paint.measureText(line.substring(0, offsetStart)) + lineLeft;
                    result.add(new PositionedText(word, offset, baseline, i));
                }
            }
        }

        return result;
    }
}
