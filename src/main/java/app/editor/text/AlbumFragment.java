/*
 * Groups the images list into albums by each image's fontName and shows one header per group in a
 * three-column grid. onCreateView first collects distinct names into albumNames, in order of first
 * appearance. It then builds an Album per name holding that name's images, and adds one
 * AlbumHeader per name to the list handed to AlbumAdapter. images and listener, and mContext
 * through onCreate, must be set before the view is created.
 */
package app.editor.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.AlbumAdapter;
import app.model4.Album;
import app.model4.AlbumHeader;
import app.model4.Image;
import util.CommandStringBuilder;
import app.view.ItemSpacingDecoration;

import androidx.fragment.app.Fragment;

import magic.video.maker.magicvideomaker.R;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {

    
    /**
     * Filled by onCreateView; neither this list nor albumNames is cleared here, so a second
     * onCreateView keeps the earlier entries.
     */
    public ArrayList<Album> albums = new ArrayList<>();
    public ArrayList<String> albumNames = new ArrayList<>();
    public RecyclerView recyclerView;
    public Context mContext;
    public ArrayList<Image> images = new ArrayList<>();
    public AlbumAdapter adapter;
    public AlbumAdapter.AlbumListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.magimagic_fragment_album, container, false);
        ArrayList albumContents = CommandStringBuilder.createList(albums);
        boolean flag;
        // Dedup pass: an image whose fontName is null throws on equals, which the inner catch
        // logs, so that image adds no name. For fontNames A, B, A this leaves albumNames as A, B.
        for (int i = 0; i < images.size(); i++) {
            try {
                String albumName = images.get(i).fontName;
                flag = false;
                int j = 0;
                try {
                    for (j = 0; j < albumNames.size(); j++) {
                        if (albumName.equals(albumNames.get(j))) {
                            flag = true;
                        }
                    }
                    if (!flag)
                        albumNames.add(albumName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each album's second argument is the first image's fontPath. With an empty images list
        // that call throws, the outer catch logs it, and no album is added.
        for (int i = 0; i < albumNames.size(); i++) {
            try {
                Album album = new Album(albumNames.get(i),
                        images.get(0).fontPath,
                        new ArrayList<Image>());
                // Only the first matching image supplies the AlbumHeader. With A, B, A the A
                // header takes image 0's fontPath, while album A collects images 0 and 2.
                boolean header = true;
                for (int j = 0; j < images.size(); j++) {
                    try {
                        if (albumNames.get(i).equals(images.get(j).fontName)) {
                            if (header) {
                                try {
                                    albumContents.add(new AlbumHeader(albumNames.get(i), images.get(j).fontPath));
                                    header = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            album.items.add(images.get(j));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                albums.add(album);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        recyclerView = inflate.findViewById(R.id.rv_fr_album);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(15));
        adapter = new AlbumAdapter(mContext,
                albumContents, listener);
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the host activity; onCreateView uses mContext, so this must run first.
        mContext = getActivity().getBaseContext();
    }

}
