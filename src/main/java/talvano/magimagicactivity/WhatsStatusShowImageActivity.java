/*
 * Shows local status images and videos as swipeable full-screen pages, with floating buttons to
 * open a set-as chooser, share to one fixed app, delete, or copy into a download folder. onCreate
 * reads the start index, the mode flag and the item list from the intent, then binds the list to
 * SlidePagerAdapter. The static mediaList and the adapter hold the same ArrayList, so removals in
 * clickDelete change the pager's count directly. position and currentFile follow the shown page
 * through the page listener, and every button acts on them. The mode flag decides whether download
 * or delete is offered.
 */
package talvano.magimagicactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import app.model.ParcelItem;
import app.gallery.MediaStoreUtils;
import app.whatsapp.DownloadsFragment;
import app.view.ReaderPageTransformer;

import java.io.File;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magimagicother.TouchImageView;
import talvano.magimagicother.superHackyViewPager;

public class WhatsStatusShowImageActivity extends BaseActivity {
    public SlidePagerAdapter pagerAdapter;
    /**
     * Index into mediaList of the page the buttons act on; the page listener keeps it current, and
     * clickDelete uses it as the index to remove.
     */
    public int position = 0;
    public File currentFile;
    /**
     * Static, so every instance shares it; onCreate replaces it with the list from the intent each
     * time the activity is created.
     */
    public static ArrayList<ParcelItem> mediaList = new ArrayList<>();
    public FloatingActionsMenu fabMenu;
    public Toolbar toolbar;
    public TextView titleText;
    public superHackyViewPager viewPager;
    public FloatingActionButton fabDelete;
    /**
     * True for status items, which shows download and hides delete; false gives the reverse (see
     * the checks in onCreate).
     */
    public boolean isStatusType = false;
    public ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshowimage);
        // getExtras() must be non-null and "wposition" must be a valid index into "array", because
        // the item at that index is read right away.
        position = this.getIntent().getExtras().getInt("wposition", 0);
        isStatusType = this.getIntent().getBooleanExtra("wtype",false);
        mediaList = this.getIntent().getExtras().getParcelableArrayList("array");
        // Item names are full file paths; this File supplies the title and is the file that share,
        // delete and download act on.
        currentFile = new File(mediaList.get(position).name);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.titleText = (TextView) toolbar.findViewById(R.id.tvTooltitle);
        this.titleText.setText(currentFile.getName());
        if (isStatusType) {
            findViewById(R.id.fabDownload).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fabDownload).setVisibility(View.GONE);
        }
        String mediumName = mediaList.get(position).name;
        // The extension test is case-sensitive: "clip.mp4" hides the set-as button, but "clip.MP4"
        // is treated as an image. The same four suffixes are also checked in onPageSelected,
        // clickDownload and instantiateItem, so a new video type must be added in all of them.
        if (mediumName.endsWith(".mp4") || mediumName.endsWith(".mkv")
                || mediumName.endsWith(".wmv") || mediumName.endsWith(".3gp")) {
            findViewById(R.id.fabSetas).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
        }
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fabMenu);
        viewPager = (superHackyViewPager) findViewById(R.id.waViewpager);
        pagerAdapter = new SlidePagerAdapter(this, mediaList);
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is attached, so the pager opens on the requested item instead
        // of the first.
        viewPager.setCurrentItem(position);
        viewPager.setPageTransformer(true, new ReaderPageTransformer(2));
        // Kept in a field so clickDelete can call onPageSelected itself after a removal.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // Tracks the page at the left edge during a drag; onPageSelected sets the settled
                // index once a page is chosen.
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Collapses an open button menu so it doesn't stay over the new page.
                if (fabMenu.isExpanded()) {
                    fabMenu.collapse();
                }
                position = i;
                // Recomputes the file and title from the new index, and shows set-as only for
                // non-video names, the same check as in onCreate.
                currentFile = new File(mediaList.get(position).name);
                titleText.setText(currentFile.getName());
                String mediumName = mediaList.get(position).name;
                if (mediumName.endsWith(".mp4") || mediumName.endsWith(".mkv")
                        || mediumName.endsWith(".wmv") || mediumName.endsWith(".3gp")) {
                    findViewById(R.id.fabSetas).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        fabDelete = (FloatingActionButton) findViewById(R.id.fabDelete);
        if(isStatusType)
        {
            Log.d("fabshow", "if-----");
            fabDelete.setVisibility(View.GONE);

        }
        else
        {
            Log.d("fabshow", "else----------");
            fabDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends the toolbar's up arrow through onBackPressed, so the menu is collapsed
                // before the activity closes.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void clickSetas(View v) {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        try {
            // ACTION_ATTACH_DATA with an image MIME type opens the system "Set as" choices for the
            // current file; any exception from building or starting it is only printed.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(currentFile), "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickRepost(View v) {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Targets one fixed package with a content Uri from FileProvider. The authority string
        // must match a provider declared by the app, and getUriForFile throws
        // IllegalArgumentException if currentFile lies outside that provider's configured paths.
        Intent waIntent = new Intent("android.intent.action.SEND");
        waIntent.setType("image/* video/*");
        Uri uri = FileProvider.getUriForFile(WhatsStatusShowImageActivity.this,
                "magic.video.maker.magicvideomaker.fileprovider", currentFile);
        waIntent.setPackage("com.whatsapp");
        waIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri without needing storage permission of its
        // own.
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no activity in that package accepts the intent, nothing is started and a toast is
        // shown instead.
        if (waIntent.resolveActivity(WhatsStatusShowImageActivity.this.getPackageManager()) != null) {
            startActivity(waIntent);
            startActivity(Intent.createChooser(waIntent, "Share to"));
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onBackPressed() {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        super.onBackPressed();
    }

    public void clickDelete(View v) {
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        // Deletion runs only after the user confirms in the dialog; cancel just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete").setMessage("are_you_sure_you_want_to_delete_this_item")
                .setIcon(R.drawable.delete_dialg).setPositiveButton("delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (currentFile.exists()) {
                    // The list entry is removed only when the file delete succeeds, so mediaList
                    // matches the files on disk, and position still holds the removed index.
                    if (currentFile.delete()) {
                        mediaList.remove(position);
                        File file = currentFile;
                        // Media scanner broadcast for the deleted path, so the system media index
                        // can drop it.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(file));
                        sendBroadcast(intent);
                        // Reload the list of downloaded files
                        DownloadsFragment.downloadedFiles.clear();
                        // Refills the shared downloads list from Documents/<app_name>/WDownload/
                        // only when external storage reports "mounted"; otherwise the list stays
                        // empty after the clear.
                        if (Environment.getExternalStorageState().equals("mounted")) {
                            File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                                    .getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/WDownload/");
                            if (downloadFolder.isDirectory()) {
                                File[] files = downloadFolder.listFiles();
                                for (int i = 0; i < files.length; i++) {
                                    files[i].getAbsolutePath();
                                    DownloadsFragment.downloadedFiles.add(new ParcelItem(files[i].getAbsolutePath(), true));
                                }
                            }
                        }
                    }
                }
                dialog.dismiss();
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the
                // removed item's page goes away.
                pagerAdapter.notifyDataSetChanged();
                // An empty list leaves nothing to show, so the screen closes.
                if (mediaList.size() == 0) {
                    onBackPressed();
                } else {
                    // After a removal, position is already the index of the next item, or one
                    // past the end when the last item went.
                    if (position != mediaList.size()) {
                        viewPager.setCurrentItem(position);
                    } else {
                        viewPager.setCurrentItem(position - 1);
                    }
                    // The page index may stay the same, and then the pager reports no selection,
                    // so the page now shown is selected here.
                    pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void clickDownload(View v) {

        // The copy runs only while a network is connected or connecting; otherwise a toast asks
        // the user to check the connection and nothing is copied.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            if (fabMenu.isExpanded()) {
                fabMenu.collapse();
            }
            File file = currentFile;
            // mkdirs creates Documents/<app_name>/WDownload/ together with any missing parent
            // folders.
            File foldr = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).
                    getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/WDownload/");
            if (!foldr.exists()) {
                foldr.mkdirs();
            }

            // File drops the trailing slash, so a current file "/sdcard/st/abc.mp4" gives
            // "<Documents>/<app_name>/WDownload/abc.mp4", keeping the source's name.
            String destinationPath = foldr + "/" + file.getName();
            File dst = new File(destinationPath);
            // A media store entry is made only when copyFile reports success and the copy exists.
            // The suffix test picks "vid" for the four video types and "img" for anything else, so
            // abc.mp4 is tagged "vid".
            if (MediaStoreUtils.copyFile(file.getAbsolutePath(), dst.getAbsolutePath()) && dst.exists()) {
                MediaStoreUtils.insertIntoMediaStore(this, dst, destinationPath.endsWith(".mp4") || destinationPath.endsWith(".mkv")
                        || destinationPath.endsWith(".wmv") || destinationPath.endsWith(".3gp") ? "vid" : "img");
                try {
                    // Reload the list of downloaded files and refresh its adapter
                    DownloadsFragment.downloadedFiles.clear();
                    if (!Environment.getExternalStorageState().equals("mounted")) {
                        Toast.makeText(this, getResources().getString(R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
                    } else {
                        File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                                .getAbsolutePath() + "/" + getString(R.string.app_name) + "/WDownload/");
                        if (downloadFolder.isDirectory()) {
                            File[] files = downloadFolder.listFiles();
                            for (int i = 0; i < files.length; i++) {
                                files[i].getAbsolutePath();
                                DownloadsFragment.downloadedFiles.add(new ParcelItem(files[i].getAbsolutePath(), true));
                            }
                        }
                        // DownloadsFragment.adapter may be null when that list isn't shown, so it
                        // is notified only when present. An exception anywhere in this refresh is
                        // swallowed, and the success toast is then skipped.
                        RecyclerView.Adapter downloadAdapter = DownloadsFragment.adapter;
                        if (downloadAdapter != null) {
                            downloadAdapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(this, "Download Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Page adapter whose pages are the inflated views themselves; it holds the same list object as
     * mediaList, so getCount follows removals once notifyDataSetChanged is called.
     */
    public class SlidePagerAdapter extends PagerAdapter {
        public ArrayList<ParcelItem> items;
        public Context context;
        public LayoutInflater inflater;

        public SlidePagerAdapter(Context context, ArrayList<ParcelItem> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view, so the key object and the page view are the same
            // instance.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every existing page
            // counts as gone and is destroyed and rebuilt. This keeps the pages right after a
            // delete shifts the indices.
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.inflater.inflate(R.layout.item_slide_pager, container, false);
            TouchImageView image = (TouchImageView) view.findViewById(R.id.image);
            ImageView videoIcon = (ImageView) view.findViewById(R.id.ivVideo);
            if (items.get(position).name.endsWith(".mp4") || items.get(position).name.endsWith(".mkv")
                    || items.get(position).name.endsWith(".wmv") || items.get(position).name.endsWith(".3gp")) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
            // context must be an Activity, since it is cast here; no image load is started while
            // the activity is finishing.
            if (!((Activity) context).isFinishing()) {
                // Glide decodes the file scaled down to fit 800 by 800 pixels, so full-size images
                // are never decoded.
                Glide.with(context).load(items.get(position).name).override(800, 800).into(image);
            }

            // The handler captures this page's index and opens the player with the path as
            // "medium" and the index as "videoPos"; pages are rebuilt after each change, so the
            // captured index stays tied to the item shown.
            videoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, superVideoPlayerActivity.class);
                    i.putExtra("medium", items.get(position).name);
                    i.putExtra("videoPos", position);
                    i.addCategory("android.intent.category.DEFAULT");
                    startActivity(i);
                }
            });
            // Adds the page at index 0 of the container and tags it with its item index.
            container.addView(view, 0);
            view.setTag(position);
            return view;
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no adapter state across recreation, and restoreState ignores
            // whatever it is given.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
