/*
 * Builds the template carousel screen from the asset template/template.json. Each top-level key
 * becomes a category, and each array entry's "template" value becomes a TemplateItem with path
 * template/<key>/<value>, all in one flat list. Each category keeps the flat index where its
 * entries begin, and this links the two views both ways. Tapping a category scrolls the horizontal
 * strip to that row and jumps the DiscreteScrollView to its startIndex. Each carousel item change
 * works out which category holds the current item and highlights it. Both adapters are created
 * only after parsing, so they see the complete lists.
 */
package app.template.story;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.render.TemplateItem;
import common.assets.util.AssetUtils;


import com.yarolegovich.discretescrollview.DiscreteScrollView;

import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateFragment extends Fragment implements DiscreteScrollView.OnItemChangedListener {

    public TemplateAdapter templateAdapter;
    public ArrayList<Object> templateItems;
    public DiscreteScrollView scrollView;
    public ArrayList<CategoryItem> categoryItems;
    public RecyclerView categoryRecycler;
    /**
     * Initialized with the instance, so the listener already exists when onCreateView hands it to
     * CategoryAdapter.
     */
    public CategoryListener categoryListener = new CategoryListenerImpl();
    public ScrollListener scrollListener = new NoOpScrollListener();

    public CategoryAdapter categoryAdapter;

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int i) {
        TemplateAdapter.TemplateViewHolder holder = (TemplateAdapter.TemplateViewHolder) viewHolder;
        // i is the carousel's new current position in the flat template list.
        selectCategoryForPosition(i);
    }

    public class NoOpScrollListener implements ScrollListener{
    }

    public class CategoryListenerImpl implements CategoryListener {

        public void onCategoryClick(CategoryItem categoryItem, int i) {
            Log.e("clickcategory","clickkkkk");
            // Row index and startIndex are on different scales, so each view scrolls by its own
            // value.
            categoryRecycler.scrollToPosition(i);
            scrollView.scrollToPosition(categoryItem.startIndex);

        }
    }

    // Highlights the last category whose first template lies at or before the given position.
    public void selectCategoryForPosition(int i) {
        // Starting from the current selection means no change when i lies before every startIndex
        // or the list is empty.
        int selected = categoryAdapter.selectedPosition;
        // Example: with startIndex values 0, 5 and 12 and i = 7, the checks against 0 and 5 pass
        // and the one against 12 fails, so selected becomes 1.
        for (int index = 0; index < this.categoryItems.size(); index++) {
            // Because a later match overwrites an earlier one, categories that share a startIndex
            // (an empty category and the one after it) resolve to the last of them.
            if (i >= this.categoryItems.get(index).startIndex) {
                selected = index;
            }
        }
        // Only a real change redraws the strip, which avoids a rebind on every
        // carousel step inside one category.
        if (selected != categoryAdapter.selectedPosition) {
            categoryAdapter.selectedPosition = selected;
            categoryAdapter.notifyDataSetChanged();
            this.categoryRecycler.findViewHolderForLayoutPosition(selected);
        }
        // Cancels any pending post of snapRunnable on this handler.
        handler.removeCallbacks(snapRunnable);
    }

    public class SnapRunnable implements Runnable {
        @Override
        public void run() {
            // nothing to do
        }
    }

    public Runnable snapRunnable = new SnapRunnable();
    /**
     * Created with the Looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(magic.video.maker.magicvideomaker.R.layout.m_fragment_template, viewGroup, false);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.categoryItems = new ArrayList<>();
        this.templateItems = new ArrayList<>();
        // A JSONException, whether from the top-level parse or a missing "template" field, stops
        // loading at that point. Both lists keep whatever was added before it.
        try {
            JSONObject jsonObject = new JSONObject(AssetUtils.readAsset(getActivity(), "template/template.json"));
            Iterator<String> keys = jsonObject.keys();
            // Holds the start index for the next category, which is the number of templates added
            // so far.
            int i = 0;
            while (keys.hasNext()) {
                String next = keys.next();
                JSONArray jsonArray = jsonObject.getJSONArray(next);
                // Added before its entries, so its startIndex equals the count of templates from
                // earlier categories.
                this.categoryItems.add(new CategoryItem(next, i));
                for (int j = 0; j < jsonArray.length(); j++) {
                    String string = jsonArray.getJSONObject(j).getString("template");
                    String path = "template/" + next + "/" + string;
                    this.templateItems.add(new TemplateItem(string, path, false, true));
                }
                // Example: if the first key has 3 entries and the second has 2, their startIndex
                // values are 0 and 3, and i ends at 5.
                i = this.templateItems.size();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.categoryRecycler = (RecyclerView) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.rcvCategory);
        getActivity();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 0, false);
        this.categoryRecycler.setLayoutManager(linearLayoutManager);
        // One icon entry per category; 0 shows no icon.
        this.categoryAdapter = new CategoryAdapter(getActivity(), this.categoryItems, this.categoryListener, new int[this.categoryItems.size()]);
        this.categoryRecycler.setAdapter(this.categoryAdapter);
        this.scrollView = (DiscreteScrollView) inflate.findViewById(magic.video.maker.magicvideomaker.R.id.discreteScrollView);
        this.scrollView.setSlideOnFling(true);
        // Lays out two extra items beyond the visible ones.
        this.scrollView.setOffscreenItems(2);
        this.templateAdapter = new TemplateAdapter(getActivity(), this.templateItems, this.scrollListener);
        this.scrollView.setAdapter(this.templateAdapter);
        // Registers this fragment so that onCurrentItemChanged drives the category highlight.
        this.scrollView.addOnItemChangedListener(this);
        this.scrollView.setItemTransitionTimeMillis(100);
        DiscreteScrollView discreteScrollView = this.scrollView;
        ScaleTransformer.Builder transformer = new ScaleTransformer.Builder();
        // Items away from the centre shrink toward 0.8 of their size, and the centred item grows
        // to 1.05, scaling around its bottom centre.
        transformer.setMinScale(0.8f);
        // The X pivot must belong to the X axis and the Y pivot to the Y axis; otherwise setup throws.
        transformer.setPivotX(Pivot.X.CENTER.create());
        transformer.setPivotY(Pivot.Y.BOTTOM.create());
        transformer.setMaxScale(1.05f);
        discreteScrollView.setItemTransformer(transformer.build());
        AnimationUtils.loadAnimation(getContext(), magic.video.maker.magicvideomaker.R.anim.slide_up);
        AnimationUtils.loadAnimation(getContext(), magic.video.maker.magicvideomaker.R.anim.slide_down);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
