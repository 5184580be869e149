/*
 * Turns one line of a newline-separated text into styled TextViews and adds them to a
 * caller-supplied LinearLayout, with shape, colors, font and placement taken from static settings
 * on MagiVideoEditActivity. The static sourceText is split into lines and kept in textLines, and
 * buildTextViews picks the line at heightIndex. Depending on the theme, that line becomes either
 * one single-line view per comma-separated segment or one multi-line view whose commas become line
 * breaks. The direction setting picks a corner; in direction 0 the static alternate flag swaps
 * between top-left and bottom-right on each call, so consecutive calls depend on each other. Call
 * reset() to make the next build re-split sourceText, because only the first stored split is ever
 * read.
 */
package app.ui.textstyle;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiVideoEditActivity;

import app.render.AnimMath;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

/**
 * Every field and method is static, so the text, the caps setting and the alternate flag are
 * shared by all callers in the process rather than held per instance.
 */
public class TextViewBuilder {

    /**
     * Each buildTextViews call appends one more split of sourceText, but every read uses index 0,
     * so the first split stays in force until reset() replaces the list. Example: sourceText
     * "I,love\nyou,too" splits into {"I,love", "you,too"}, and heightIndex 1 then selects
     * "you,too".
     */
    public static ArrayList<String[]> textLines = new ArrayList<>();
    /**
     * Read only when buildTextViews appends a new split, and only the first split is used until
     * reset(). Set it before the first build that follows a reset, or the change has no effect.
     */
    public static String sourceText = "";

    // Flips between top-left and bottom-right placement when the direction is 0.
    public static Boolean alternate = true;
    /**
     * When true, every branch shows String.toUpperCase() of the text, which follows the device's
     * default locale. The stored lines in textLines keep their original case.
     */
    public static boolean allCaps = false;

    /**
     * Builds the views for line heightIndex and returns them, or null if anything throws. textSize
     * is used by theme 3, theme 11 and the fallback branch; themes 6, 9, 7, 8 and 10 use a fixed
     * size of 16. Most branches create and style the view on the calling thread and post only the
     * addView through runOnUiThread, so the returned views may not be attached yet. Themes 6 and 9
     * call addView directly on the calling thread. Container gravity is set directly in every
     * branch.
     */
    public static TextView[] buildTextViews(final Activity activity, final LinearLayout linearLayout, int heightIndex, float textSize) {
        try {
            // This runs on every call, so the list grows by one array per build. The reads below
            // still use element 0, which is the split made on the first call after construction or
            // reset().
            textLines.add(sourceText.split("\\n"));
            // Counts the comma-separated segments of the chosen line. Example: "I,love,you" gives
            // 3. String.split drops trailing empty pieces, so "a,b," gives 2. A heightIndex beyond
            // the number of lines throws ArrayIndexOutOfBoundsException, which the catch below
            // turns into a null result.
            int length = textLines.get(0)[heightIndex].split(",").length;
            String[] textStr = textLines.get(0)[heightIndex].split(",");
            // Sized for the per-segment themes. The single-view themes replace it with a
            // one-element array, so callers should not assume the length matches the segment
            // count.
            TextView[] textView = new TextView[length];

            // Read once and compared against 3, then 6 or 9, 7, 8, 10 and 11. Any other value
            // falls through to the final else, which builds one view per segment.
            int theme = MagiVideoEditActivity.themeId;
            if (theme == 3) {
                // A single LayoutParams object is created here and passed to every segment view in
                // the loop, so all of them hold the same instance.
                final LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This theme ignores themeDirection and the alternate flag and always anchors the
                // container's content at bottom-center.
                linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                for (int i = 0; i < length; i++) {
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(textStr[i].toUpperCase());
                    } else {
                        view.setText(textStr[i]);
                    }
                    // Text color, span background and typeface are copied from
                    // MagiVideoEditActivity's statics at build time. Changing those statics later
                    // does not restyle views that already exist.
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setBackgroundColor(MagiVideoEditActivity.spanColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    // TextView.setTextSize(float) interprets the value in scaled pixels (sp), so
                    // the caller's textSize follows the user's font scale.
                    view.setTextSize(textSize);
                    view.setSingleLine(true);
                    // Every segment gets the same margin values (0, 0, 0, 10), applied through
                    // AnimMath against the shared params object.
                    AnimMath.setBottomCenterMargins(view, marginLayoutParams, 0, 0, 0, 10);
                    view.setLayoutParams(marginLayoutParams);
                    // The view is fully built on the calling thread; only attaching it is posted.
                    // When the caller is already on the UI thread, runOnUiThread runs the Runnable
                    // at once. Otherwise the Runnable is queued, so the segment views are added in
                    // loop order.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    // The array holds the view as soon as it is built, so the caller gets a
                    // reference whether or not the posted addView has run yet.
                    textView[i] = view;
                }
                // Theme 3 returns here and never reaches the later branches.
                return textView;
            }


            // Themes 6 and 9 show the whole line in one multi-line box with a fixed background
            // drawable. The commas become line breaks, so "I,love,you" is displayed as three
            // lines: "I", "love", "you".
            if (theme == 6 || theme == 9) {
                String multilineText = textLines.get(0)[heightIndex].replace(",", "\n");
                // Replaces the per-segment array with one slot. If themeDirection is not 0 to 4,
                // no branch below fills it, and the method returns an array holding a single null.
                textView = new TextView[]{null};
                // Wrap-content params shared by whichever single view this call builds; the
                // AnimMath call in the chosen branch sets its margins.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Direction 0 is the only direction that reads and flips alternate. Directions 1
                // to 4 always use their fixed corner.
                if(MagiVideoEditActivity.themeDirection==0){
                    // The flag is flipped before the view is built, so consecutive calls go
                    // top-left, bottom-right, top-left and so on. A call that throws after this
                    // point still leaves the flag flipped.
                    if (alternate){
                        alternate = false;
                        if (allCaps){
                            // Only horizontal gravity is set here, unlike direction 1, which also
                            // sets TOP. The vertical position therefore comes from the container's
                            // existing gravity and the margins.
                            linearLayout.setGravity(Gravity.LEFT);
                            final TextView view = new TextView(activity);
                            view.setText(multilineText.toUpperCase());
                            view.setTextColor(MagiVideoEditActivity.textColor);
                            view.setBackgroundResource(R.drawable.textview_bg_black);
                            view.setTypeface(MagiVideoEditActivity.fontTypeface);
                            // Fixed 16 sp: the textSize argument has no effect in themes 6 and 9.
                            view.setTextSize(16);
                            view.setSingleLine(false);
                            view.setGravity(Gravity.CENTER);
                            // The left-side pairing of a -30 left margin with 60 px of left
                            // padding is mirrored in the bottom-right branches, which use -30 on
                            // the right with 60 px of right padding.
                            AnimMath.setTopLeftMargins(view, params, -30, 50, 0, 0);
                            view.setPadding(60, 30, 30, 30);
                            view.setLayoutParams(params);
                            // Added directly instead of through runOnUiThread. Unlike the other
                            // themes, this branch touches the view hierarchy on whatever thread
                            // calls buildTextViews.
                            linearLayout.addView(view);
                            textView[0] = view;
                        }else{
                            // Same as the branch above, except that the text keeps its original
                            // case.
                            linearLayout.setGravity(Gravity.LEFT);
                            final TextView view = new TextView(activity);
                            view.setText(multilineText);
                            view.setTextColor(MagiVideoEditActivity.textColor);
                            view.setBackgroundResource(R.drawable.textview_bg_black);
                            view.setTypeface(MagiVideoEditActivity.fontTypeface);
                            view.setTextSize(16);
                            view.setSingleLine(false);
                            view.setGravity(Gravity.CENTER);
                            AnimMath.setTopLeftMargins(view, params, -30, 50, 0, 0);
                            view.setPadding(60, 30, 30, 30);
                            view.setLayoutParams(params);
                            linearLayout.addView(view);
                            textView[0] = view;
                        }

                    }else{
                        // Reached when the previous direction-0 call used top-left. Resetting the
                        // flag to true sends the next call back to top-left.
                        alternate = true;
                        if (allCaps){
                            // RIGHT|BOTTOM pushes the box to the bottom-right corner, opposite the
                            // LEFT placement of the other half of the alternation.
                            linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                            final TextView view = new TextView(activity);
                            view.setText(multilineText.toUpperCase());
                            view.setTextColor(MagiVideoEditActivity.textColor);
                            view.setBackgroundResource(R.drawable.textview_bg_black);
                            view.setTypeface(MagiVideoEditActivity.fontTypeface);
                            view.setTextSize(16);
                            view.setGravity(Gravity.CENTER);
                            view.setSingleLine(false);
                            // Margin and padding values mirror the top-left case: -30 now sits on
                            // the right and the wide 60 px padding moves to the right side.
                            AnimMath.setBottomRightMargins(view, params, 0, 0, -30, 10);
                            view.setPadding(30, 30, 60, 30);
                            view.setLayoutParams(params);
                            linearLayout.addView(view);
                            textView[0] = view;
                        }else{
                            // Same as the uppercase bottom-right branch, except that the text
                            // keeps its original case.
                            linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                            final TextView view = new TextView(activity);
                            view.setText(multilineText);
                            view.setTextColor(MagiVideoEditActivity.textColor);
                            view.setBackgroundResource(R.drawable.textview_bg_black);
                            view.setTypeface(MagiVideoEditActivity.fontTypeface);
                            view.setTextSize(16);
                            view.setGravity(Gravity.CENTER);
                            view.setSingleLine(false);
                            AnimMath.setBottomRightMargins(view, params, 0, 0, -30, 10);
                            view.setPadding(30, 30, 60, 30);
                            view.setLayoutParams(params);
                            linearLayout.addView(view);
                            textView[0] = view;
                        }
                    }
                }else if (MagiVideoEditActivity.themeDirection==1){
                    // Direction 1 fixes the box at top-left. It matches the first half of the
                    // direction-0 alternation, except that it also sets TOP gravity and never
                    // touches alternate.
                    if (allCaps){
                        linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText.toUpperCase());
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setGravity(Gravity.CENTER);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        AnimMath.setTopLeftMargins(view, params, -30, 50, 0, 0);
                        view.setPadding(60, 30, 30, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;

                    }else{
                        linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText);
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setGravity(Gravity.CENTER);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        AnimMath.setTopLeftMargins(view, params, -30, 50, 0, 0);
                        view.setPadding(60, 30, 30, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;
                    }

                }else if (MagiVideoEditActivity.themeDirection==2){
                    // Direction 2 places the box at top-right, with the -30 margin passed on the
                    // right and 60 px padding on the right to match.
                    if (allCaps){
                        linearLayout.setGravity(Gravity.RIGHT|Gravity.TOP);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText.toUpperCase());
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setGravity(Gravity.CENTER);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        AnimMath.setTopRightMargins(view, params, 0, 50, -30, 0);
                        view.setPadding(30, 30, 60, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;

                    }else{
                        linearLayout.setGravity(Gravity.RIGHT|Gravity.TOP);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText);
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setGravity(Gravity.CENTER);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        AnimMath.setTopRightMargins(view, params, 0, 50, -30, 0);
                        view.setPadding(30, 30, 60, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;
                    }

                }else if (MagiVideoEditActivity.themeDirection==3){
                    // Direction 3 places the box at bottom-left, with 50 swapped for a bottom
                    // value of 10 and the same left-side -30 margin and 60 px padding.
                    if (allCaps){
                        linearLayout.setGravity(Gravity.LEFT|Gravity.BOTTOM);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText.toUpperCase());
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setGravity(Gravity.CENTER);
                        AnimMath.setBottomLeftMargins(view, params, -30, 0, 0, 10);
                        view.setPadding(60, 30, 30, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;

                    }else{
                        linearLayout.setGravity(Gravity.LEFT|Gravity.BOTTOM);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText);
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setGravity(Gravity.CENTER);
                        AnimMath.setBottomLeftMargins(view, params, -30, 0, 0, 10);
                        view.setPadding(60, 30, 30, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;
                    }

                }else if (MagiVideoEditActivity.themeDirection==4){
                    // Direction 4 places the box at bottom-right with the same values as the
                    // second half of the direction-0 alternation, but it leaves alternate
                    // untouched.
                    if (allCaps){
                        linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText.toUpperCase());
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setGravity(Gravity.CENTER);
                        AnimMath.setBottomRightMargins(view, params, 0, 0, -30, 10);
                        view.setPadding(30, 30, 60, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;

                    }else{
                        linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                        final TextView view = new TextView(activity);
                        view.setText(multilineText);
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundResource(R.drawable.textview_bg_black);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setGravity(Gravity.CENTER);
                        AnimMath.setBottomRightMargins(view, params, 0, 0, -30, 10);
                        view.setPadding(30, 30, 60, 30);
                        view.setLayoutParams(params);
                        linearLayout.addView(view);
                        textView[0] = view;
                    }

                }



            } else if (theme == 7) {
                // Theme 7 sizes everything from the screen width in pixels, so the layout scales
                // with the device instead of using fixed pixel values.
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                // Paddings are scaled from a 1080-pixel reference width, multiplying before
                // dividing so integer division loses as little as possible. Example: a width of
                // 720 gives 720*25/1080 = 16 (16.67 truncated) and 720*60/1080 = 40; a width of
                // 1080 gives 25 and 60.
                int textpadding = (screenWidth * 25) / 1080;
                int textbottompadding = (screenWidth * 60) / 1080;
                double width = (double) screenWidth;
                // The square is 45% of the screen width, truncated. Example: 720 gives 324 px and
                // 1080 gives 486 px.
                int circleSize = (int) (width * 0.45);
                // Fixed square params, so the multi-line text is centered inside a box of that
                // size rather than wrapping the text.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(circleSize, circleSize);
                String multilineText = textLines.get(0)[heightIndex].replace(",", "\n");
                textView = new TextView[]{null};

                // Same alternation rule as in themes 6 and 9: while alternate is true the corner
                // is top-left and the flag flips, and on the following call the corner is
                // bottom-right and the flag flips back.
                if (MagiVideoEditActivity.themeDirection == 0) {
                    if (alternate) {
                        alternate = false;
                        linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(multilineText.toUpperCase());
                        } else {
                            view.setText(multilineText);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        // The background drawable is chosen to match the corner, and gravity
                        // CENTER puts the lines in the middle of the square.
                        view.setBackgroundResource(R.drawable.circle_top_left);
                        view.setGravity(Gravity.CENTER);
                        // The side nearer the corner gets the smaller padding. Example at 1080 px:
                        // left 25-3 = 22 and right 60.
                        view.setPadding(textpadding - 3, 0, textbottompadding, 0);
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        // Filled on the calling thread, before the posted addView runs.
                        textView[0] = view;
                    } else {
                        // Bottom-right half of the alternation. The paddings swap sides, with the
                        // larger value now on the left.
                        alternate = true;
                        linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(multilineText.toUpperCase());
                        } else {
                            view.setText(multilineText);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setBackgroundResource(R.drawable.circle_bottom_right);
                        view.setGravity(Gravity.CENTER);
                        view.setPadding(textbottompadding, 0, textpadding, 0);
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });

                        textView[0] = view;
                    }
                } else if (MagiVideoEditActivity.themeDirection == 1) {
                    // Direction 1 is the fixed top-left layout: the same drawable and the same
                    // 22/60-style padding as the first half of direction 0, with alternate left
                    // alone.
                    linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.circle_top_left);
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(textpadding - 3, 0, textbottompadding, 0);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 2) {
                    // Direction 2 uses the top-right drawable, with the larger padding on the
                    // left, mirroring top-left.
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.TOP);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.circle_top_right);
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(textbottompadding, 0, textpadding, 0);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 3) {
                    // Bottom-left uses the full textpadding on the left, without the minus 3 used
                    // in the top-left cases.
                    linearLayout.setGravity(Gravity.LEFT|Gravity.BOTTOM);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.circle_bottom_left);
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(textpadding, 0, textbottompadding, 0);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 4) {
                    // Direction 4 is the fixed bottom-right layout, with the same drawable and
                    // paddings as the second half of direction 0.
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.circle_bottom_right);
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(textbottompadding, 0, textpadding, 0);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                }
            } else if (theme == 8) {
                // Theme 8 uses the same 45%-of-width square as theme 7 but sets no padding, so the
                // text is centered across the full square.
                double width = (double) activity.getResources().getDisplayMetrics().widthPixels;
                int circleSize = (int) (width * 0.45);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(circleSize, circleSize);
                String multilineText = textLines.get(0)[heightIndex].replace(",", "\n");
                textView = new TextView[]{null};

                // Same direction handling as theme 7: 0 alternates through the static flag, and 1
                // to 4 pick a fixed corner.
                if (MagiVideoEditActivity.themeDirection == 0) {
                    if (alternate) {
                        alternate = false;
                        linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(multilineText.toUpperCase());
                        } else {
                            view.setText(multilineText);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        // After the drawable is set, getBackground().getCurrent() is cast to
                        // GradientDrawable and filled with spanColor, so the circle takes the
                        // caller's color. If the current drawable is not a GradientDrawable, the
                        // cast throws, and the outer catch returns null after alternate has
                        // already been flipped.
                        view.setBackgroundResource(R.drawable.textview_bg_circle);
                        view.setGravity(Gravity.CENTER);
                        view.setLayoutParams(params);
                        ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[0] = view;
                    } else {
                        // Bottom-right half of the alternation. It uses the same circle background
                        // as the top-left half; only the container gravity differs.
                        alternate = true;
                        linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(multilineText.toUpperCase());
                        } else {
                            view.setText(multilineText);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setBackgroundResource(R.drawable.textview_bg_circle);
                        view.setGravity(Gravity.CENTER);
                        view.setLayoutParams(params);
                        ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[0] = view;
                    }
                } else if (MagiVideoEditActivity.themeDirection == 1) {
                    // Fixed top-left placement. Only the container gravity separates the theme-8
                    // directions, because every one of them uses the same circle drawable and no
                    // margins.
                    linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.textview_bg_circle);
                    view.setGravity(Gravity.CENTER);
                    view.setLayoutParams(params);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 2) {
                    // Here the recolor runs before setLayoutParams, unlike the neighbouring
                    // branches. The two calls do not depend on each other, so the order makes no
                    // difference.
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.TOP);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.textview_bg_circle);
                    view.setGravity(Gravity.CENTER);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 3) {
                    // Bottom-left corner for the recolored circle.
                    linearLayout.setGravity(Gravity.LEFT|Gravity.BOTTOM);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.textview_bg_circle);
                    view.setGravity(Gravity.CENTER);
                    view.setLayoutParams(params);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 4) {
                    // Bottom-right corner for the recolored circle.
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.textview_bg_circle);
                    view.setGravity(Gravity.CENTER);
                    view.setLayoutParams(params);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                }
            } else if (theme == 10) {
                // Theme 10 has the same structure as theme 8: a square 45% of the screen width, no
                // padding, and the text centered in it. The difference is the textview_bg_red_sq
                // background, which is recolored with spanColor.
                double width = (double) activity.getResources().getDisplayMetrics().widthPixels;
                int boxSize = (int) (width * 0.45);
                // Example: at a width of 1080 the box is 486 by 486 px.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
                String multilineText = textLines.get(0)[heightIndex].replace(",", "\n");
                textView = new TextView[]{null};

                // Direction 0 alternates through the static flag as in themes 7 and 8.
                if (MagiVideoEditActivity.themeDirection == 0) {
                    if (alternate) {
                        alternate = false;
                        linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(multilineText.toUpperCase());
                        } else {
                            view.setText(multilineText);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setBackgroundResource(R.drawable.textview_bg_red_sq);
                        view.setGravity(Gravity.CENTER);
                        ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[0] = view;
                    } else {
                        // Second half of the alternation: bottom-right, after which the next
                        // direction-0 call returns to top-left.
                        alternate = true;
                        linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(multilineText.toUpperCase());
                        } else {
                            view.setText(multilineText);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(16);
                        view.setSingleLine(false);
                        view.setBackgroundResource(R.drawable.textview_bg_red_sq);
                        view.setGravity(Gravity.CENTER);
                        ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[0] = view;
                    }
                } else if (MagiVideoEditActivity.themeDirection == 1) {
                    // Fixed top-left placement; alternate is not read or written.
                    linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    view.setGravity(Gravity.CENTER);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 2) {
                    // Fixed top-right placement.
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.TOP);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    view.setGravity(Gravity.CENTER);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 3) {
                    // Fixed bottom-left placement.
                    linearLayout.setGravity(Gravity.LEFT|Gravity.BOTTOM);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    view.setGravity(Gravity.CENTER);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                } else if (MagiVideoEditActivity.themeDirection == 4) {
                    // Fixed bottom-right placement.
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                    final TextView view = new TextView(activity);
                    if (allCaps) {
                        view.setText(multilineText.toUpperCase());
                    } else {
                        view.setText(multilineText);
                    }
                    view.setTextColor(MagiVideoEditActivity.textColor);
                    view.setTypeface(MagiVideoEditActivity.fontTypeface);
                    view.setTextSize(16);
                    view.setSingleLine(false);
                    view.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    view.setGravity(Gravity.CENTER);
                    ((GradientDrawable) view.getBackground().getCurrent()).setColor(MagiVideoEditActivity.spanColor);
                    view.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.addView(view);
                        }
                    });
                    textView[0] = view;
                }
            } else if (theme == 11) {
                // Theme 11 ignores themeDirection and alternate and shows a single wide box
                // centered at the bottom.
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                double width = (double) displayMetrics.widthPixels;
                LinearLayout.LayoutParams params;
                // An exact float comparison with 12.0f selects a smaller box at two thirds of the
                // full size; any other textSize is replaced with 18 and gets the full box. Example
                // at a width of 1080: 12.0f gives (720*0.7) by (720*0.3) = 504 by 216 px,
                // otherwise 756 by 324 px.
                if (textSize == 12.0f) {
                    params = new LinearLayout.LayoutParams((int) ((width / 1.5d) * 0.7d), (int) ((width / 1.5d) * 0.3d));
                } else {
                    // This reassigns only the local parameter; the caller's value is unchanged.
                    textSize = 18.0f;
                    params = new LinearLayout.LayoutParams((int) (width * 0.7d), (int) (width * 0.3d));
                }
                // The 15 px bottom margin is set directly on the params rather than through
                // AnimMath, as other branches do.
                params.setMargins(0, 0, 0, 15);
                String multilineText = textLines.get(0)[heightIndex].replace(",", "\n");
                textView = new TextView[]{null};

                linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                final TextView view = new TextView(activity);

                if (allCaps) {
                    view.setText(multilineText.toUpperCase());
                } else {
                    view.setText(multilineText);
                }
                view.setTextColor(MagiVideoEditActivity.textColor);
                view.setTypeface(MagiVideoEditActivity.fontTypeface);
                // Uses either the caller's 12 or the forced 18 from above.
                view.setTextSize(textSize);
                view.setSingleLine(false);
                view.setBackgroundResource(R.drawable.textview_bg_theme4);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(params);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearLayout.addView(view);
                    }
                });
                textView[0] = view;
            } else {
                // Fallback for every theme not handled above: one single-line view per comma
                // segment, each with a spanColor background and the caller's textSize, stacked in
                // the container.
                if (MagiVideoEditActivity.themeDirection == 0) {
                    if (alternate) {
                        // Same top-left/bottom-right alternation as the single-view themes,
                        // applied here to the whole stack of segment views.
                        alternate = false;
                        // One params object is passed to every segment view in the loop, so all
                        // the views hold the same instance.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout.setGravity(Gravity.LEFT);
                        for (int i = 0; i < length; i++) {
                            final TextView view = new TextView(activity);
                            if (allCaps) {
                                view.setText(textStr[i].toUpperCase());
                            } else {
                                view.setText(textStr[i]);
                            }
                            view.setTextColor(MagiVideoEditActivity.textColor);
                            view.setBackgroundColor(MagiVideoEditActivity.spanColor);
                            view.setTypeface(MagiVideoEditActivity.fontTypeface);
                            view.setTextSize(textSize);
                            view.setSingleLine(true);
                            // Only the first two segments get a margin call: top 50 for the first
                            // and top 10 for the second. Later segments get no call and reuse the
                            // same params object.
                            if (i == 0) {
                                AnimMath.setTopLeftMargins(view, params, 0, 50, 0, 0);
                            } else if (i == 1) {
                                AnimMath.setTopLeftMargins(view, params, 0, 10, 0, 0);
                                // directionFlag is written only when the line has at least two
                                // segments. A one-segment line leaves it as the previous call set
                                // it.
                                MagiVideoEditActivity.directionFlag = true;
                            }
                            view.setLayoutParams(params);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    linearLayout.addView(view);
                                }
                            });
                            textView[i] = view;
                        }
                        // Returns early, so the bottom-right code below runs only when alternate
                        // was false on entry.
                        return textView;
                    }
                    // Reached when the previous direction-0 call went top-left. The flag flips
                    // back so the next call goes top-left again.
                    alternate = true;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                    for (int i = 0; i < length; i++) {
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(textStr[i].toUpperCase());
                        } else {
                            view.setText(textStr[i]);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundColor(MagiVideoEditActivity.spanColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(textSize);
                        view.setSingleLine(true);
                        // The first and second segments get the same bottom-right margins (0, 0,
                        // 0, 10); the second segment also clears directionFlag, mirroring the
                        // top-left half, which sets it.
                        if (i == 0) {
                            AnimMath.setBottomRightMargins(view, params, 0, 0, 0, 10);
                        } else if (i == 1) {
                            AnimMath.setBottomRightMargins(view, params, 0, 0, 0, 10);
                            MagiVideoEditActivity.directionFlag = false;
                        }
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[i] = view;
                    }
                    // Ends the direction-0 handling. Both halves of the alternation return their
                    // own filled array here or above.
                    return textView;
                } else if (MagiVideoEditActivity.themeDirection == 1) {
                    // Direction 1 stacks the segments at top-left without reading alternate or
                    // writing directionFlag.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setGravity(Gravity.LEFT|Gravity.TOP);
                    for (int i = 0; i < length; i++) {
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(textStr[i].toUpperCase());
                        } else {
                            view.setText(textStr[i]);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundColor(MagiVideoEditActivity.spanColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(textSize);
                        view.setSingleLine(true);
                        // The first segment gets a 50 top margin, and every later one gets 10, so
                        // only the first segment sits lower. Example: "a,b,c" gives top values 50,
                        // 10, 10.
                        if (i == 0) {
                            AnimMath.setTopLeftMargins(view, params, 0, 50, 0, 0);
                        } else {
                            AnimMath.setTopLeftMargins(view, params, 0, 10, 0, 0);
                        }
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[i] = view;
                    }
                    return textView;
                } else if (MagiVideoEditActivity.themeDirection == 2) {
                    // Direction 2 mirrors direction 1 on the right side, using top-right margins
                    // with the same 50-then-10 top values.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.TOP);
                    for (int i = 0; i < length; i++) {
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(textStr[i].toUpperCase());
                        } else {
                            view.setText(textStr[i]);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundColor(MagiVideoEditActivity.spanColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(textSize);
                        view.setSingleLine(true);
                        if (i == 0) {
                            AnimMath.setTopRightMargins(view, params, 0, 50, 0, 0);
                        } else {
                            AnimMath.setTopRightMargins(view, params, 0, 10, 0, 0);
                        }
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[i] = view;
                    }
                    return textView;
                } else if (MagiVideoEditActivity.themeDirection == 3) {
                    // Direction 3 stacks the segments at bottom-left, and every segment gets the
                    // same bottom value of 10.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setGravity(Gravity.LEFT|Gravity.BOTTOM);
                    for (int i = 0; i < length; i++) {
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(textStr[i].toUpperCase());
                        } else {
                            view.setText(textStr[i]);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundColor(MagiVideoEditActivity.spanColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(textSize);
                        view.setSingleLine(true);
                        AnimMath.setBottomLeftMargins(view, params, 0, 0, 0, 10);
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[i] = view;
                    }
                    return textView;
                } else if (MagiVideoEditActivity.themeDirection == 4) {
                    // Direction 4 stacks the segments at bottom-right with the same margins for
                    // every segment, without the alternation or directionFlag of direction 0.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
                    for (int i = 0; i < length; i++) {
                        final TextView view = new TextView(activity);
                        if (allCaps) {
                            view.setText(textStr[i].toUpperCase());
                        } else {
                            view.setText(textStr[i]);
                        }
                        view.setTextColor(MagiVideoEditActivity.textColor);
                        view.setBackgroundColor(MagiVideoEditActivity.spanColor);
                        view.setTypeface(MagiVideoEditActivity.fontTypeface);
                        view.setTextSize(textSize);
                        view.setSingleLine(true);
                        AnimMath.setBottomRightMargins(view, params, 0, 0, 0, 10);
                        view.setLayoutParams(params);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.addView(view);
                            }
                        });
                        textView[i] = view;
                    }
                    return textView;
                }
            }
            // Reached by themes 6, 9, 7, 8, 10 and 11, which return a one-element array. The
            // fallback branch also gets here when themeDirection is outside 0 to 4, returning an
            // array of segment length filled with nulls.
            return textView;
        } catch (Exception exception) {
            // Any exception thrown while building, such as an out-of-range heightIndex or a failed
            // GradientDrawable cast, is logged and turned into a null return, which callers must
            // check for. State already changed before the failure, such as a flipped alternate
            // flag or views already posted, stays as it is.
            exception.printStackTrace();
            return null;
        }
    }


    /**
     * Swaps in an empty list, so the next buildTextViews call splits the current sourceText and
     * reads that split from index 0. It does not change sourceText, allCaps or alternate.
     */
    public static void reset(){
        textLines = new ArrayList<String[]>();
    }
}
