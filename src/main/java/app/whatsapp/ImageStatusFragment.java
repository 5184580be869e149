/*
 * Lists WhatsApp status images in a three-column grid, marking those that have already been saved.
 * On each resume it first checks storage permissions. If they are granted, it collects the file
 * names in DownloadsFragment.downloadedFiles, scans the .Statuses folder for jpg, jpeg and png
 * files, and flags each one whose name matches a saved file. It then shows either the grid or the
 * no-media layout. If a permission is missing, a request is issued and a dialog offers to grant it
 * or to close the app.
 */
package app.whatsapp;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.gallery.WhatsAppAdapter;
import app.model.ParcelItem;

import java.io.File;
import java.util.ArrayList;

import talvano.magimagicother.CustomGridlayoutManager;

public class ImageStatusFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout noMediaLayout;

    /**
     * Static, so its contents outlive the fragment instance; onResume clears and refills it.
     */
    public static ArrayList<ParcelItem> statusImages = new ArrayList<>();
    /**
     * checkStoragePermissions walks this array in order, so READ is always requested before WRITE.
     */
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public WhatsAppAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(magic.video.maker.magicvideomaker.R.layout.superfragment_whatsappsaver, container, false);
        recyclerView = (RecyclerView) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.recycleWhatsapp);
        noMediaLayout = (LinearLayout) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.rlNoMedia);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A false result means a system request for the first missing permission has already been
        // issued, and the dialog below is shown on top of it.
        if (checkStoragePermissions(getActivity())) {
            // The new list is filled with downloaded file names; only names are compared, so
            // a status counts as downloaded if any saved file has the same name, regardless of
            // folder.
            statusImages.clear();
            // The names come from DownloadsFragment.downloadedFiles, which
            // DownloadsFragment.onResume clears and refills. If that has not run yet, the list is
            // empty and no status is marked as downloaded.
            ArrayList<String> downloadsFileNames = new ArrayList<>();
            boolean namesLoaded = true;
            try {
                for (int i = 0; i < DownloadsFragment.downloadedFiles.size(); i++) {
                    File f = new File(DownloadsFragment.downloadedFiles.get(i).name);
                    downloadsFileNames.add(f.getName());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                namesLoaded = false;
            }

            // the status folder is only scanned when all downloaded names were collected
            if (namesLoaded) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getActivity(), getResources().getString(magic.video.maker.magicvideomaker.R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
                } else {
                    File imageDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/" + ".Statuses/");
                    if (imageDirectory.isDirectory()) {
                        File[] listFile = imageDirectory.listFiles();
                        if (listFile != null) {
                            for (int i = 0; i < listFile.length; i++) {
                                try {
                                    String path = listFile[i].getAbsolutePath();
                                    // endsWith is case-sensitive, so a file such as "a.JPG" is not
                                    // listed; videos are left to the video fragment.
                                    if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
                                        // For example, a saved ".../WDownload/abc.jpg" marks
                                        // ".../.Statuses/abc.jpg" as downloaded, because only the
                                        // part after the last slash is compared.
                                        if (downloadsFileNames.contains(listFile[i].getName())) {
                                            statusImages.add(new ParcelItem(listFile[i].getAbsolutePath(), true));
                                        } else {
                                            statusImages.add(new ParcelItem(listFile[i].getAbsolutePath(), false));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // A new adapter over the same static list is created on every resume.
            if (statusImages.size() > 0) {
                adapter = new WhatsAppAdapter(getContext(), statusImages);
                recyclerView.setLayoutManager(new CustomGridlayoutManager(getContext(), 3));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                noMediaLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                noMediaLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            // The dialog appears on every resume while any permission is missing.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle("Permission");
            alertDialog.setMessage("Grant Permission otherwise your app not working properly");
            alertDialog.setCancelable(false);
            DialogInterface.OnClickListener grantListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Grant only runs the check again, which requests the next missing permission.
                    // The list is rebuilt on a later onResume, not here.
                    checkStoragePermissions(getActivity());
                }
            };
            alertDialog.setPositiveButton("Grant", grantListener);
            alertDialog.setNegativeButton(getResources().getString(magic.video.maker.magicvideomaker.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Toast.makeText(getContext(), getResources().getString(magic.video.maker.magicvideomaker.R.string.opps), Toast.LENGTH_SHORT).show();
                            // Cancel finishes every activity in this task's affinity, not just the
                            // host.
                            getActivity().finishAffinity();
                        }
                    });

            AlertDialog alert = alertDialog.create();
            alert.setTitle("Grant Permission");
            alert.show();
        }
    }

    /**
     * Returns true only when no permission is found missing. At most one permission is requested
     * per call, and the method returns false at the first missing one.
     */
    public boolean checkStoragePermissions(Activity context) {
        for (String permission : storagePermissions) {
            try {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{permission}, 0);
                    return false;
                }
            } catch (Exception e) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            context.requestPermissions(new String[]{permission}, 0);
                            return false;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return true;
    }
}
