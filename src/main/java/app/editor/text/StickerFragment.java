/*
 * Shows a four-column grid of sticker images inside the photo editor and can hide itself. onCreate
 * keeps the host activity both as a context and as the editor. onCreateView fills stickerId with
 * 50 drawable ids once and attaches a new StickerAdapter over that list on every view creation.
 * The adapter loads each id into its cell with Glide and gives each cell a StickerClickListener
 * with its position; closePanel hides the grid and the fragment and clears isOpen.
 */
package app.editor.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import util.CommandStringBuilder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

public class StickerFragment extends Fragment {
    /**
     * Lives as long as the fragment rather than its view, and each adapter receives this same list
     * object.
     */
    public ArrayList<Integer> stickerId = new ArrayList();
    /**
     * The host cast in onCreate; a host of any other type makes that cast throw
     * ClassCastException, which is not caught.
     */
    public MagiPhotoEditorActivity l_editorActivity;
    public RecyclerView rvSticker;

    public class StickerAdapter extends RecyclerView.Adapter {
        /**
         * Read when the adapter is constructed; adapters are built only in onCreateView, when the
         * fragment is attached.
         */
        public Context context = StickerFragment.this.getActivity();
        public final StickerFragment fragment = StickerFragment.this;
        /**
         * The same list object as the fragment's stickerId, not a copy, so changes through either
         * reference are seen by both.
         */
        public ArrayList<Integer> stickerId;

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.imageView);
            }
        }

        public StickerAdapter(ArrayList<Integer> arrayList) {
            this.stickerId = arrayList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
            try {
                // The Integer is loaded as a drawable resource id. If the load throws, the error
                // is logged and the cell stays without an image, but the click listener below is
                // still set.
                Glide.with(this.context).load(this.stickerId.get(i)).into(stickerViewHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A new listener replaces the old one on each bind, so a recycled cell always
                // reports its current position.
                stickerViewHolder.imageView.setOnClickListener(new StickerClickListener(this, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return this.stickerId.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(CommandStringBuilder.inflate(viewGroup, R.layout.magimagic_item_gridview, viewGroup, false));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getActivity();
        this.l_editorActivity = (MagiPhotoEditorActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.magimagic_fragment_emojisticker_container_florance, viewGroup, false);
        if (inflate == null) {
            return null;
        }
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.vpSticker);
        this.rvSticker = (RecyclerView) inflate.findViewById(R.id.rvSticker);
        // Four columns: the 50 stickers fill 12 full rows and a 13th row holding 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        this.gridLayoutManager = gridLayoutManager;
        this.rvSticker.setLayoutManager(gridLayoutManager);
        this.rvSticker.setVisibility(View.VISIBLE);
        // The guard stops the list from gaining duplicate ids when the view is recreated; the
        // adapter is set on every creation, after the list is filled.
        if (this.stickerId.size() == 0) {
            try {

                this.stickerId.add(R.drawable.stickers_1);
                this.stickerId.add(R.drawable.stickers_2);
                this.stickerId.add(R.drawable.stickers_3);
                this.stickerId.add(R.drawable.stickers_4);
                this.stickerId.add(R.drawable.stickers_5);
                this.stickerId.add(R.drawable.stickers_6);
                this.stickerId.add(R.drawable.stickers_7);
                this.stickerId.add(R.drawable.stickers_8);
                this.stickerId.add(R.drawable.stickers_9);
                this.stickerId.add(R.drawable.stickers_10);
                this.stickerId.add(R.drawable.stickers_11);
                this.stickerId.add(R.drawable.stickers_12);
                this.stickerId.add(R.drawable.stickers_13);
                this.stickerId.add(R.drawable.stickers_14);
                this.stickerId.add(R.drawable.stickers_15);
                this.stickerId.add(R.drawable.stickers_16);
                this.stickerId.add(R.drawable.stickers_17);
                this.stickerId.add(R.drawable.stickers_18);
                this.stickerId.add(R.drawable.stickers_19);
                this.stickerId.add(R.drawable.stickers_20);
                this.stickerId.add(R.drawable.stickers_21);
                this.stickerId.add(R.drawable.stickers_22);
                this.stickerId.add(R.drawable.stickers_23);
                this.stickerId.add(R.drawable.stickers_24);
                this.stickerId.add(R.drawable.stickers_25);
                this.stickerId.add(R.drawable.stickers_26);
                this.stickerId.add(R.drawable.stickers_27);
                this.stickerId.add(R.drawable.stickers_28);
                this.stickerId.add(R.drawable.stickers_29);
                this.stickerId.add(R.drawable.stickers_30);
                this.stickerId.add(R.drawable.stickers_31);
                this.stickerId.add(R.drawable.stickers_32);
                this.stickerId.add(R.drawable.stickers_33);
                this.stickerId.add(R.drawable.stickers_34);
                this.stickerId.add(R.drawable.stickers_35);
                this.stickerId.add(R.drawable.stickers_36);
                this.stickerId.add(R.drawable.stickers_37);
                this.stickerId.add(R.drawable.stickers_38);
                this.stickerId.add(R.drawable.stickers_39);
                this.stickerId.add(R.drawable.stickers_40);
                this.stickerId.add(R.drawable.stickers_41);
                this.stickerId.add(R.drawable.stickers_42);
                this.stickerId.add(R.drawable.stickers_43);
                this.stickerId.add(R.drawable.stickers_44);
                this.stickerId.add(R.drawable.stickers_45);
                this.stickerId.add(R.drawable.stickers_46);
                this.stickerId.add(R.drawable.stickers_47);
                this.stickerId.add(R.drawable.stickers_48);
                this.stickerId.add(R.drawable.stickers_49);
                this.stickerId.add(R.drawable.stickers_50);
            } catch (Exception e) {
                e.printStackTrace();
            }
         }
        rvSticker.setAdapter(new StickerAdapter(stickerId));
        return inflate;

    }

    public StickerFragment() {
        new ArrayList<>();
    }

    /**
     * Kept from onCreateView; each view creation replaces it.
     */
    public GridLayoutManager gridLayoutManager;
    /**
     * Set in onCreate from getActivity; closePanel casts it to FragmentActivity to reach the
     * fragment manager.
     */
    public Context context;


    /**
     * Hides the grid and hides this fragment through its host's fragment manager. It relies on
     * the context having been set when the fragment was created. Any failure is logged and the
     * panel stays as it was.
     */
    public void closePanel() {
        try {
            // Before onCreateView rvSticker is null, so this line throws first and neither isOpen
            // nor the fragment's visibility changes.
            this.rvSticker.setVisibility(View.GONE);
            this.isOpen = false;
            FragmentManager supportFragmentManager = ((FragmentActivity) StickerFragment.this.context).getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // fragment close transition
            transaction.setTransition(8194);
            // Hiding the fragment also hides its view. The transition value set above only
            // affects the animation.
            transaction.hide(this);
            // The change is committed asynchronously, so the fragment is still shown when this
            // method returns.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts false and is cleared by closePanel before the transaction is built, so it reads false
     * even when a later step of closePanel fails.
     */
    public boolean isOpen = false;


}
