/*
 * Handles a tap on an album card by showing that album's pictures. It retitles the screen to
 * "Pictures" and takes the album's items from the activity's galleryFragment at the stored
 * position. It then gives them to a new GalleryFragment that reports back to the activity, and
 * swaps that fragment into frame_image_picker.
 */
package app.picker;

import android.view.View;
import android.widget.TextView;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiImagePickerActivity;

import app.editor.text.GalleryFragment;

import magic.video.maker.magicvideomaker.R;

import androidx.fragment.app.FragmentTransaction;

public class AlbumClickListener implements View.OnClickListener {

    public final AlbumAdapter adapter;
    public final int position;

    public AlbumClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlbumAdapter.AlbumListener listener = adapter.listener;
        int pos = position;
        // Precondition: the adapter's listener must be a MagiImagePickerActivity. This cast sits
        // outside the try block.
        final MagiImagePickerActivity magiImagePickerActivity = (MagiImagePickerActivity) listener;
        try {
            ((TextView) magiImagePickerActivity.findViewById(R.id.title)).setText("Pictures");
            // displayedImages and the new fragment's images refer to the album's own items list,
            // not a copy.
            magiImagePickerActivity.displayedImages = magiImagePickerActivity.galleryFragment.albums.get(pos).items;
            magiImagePickerActivity.galleryAdapter = new GalleryFragment();
            magiImagePickerActivity.galleryAdapter.images = magiImagePickerActivity.displayedImages;
            magiImagePickerActivity.galleryAdapter.listener = magiImagePickerActivity;
            FragmentTransaction aVar = magiImagePickerActivity.getSupportFragmentManager().beginTransaction();
            aVar.replace(R.id.frame_image_picker, magiImagePickerActivity.galleryAdapter);
            aVar.commit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
