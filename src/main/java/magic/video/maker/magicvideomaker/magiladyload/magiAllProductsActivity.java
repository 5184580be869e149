/*
 * Shows a product screen built entirely in code: a header strip, a two-column grid, a loading
 * overlay with a spinning image, and a bottom bar with Exit, Rate and Back labels. onCreate sizes
 * everything from 90% of the display. It keeps that size in the static shorterSide and longerSide,
 * which every instance shares. FrameLayout draws children in the order they are added, so the
 * title, loading overlay and bottom bar each draw over what was added before them. The grid starts
 * invisible, and the three labels either close screens or open the store page.
 */
package magic.video.maker.magicvideomaker.magiladyload;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.BaseStringTask;
import app.media.util.AppUtils;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

public class magiAllProductsActivity extends BaseActivity {

    public FrameLayout rootLayout;
    public GridView productGrid;
    /**
     * Static, so each onCreate overwrites them for every instance. After onCreate's swap,
     * shorterSide is never larger than longerSide.
     */
    public static int shorterSide, longerSide;

    public FrameLayout loadingContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magiall_products);
        // On every API level except 26 the screen is locked to portrait. On 26 the requested
        // orientation is left as it was.
        if (Build.VERSION.SDK_INT != 26)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Display display = getWindowManager().getDefaultDisplay();
        // Both sides are cut to 90% and truncated: a 1080 x 1920 display gives 972 and 1728.
        int width = (int) (display.getWidth() * 0.90);
        int height = (int) (display.getHeight() * 0.90);
        shorterSide = width;
        longerSide = height;
        // The swap keeps the names true in landscape. A 1920 x 1080 display gives width 1728 and
        // height 972, and after the swap shorterSide is 972 and longerSide is 1728.
        if(shorterSide>longerSide){
            longerSide = width;
            shorterSide = height;
        }


        rootLayout = (FrameLayout)findViewById(R.id.frameRoot);
        rootLayout.setBackgroundColor(Color.WHITE);

        //MAIN FRAME
        FrameLayout mainFrame = AppUtils.createTopLeftLayout(this, 0,
            (int) (longerSide * 0.10), shorterSide, (int) (longerSide - longerSide * (0.1 * 2)));
        mainFrame.setBackgroundColor(Color.WHITE);
        // The main frame was given 0, 10% of longerSide, shorterSide and 80% of longerSide. With
        // longerSide 1728 those are 0, 172, 972 and 1382; the 10% matches the title strip height.
        rootLayout.addView(mainFrame);


        //Create our GridView
        productGrid = new GridView(this);

        FrameLayout.LayoutParams params
            = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;


        productGrid.setNumColumns(2);
        productGrid.setLayoutParams(params);
        mainFrame.addView(productGrid);

        //TITLE
        FrameLayout productNameFrameInsider = new FrameLayout(this);
        // The title strip is the same 10% of longerSide that the main frame leaves free at its
        // top, and its TOP gravity pins it to the top of rootLayout.
        FrameLayout.LayoutParams params2  = new FrameLayout.LayoutParams(shorterSide, (int) (longerSide * 0.10));
        params2.gravity = Gravity.TOP;
        productNameFrameInsider.setLayoutParams(params2);
        productNameFrameInsider.setBackgroundResource(R.drawable.item_title_ad);
        rootLayout.addView(productNameFrameInsider);


        //Create our mainText TextView
        FrameLayout.LayoutParams mainTextLayoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams.WRAP_CONTENT),
            FrameLayout.LayoutParams.WRAP_CONTENT);
        mainTextLayoutParams.gravity = Gravity.CENTER;
        TextView mainTextTextView = new TextView(this);
        mainTextTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
        mainTextTextView.setLayoutParams(mainTextLayoutParams);
        mainTextTextView.setText("BRIGHTLEAF LABS");
        mainTextTextView.setTextColor(Color.parseColor("#7a7979"));
        productNameFrameInsider.addView(mainTextTextView);



        //Specify what happens when a GridView item is clicked
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                int sss = BaseStringTask.INITIAL_STATE;

            }
        });
        // INVISIBLE, unlike GONE, keeps the grid laid out, so it holds its space while the loading
        // overlay shows.
        productGrid.setVisibility(View.INVISIBLE);

        loadingContainer = new FrameLayout(this);
        // Covers the whole 90% area and is added after the grid and title, so it draws on top of
        // them.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(shorterSide, longerSide);
        loadingContainer.setLayoutParams(layoutParams);
        rootLayout.addView(loadingContainer);


        ImageView loadingView = new ImageView(this);
        loadingContainer.addView(loadingView);
        // getLayoutParams is non-null here only because addView just gave the view default params,
        // so setting the size before addView would fail. The side is 30% of shorterSide, 291 px
        // for 972.
        loadingView.getLayoutParams().width = (int) (shorterSide * 0.3);
        loadingView.getLayoutParams().height = (int) (shorterSide * 0.3);

        // Two full turns around the view's centre every 4000 ms, repeating forever, which is 180
        // degrees per second.
        RotateAnimation rotate = new RotateAnimation(0, 720,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setDuration(4000);
        rotate.setRepeatCount(Animation.INFINITE);
        loadingView.setAnimation(rotate);


        FrameLayout buttonsFrame = new FrameLayout(this);

        // The bottom bar is the same height as the title strip, 10% of longerSide, and its BOTTOM
        // gravity places it at the bottom of rootLayout.
        FrameLayout.LayoutParams bottomFrameBarLayoutParams = new FrameLayout.LayoutParams(shorterSide, (int) (longerSide * 0.10));
        bottomFrameBarLayoutParams.topMargin = (int) ((int) (longerSide * 0.88));
        bottomFrameBarLayoutParams.leftMargin = 0;
        bottomFrameBarLayoutParams.gravity = Gravity.BOTTOM;

        buttonsFrame.setLayoutParams(bottomFrameBarLayoutParams);
        buttonsFrame.setBackgroundColor(Color.parseColor("#ebebeb"));
        rootLayout.addView(buttonsFrame);


        //Exit button
        TextView exitButtonusernameTextView = new TextView(this);

        FrameLayout.LayoutParams exitLabelMainTextLayoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams.WRAP_CONTENT),
            FrameLayout.LayoutParams.WRAP_CONTENT);
        exitLabelMainTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Exit sits at the left, inset 10% of shorterSide (97 px for 972). Rate is centred, and
        // Back mirrors Exit on the right.
        exitLabelMainTextLayoutParams.leftMargin = (int) ((shorterSide * 0.1));
        exitButtonusernameTextView.setText("Exit");
        exitButtonusernameTextView.setLayoutParams(exitLabelMainTextLayoutParams);
        exitButtonusernameTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
        exitButtonusernameTextView.setTextColor(Color.parseColor("#494949"));
        buttonsFrame.addView(exitButtonusernameTextView);


        //RATE BUTTON:
        TextView rateButtonusernameTextView = new TextView(this);
        FrameLayout.LayoutParams rateinsiderMainTextLayoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams.WRAP_CONTENT),
            FrameLayout.LayoutParams.WRAP_CONTENT);
        rateinsiderMainTextLayoutParams.gravity = Gravity.CENTER;
        rateButtonusernameTextView.setText("RATE");
        rateButtonusernameTextView.setLayoutParams(rateinsiderMainTextLayoutParams);
        rateButtonusernameTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
        rateButtonusernameTextView.setTextColor(Color.parseColor("#494949"));
        buttonsFrame.addView(rateButtonusernameTextView);


        //BACK BUTTON
        TextView logoutButtonusernameTextView = new TextView(this);
        FrameLayout.LayoutParams rightinsiderMainTextLayoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams.WRAP_CONTENT),
            FrameLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT and CENTER_VERTICAL share no bits, so adding them gives the same value as
        // combining them with |.
        rightinsiderMainTextLayoutParams.gravity = Gravity.RIGHT + Gravity.CENTER_VERTICAL;

        rightinsiderMainTextLayoutParams.rightMargin = (int) (shorterSide * 0.1);
        logoutButtonusernameTextView.setText("Back");

        logoutButtonusernameTextView.setLayoutParams(rightinsiderMainTextLayoutParams);
        logoutButtonusernameTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
        logoutButtonusernameTextView.setTextColor(Color.parseColor("#494949"));
        buttonsFrame.addView(logoutButtonusernameTextView);


        logoutButtonusernameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity and returns to the one beneath it.
                finish();
            }
        });


        exitButtonusernameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();
            }
        });

        rateButtonusernameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the store's details address for this app's own package name and passes it
                // to whichever app handles ACTION_VIEW for that URI.
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }
}
