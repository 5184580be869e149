/*
 * Shows one category's templates. The screen reads its sort mode and title from the intent and
 * requests the category feed when the network is up. It then sorts the parsed list and hands it to
 * the inner adapter. A tap on a thumbnail copies the template's fields into the application object
 * and the FileUtils statics, then starts magiMagicPreviewActivity. The loading indicator is shown
 * before the request and dismissed in both the success and the error callback.
 */
package magic.video.maker.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.model.Template;
import app.model.TemplateResponse;
import app.ui.input.FileUtils;
import app.view.ItemSpacingDecoration;
import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicPreviewActivity;

/**
 * Templates of one home-screen category (extras "sort_by", "name", "cat_id") in a two-column grid.
 * A tap opens the preview for the status maker, as the home trending grid does.
 */
public class MagicStatusMVTheme2Activity extends BaseActivity {
    public Activity activity;
    public RecyclerView templateList;
    public TemplateAdapter templateAdapter;
    /**
     * The "sort_by" extra. Only the value "new" changes the sort; any other value, or null, sorts
     * by the hot flag.
     */
    public String sortBy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);
        activity = this;
        sortBy = getIntent().getStringExtra("sort_by");
        ((TextView) findViewById(R.id.txtCatName)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        templateList = findViewById(R.id.rvCatWise);
        // Two staggered columns; the item decoration adds the dimension-based spacing between
        // cells.
        templateList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        templateList.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_listss)));
        // With no network the list never gets an adapter, and only a toast is shown.
        if (magiMagicMyApplication.isNetworkAvailable(this)) {
            // The category's templates come from the same feed as the home trending grid.
            fetchTemplates(magiHomeFragment.subCategoryUrl + getIntent().getStringExtra("cat_id"));
        } else {
            Toast.makeText(this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void fetchTemplates(String url) {
        // Shown before the request and dismissed in both callbacks, including after a parse
        // failure.
        FileUtils.showLoading(this);
        // The request is tagged "test" and queued at low priority; the parsed JSON object arrives
        // on the listener below.
        AndroidNetworking.get(url).setTag("test").setPriority(Priority.LOW).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The JSON is turned back into text and parsed by Gson into the response
                    // wrapper. A parse failure, or a null data list reaching the sort, throws and
                    // is caught below, which leaves the grid empty.
                    List<Template> templates = new Gson().fromJson(response.toString(), TemplateResponse.class).getData();
                    // "new" categories list new templates first, the others hot ones first.
                    final boolean byNew = "new".equals(sortBy);
                    Collections.sort(templates, new Comparator<Template>() {
                        @Override
                        public int compare(Template a, Template b) {
                            // Flags are compared as strings in descending order, so "1" comes
                            // before "0". A null flag becomes "null", which sorts ahead of both
                            // because 'n' is greater than '1'. Collections.sort is stable, so
                            // templates with equal flags keep the feed's order.
                            return byNew ? String.valueOf(b.isNew).compareTo(String.valueOf(a.isNew))
                                    : String.valueOf(b.getIsHot()).compareTo(String.valueOf(a.getIsHot()));
                        }
                    });
                    templateAdapter = new TemplateAdapter(templates);
                    templateList.setAdapter(templateAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileUtils.dismissLoading();
            }

            @Override
            public void onError(ANError anError) {
                // The empty-string prefix makes the message a string even when getErrorDetail
                // returns null.
                Log.e("AndroidNetworking", "" + anError.getErrorDetail());
                FileUtils.dismissLoading();
            }
        });
    }

    public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Template> templates;
        /**
         * Captured when the adapter is built; the tap handler writes the selection into this
         * shared application object.
         */
        public magiMagicMyApplication app = magiMagicMyApplication.instance;

        public TemplateAdapter(List<Template> templates) {
            this.templates = templates;
        }

        @Override
        public int getItemCount() {
            // This is the list sorted in fetchTemplates; the adapter keeps that same reference.
            return templates.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TemplateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.statusmagicmv_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final Template template = templates.get(position);
            TemplateHolder holder = (TemplateHolder) viewHolder;
            // A label shows only for the exact string "1"; null or any other value hides it.
            holder.newLabel.setVisibility("1".equals(template.isNew) ? View.VISIBLE : View.GONE);
            holder.hotLabel.setVisibility("1".equals(template.getIsHot()) ? View.VISIBLE : View.GONE);
            holder.name.setText(template.getTitle());
            // Loads through the activity's Glide scope, with a placeholder shown until the
            // thumbnail arrives.
            Glide.with(activity).load(template.getThumbUrl()).placeholder(R.drawable.bg_rect_blackwhite).into(holder.thumb);
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network is checked again at tap time, because it may have dropped since
                    // the list loaded.
                    if (!magiMagicMyApplication.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The home category tap set the category's zip folder before opening this screen.
                    File zipDir = FileUtils.newCategoryDir;
                    // Created on first use; mkdirs also creates any missing parent folders.
                    if (!zipDir.exists()) {
                        zipDir.mkdirs();
                    }
                    // All of these shared values are set before startActivity, so the state is
                    // complete when the next screen starts.
                    FileUtils.count = 1;
                    magiMagicMyApplication.appTag = zipDir.getAbsolutePath();
                    app.appName = FileUtils.defaultCategory;
                    app.title = template.getVideoUrl();
                    app.shareText = template.getZipUrl();
                    app.columnCount = 1;
                    // The size strings are stored as ints: null or empty gives 0, "12" gives 12,
                    // and non-numeric text makes parseInt throw NumberFormatException inside the
                    // click handler.
                    app.scrollPosition = TextUtils.isEmpty(template.videoSize) ? 0 : Integer.parseInt(template.videoSize);
                    app.selectedIndex = TextUtils.isEmpty(template.zipSize) ? 0 : Integer.parseInt(template.zipSize);
                    app.searchQuery = template.getTitle();
                    startActivity(new Intent(activity, magiMagicPreviewActivity.class));
                }
            });
        }

        /**
         * Holder for one grid cell. It finds the thumbnail, the title and the two flag labels
         * once, and every bind reuses them.
         */
        public class TemplateHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public TextView name, newLabel, hotLabel;

            public TemplateHolder(View view) {
                super(view);
                thumb = view.findViewById(R.id.imgThumb);
                name = view.findViewById(R.id.txtName);
                newLabel = view.findViewById(R.id.txtNew);
                hotLabel = view.findViewById(R.id.txtHot);
            }
        }
    }
}
