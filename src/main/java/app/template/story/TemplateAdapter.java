/*
 * Adapter for the DiscreteScrollView carousel. Each row shows one TemplateItem in a TemplateView,
 * an optional pro badge, and a tap area that opens CreateVideoStoryActivity with the template's
 * name. The thumbnail size is learned from layout: while thumbHeight is 0, a bind posts a
 * ThumbnailRunnable that measures the view and stores viewHeight and thumbHeight in adapter
 * fields, which all later binds reuse. currentTemplate and currentName are adapter-wide and are
 * overwritten by every bind.
 */
package app.template.story;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.render.TemplateItem;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.TemplateView;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import org.json.JSONException;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Object> templates;
    public int thumbHeight;
    public int viewHeight;

    /**
     * Overwritten on each bind. Posted runnables and click listeners capture their own copies, so
     * they do not depend on these fields later.
     */
    public TemplateItem currentTemplate;
    public String currentName;
    public Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Log.e("itemtamplet", "onBindViewHolder--");
        if ((viewHolder instanceof TemplateViewHolder)) {
            Log.e("itemtamplet", "c0Var----");
            TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
            // A failed cast is ignored, so currentTemplate keeps the item from the previous bind.
            try {
                this.currentTemplate = (TemplateItem) templates.get(position);
            } catch (Exception e) {
            }
            currentName = this.currentTemplate.name;
            Log.e("itemtamplet", "str--" + currentName);
            // showPro decides whether the badge appears; proGray only chooses its background, gray
            // or violet.
            boolean showPro = this.currentTemplate.showPro;
            if (showPro) {
                holder.proLabel.setVisibility(View.VISIBLE);
                if (this.currentTemplate.proGray) {
                    holder.proLabel.setBackgroundResource(R.drawable.background_pro_gray);
                } else {
                    holder.proLabel.setBackgroundResource(R.drawable.background_pro_violet);
                }
            } else {
                holder.proLabel.setVisibility(View.GONE);
            }
            // Once any ThumbnailRunnable has run, thumbHeight is nonzero and binds size the view
            // directly without waiting for layout.
            int thumbHeight = this.thumbHeight;
            TemplateView templateView = holder.templateView;
            if (thumbHeight == 0) {
                // size not known yet: measure the view once it is laid out
                Log.e("itemtampletaaa", "if_i3------->" + thumbHeight);
                // Every bind that sees 0 before the first measurement posts its own runnable. Each
                // one re-measures and writes the same shared fields.
                templateView.post(new ThumbnailRunnable(holder, currentName));
            } else {
                Log.e("itemtampletaaa", "else");
                try {
                    // A JSONException here is only printed, so the row still gets its click
                    // listener below.
                    templateView.setTemplate(currentName, thumbHeight, viewHeight, true, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("settemplet---", "abcc---" + currentName);
                Log.e("settemplet---", "i3---" + thumbHeight);
                Log.e("settemplet---", "unknow---" + viewHeight);
            }
            // The listener keeps this bind's item, so taps open the right template even after
            // currentTemplate moves on.
            holder.clickArea.setOnClickListener(new TemplateClickListener(position, this.currentTemplate));
        }
    }

    /**
     * Keeps the caller's list itself, not a copy. scrollListener is not stored.
     */
    public TemplateAdapter(Activity activity, ArrayList<Object> arrayList, ScrollListener scrollListener) {
        this.templates = arrayList;
        LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        ArrayList<Object> arrayList = this.templates;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.m_item_template, viewGroup, false));
    }


    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public TextView proLabel;
        public TemplateView templateView;

        public TemplateViewHolder(View view) {
            super(view);
            this.templateView = (TemplateView) view.findViewById(R.id.templateView);
            this.clickArea = view.findViewById(R.id.click);
            this.proLabel = (TextView) view.findViewById(R.id.tvPro);
        }
    }

    /**
     * Opens CreateVideoStoryActivity from the outer activity, passing the template's name under
     * the extra key "template_select". The position argument is not kept.
     */
    public class TemplateClickListener implements View.OnClickListener {
        public final TemplateItem template;

        public TemplateClickListener(int position, TemplateItem templateItem) {
            this.template = templateItem;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, CreateVideoStoryActivity.class);
            intent.putExtra("template_select", template.name);
            activity.startActivity(intent);
        }
    }

    /**
     * Posted to the TemplateView so it runs after layout, when getHeight returns the measured size
     * instead of 0.
     */
    public class ThumbnailRunnable implements Runnable {
        public final TemplateViewHolder holder;
        public final String path;

        public ThumbnailRunnable(TemplateViewHolder templateViewHolder, String str) {
            this.holder = templateViewHolder;
            this.path = str;
        }

        @Override
        public void run() {
            Log.e("itemtamplet", "run");
            TemplateAdapter templateAdapter = TemplateAdapter.this;
            // Example: a 1600 px tall view gives thumbHeight (1600 * 9) / 16 = 900 below, and 1000
            // px gives 562.5, which the int cast truncates to 562.
            templateAdapter.viewHeight = this.holder.templateView.getHeight();
            Log.e("itemtamplet", "unknow_integer222-->" + templateAdapter.viewHeight);
            // 9:16 of the measured height
            templateAdapter.thumbHeight = (int) ((((float) templateAdapter.viewHeight) * 9.0f) / 16.0f);
            try {
                // Uses the name captured at bind time, because currentName may belong to a later
                // bind by the time this runs.
                this.holder.templateView.setTemplate(this.path, templateAdapter.thumbHeight, templateAdapter.viewHeight, true, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("itemtamplet", "unknow_string-->" + this.path);
            Log.e("itemtamplet", "unknow_integer-->" + templateAdapter.thumbHeight);
            Log.e("itemtamplet", "unknow_integer2222-->" + templateAdapter.viewHeight);
        }
    }


}
