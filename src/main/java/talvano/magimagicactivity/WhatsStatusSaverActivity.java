/*
 * Sets up a three-tab pager of photo, video and downloads fragments, each with its own title.
 * During onCreate it also refills the static downloadedFiles list shared with DownloadsFragment.
 * The list is first cleared. When external storage is mounted, it gets one ParcelItem per entry in
 * the app-named WDownload folder under the public Documents directory and is then sorted with
 * StatusModifiedComparator. The back image finishes the activity and then calls
 * AnimMath.afterFinish with it, while the home menu item goes through onBackPressed.
 */
package talvano.magimagicactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.model.ParcelItem;

import app.render.AnimMath;

import app.ui.StatusModifiedComparator;

import app.whatsapp.DownloadsFragment;
import app.whatsapp.ImageStatusFragment;
import app.whatsapp.VideoStatusFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Collections;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

public class WhatsStatusSaverActivity extends BaseActivity {
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView((int) R.layout.activity_whatsappsaver);
        LinearLayout linearLayout = findViewById(R.id.llBanner);

        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsStatusSaverActivity.this.finish();
                AnimMath.afterFinish(WhatsStatusSaverActivity.this);
            }
        });
        this.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F66B30"));
        // Cleared first so repeated creations do not add the same files twice; when storage is not
        // mounted, the list stays empty.
        DownloadsFragment.downloadedFiles.clear();
        if (Environment.getExternalStorageState().equals("mounted")) {
            // The path is <public Documents>/<app name>/WDownload/, and the app name comes from
            // string resources, so renaming the app changes which folder is read.
            File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/WDownload/");
            if (downloadFolder.isDirectory()) {
                File[] items = downloadFolder.listFiles();
                // listFiles() returns null when the folder cannot be read
                if (items != null) {
                    for (File item : items) {
                        DownloadsFragment.downloadedFiles.add(new ParcelItem(item.getAbsolutePath(), true));
                    }
                }
            }
            // Sorts in place with a comparator that receives this activity; this also runs when
            // the folder is missing, on the empty list.
            Collections.sort(DownloadsFragment.downloadedFiles, new StatusModifiedComparator(this));
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
         * that position, and reuses existing ones otherwise.
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 match the count of 3 returned by getCount(); any other position gets null.
            if (position == 0) {
                return new ImageStatusFragment();
            }
            if (position == 1) {
                return new VideoStatusFragment();
            }
            if (position == 2) {
                return new DownloadsFragment();
            }
            return null;
        }

        /**
         * Must match the positions 0 to 2 handled in getItem and getPageTitle.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return WhatsStatusSaverActivity.this.getResources().getString(R.string.photos);
            }
            if (position == 1) {
                return WhatsStatusSaverActivity.this.getResources().getString(R.string.videos);
            }
            // Titles follow the same position order as getItem(): photos, videos, then creations.
            if (position != 2) {
                return null;
            }
            return WhatsStatusSaverActivity.this.getResources().getString(R.string.creation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return the newest one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up button; it goes through onBackPressed before
        // the superclass handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
