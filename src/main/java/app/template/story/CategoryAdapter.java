/*
 * Binds a list of CategoryItem entries to rows of a RecyclerView, each showing the item's name and
 * an icon taken by position from a parallel int array. Each bind gives the row a fresh
 * CategoryClickListener, which records the tapped index in selectedPosition, forwards the item to
 * listener and redraws the list. TemplateFragment also writes selectedPosition when the carousel
 * moves.
 */
package app.template.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<CategoryItem> categories;
    /**
     * Index of the highlighted category. It is written on click and by TemplateFragment, which
     * compares against it to decide whether to redraw.
     */
    public int selectedPosition = 0;
    public CategoryListener listener;

    /**
     * Read by adapter position, so it must be at least as long as categories, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] icons;


    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories, CategoryListener listener, int[] img) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        this.icons = img;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        CategoryItem item = categories.get(position);
        categoryViewHolder.title.setText(item.name);
        categoryViewHolder.image.setImageResource(icons[position]);
        // The listener captures this bind's position and item. A rebind after notifyDataSetChanged
        // replaces it.
        categoryViewHolder.container.setOnClickListener(new CategoryClickListener(this, position, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.m_item_category, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout container;
        public ImageView image;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvNameCatogory);
            container = itemView.findViewById(R.id.background);
            image = itemView.findViewById(R.id.cat_images);
        }
    }
}
