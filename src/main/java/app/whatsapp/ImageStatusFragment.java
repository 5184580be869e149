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

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.l_2;
import c.q.c.m_2;
import c.w.b.k_2;

import app.gallery.WhatsAppAdapter;
import app.model.ParcelItem;

import java.io.File;
import java.util.ArrayList;

import talvano.magimagicother.CustomGridlayoutManager;

/**
 * Shows WhatsApp status images (.jpg, .jpeg, .png) from the hidden .Statuses folder, flagging
 * those whose file name matches an already-downloaded file.
 */
public class ImageStatusFragment extends m_2 {

    public RecyclerView recyclerView;
    public LinearLayout noMediaLayout;

    /**
     * Static, so its contents outlive the fragment instance; q0 appends to it and never clears it
     * here, so repeated calls can add duplicates.
     */
    public static ArrayList<ParcelItem> statusImages = new ArrayList<>();
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public WhatsAppAdapter adapter;

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
    }

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(magic.video.maker.magicvideomaker.R.layout.superfragment_whatsappsaver, container, false);
        recyclerView = (RecyclerView) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.recycleWhatsapp);
        noMediaLayout = (LinearLayout) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.rlNoMedia);
        return inflate;
    }

    @Override
    public void q0() {
        R = true;
        // Without storage permission nothing is scanned; a non-cancelable dialog asks again or
        // closes the whole task.
        if (checkStoragePermissions(r())) {
            // The returned list is filled with downloaded file names; only names are compared, so
            // a status counts as downloaded if any saved file has the same name, regardless of
            // folder.
            ArrayList<String> downloadsFileNames = d.b.a.a.a.y(statusImages);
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
                    Toast.makeText(r(), K().getString(magic.video.maker.magicvideomaker.R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
                } else {
                    File imageDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/" + ".Statuses/");
                    if (imageDirectory.isDirectory()) {
                        File[] listFile = imageDirectory.listFiles();
                        // listFiles returns null on an I/O error, so the null check keeps the loop
                        // from throwing.
                        if (listFile != null) {
                            for (int i = 0; i < listFile.length; i++) {
                                try {
                                    String path = listFile[i].getAbsolutePath();
                                    // Extension match is case-sensitive, so a file ending in
                                    // ".JPG" is skipped.
                                    if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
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

            // The grid is only populated when at least one item exists; otherwise the no-media
            // layout is shown.
            if (statusImages.size() > 0) {
                adapter = new WhatsAppAdapter(u(), statusImages);
                recyclerView.setLayoutManager(new CustomGridlayoutManager(u(), 3));
                recyclerView.setItemAnimator(new k_2());
                recyclerView.setAdapter(adapter);
            } else {
                noMediaLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            l_2.a alertDialog = new l_2.a(u());
            AlertController.b_2 params = alertDialog.a;
            params.e = "Permission";
            params.g = "Grant Permission otherwise your app not working properly";
            // Not cancelable, so the user must pick Grant or cancel.
            params.l = false;
            DialogInterface.OnClickListener grantListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only re-requests permission; the list is not reloaded from this callback.
                    checkStoragePermissions(r());
                }
            };
            params.h = "Grant";
            params.i = grantListener;
            alertDialog.b(K().getString(magic.video.maker.magicvideomaker.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Toast.makeText(u(), K().getString(magic.video.maker.magicvideomaker.R.string.opps), Toast.LENGTH_SHORT).show();
                            // Cancel closes every activity in the task, since the screens here
                            // cannot work without storage access.
                            r().finishAffinity();
                        }
                    });

            l_2 alert = alertDialog.a();
            alert.setTitle("Grant Permission");
            alert.show();
        }
    }

    /**
     * Requests the first missing permission and returns false right away, so only one permission
     * is requested per call; returns true only when every permission is granted.
     */
    public boolean checkStoragePermissions(Activity context) {
        for (String permission : storagePermissions) {
            try {
                if (c.j.c.a.a(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    c.j.b.b_2.c(context, new String[]{permission}, 0);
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
