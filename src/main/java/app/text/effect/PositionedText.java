/*
 * Holds one drawable piece of text: the x where it starts, its line's baseline y and that line's
 * index, with toString giving them as a readable string.
 */
package app.text.effect;

public class PositionedText {
    public String text;
    public float lineLeft, lineBaseline;
    public int lineIndex;

    @Override
    public String toString() {
        return "TextGroup{" +
                "text='" + text + '\'' +
                ", lineLeft=" + lineLeft +
                ", lineBaseline=" + lineBaseline +
                ", line=" + lineIndex +
                '}';
    }

    public PositionedText(String text, float lineLeft, float lineBaseline, int lineIndex) {
        this.text = text;
        this.lineLeft = lineLeft;
        this.lineBaseline = lineBaseline;
        this.lineIndex = lineIndex;
    }
}
