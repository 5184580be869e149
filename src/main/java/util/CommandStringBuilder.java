package util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Small static helpers: string/command builders, list copies, item inflation and window/text
 * colours.
 */
public final class CommandStringBuilder {

    private CommandStringBuilder() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** e.g. ("-ss 0:0:0 -i ", in, " -t ") for the caller to append the length and output. */
    public static StringBuilder buildTrimCommand(String option, String input, String lengthOption) {
        return new StringBuilder(option).append(input).append(lengthOption);
    }

    public static String buildCommand(String option, String input, String options, String output) {
        return option + input + options + output;
    }

    public static StringBuilder buildConcatCommand(String option, String first, String separator, String second, String options) {
        return new StringBuilder(option).append(first).append(separator).append(second).append(options);
    }

    public static <T> ArrayList<T> copyList(ArrayList<T> list) {
        return new ArrayList<>(list);
    }

    /** A new empty list, sized for the given one. */
    public static <T> ArrayList createList(ArrayList<T> list) {
        return new ArrayList<>(list.size());
    }

    /** A new empty list in place of the given one. */
    public static <T> ArrayList<T> resetList(ArrayList<T> list) {
        return new ArrayList<>();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return inflate(parent, layout, root, attach);
    }

    /** Paints the window background in the colour (0: transparent, for dialogs with own art). */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void setWindowBackgroundColor(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void styleWindow(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setWindowFlags(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
