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

import app.common.CommandStringBuilder;

import c.q.c.b0;
import c.q.c.m_2;
import c.q.c.p_2;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

/**
 * Sticker picker panel that shows a fixed set of drawable stickers in a four-column grid. The list
 * of ids is filled once per instance, the first time the view is created.
 */
public class StickerFragment extends m_2 {
    public ArrayList<Integer> stickerId = new ArrayList();
    public MagiPhotoEditorActivity l_editorActivity;
    public RecyclerView rvSticker;

    /**
     * Binds each drawable id in the list to one grid cell. The adapter holds the list it was given
     * rather than a copy, so later changes to the fragment's list show up here.
     */
    public class StickerAdapter extends RecyclerView.e_2 {
        /**
         * Captured when the adapter is constructed, so the adapter must be built only after the
         * fragment has a context.
         */
        public Context context = StickerFragment.this.r();
        public ArrayList<Integer> stickerId;

        public class StickerViewHolder extends RecyclerView.b0 {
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
        public void q(RecyclerView.b0 viewHolder, int i) {
            StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
            try {
                d.f.a.b_2.e(this.context).p(this.stickerId.get(i)).y(stickerViewHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The listener is given the bind-time position, so it stays correct only while the
                // list is not reordered after binding.
                stickerViewHolder.imageView.setOnClickListener(new StickerClickListener(this, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int a() {
            return this.stickerId.size();
        }

        @Override
        public RecyclerView.b0 r(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(CommandStringBuilder.inflate(viewGroup, R.layout.magimagic_item_gridview, viewGroup, false));
        }
    }

    @Override
    public void a0(Bundle bundle) {
        super.a0(bundle);
        this.context = r();
        this.l_editorActivity = (MagiPhotoEditorActivity) r();
    }

    @Override
    public View d0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is not attached to the container; the fragment manager attaches it later.
        View inflate = layoutInflater.inflate(R.layout.magimagic_fragment_emojisticker_container_florance, viewGroup, false);
        if (inflate == null) {
            return null;
        }
        // The pager is looked up but never used; only the grid is shown.
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.vpSticker);
        this.rvSticker = (RecyclerView) inflate.findViewById(R.id.rvSticker);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(r(), 4);
        this.gridLayoutManager = gridLayoutManager;
        this.rvSticker.setLayoutManager(gridLayoutManager);
        this.rvSticker.setVisibility(View.VISIBLE);
        // The guard stops the list from gaining duplicate ids when the view is recreated. With
        // this check, the adapter is set only on the first creation, so a recreated view has no
        // adapter until the list is empty again.
        if (this.stickerId.size() == 0) {
            try {

                // The order of these additions is the order the stickers appear in the grid, four
                // per row. The 50 ids fill 13 rows, and the last row holds 2.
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

                // The adapter is set only after all ids are added, so the grid never binds a
                // partial list.
                rvSticker.setAdapter(new StickerAdapter(stickerId));
            } catch (Exception e) {
                e.printStackTrace();
            }
         }
        return inflate;

    }

    public StickerFragment() {
        new ArrayList<>();
    }

    public GridLayoutManager gridLayoutManager;
    public Context context;


    /**
     * Hides the grid and removes this fragment through its host's fragment manager. It relies on
     * the context having been set when the fragment was created. Any failure is logged and the
     * panel stays as it was.
     */
    public void closePanel() {
        try {
            this.rvSticker.setVisibility(View.GONE);
            this.isOpen = false;
            b0 supportFragmentManager = ((p_2) StickerFragment.this.context).H();
            c.q.c.a transaction = new c.q.c.a(supportFragmentManager);
            // fragment close transition
            transaction.f = 8194;
            // Removing the fragment also removes its view. The transition value set above only
            // affects the animation.
            transaction.p(this);
            // The removal is committed asynchronously, so the fragment is still attached when this
            // method returns.
            transaction.k();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpen = false;


}
