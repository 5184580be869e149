/*
 * Shows a full-screen list of editable text entries parsed from the JSON array in the TextJSON
 * intent extra, with a banner area loaded through the ad manager. When Done is pressed, each
 * laid-out row's typed text is written into that entry's replaced_value. If the entry's type is
 * text, its text_transform is applied first. If any typed value differs, ignoring case, from the
 * entry's earlier value, the whole updated array is set as result data with code -1 before the
 * screen closes; otherwise it closes without a result. The Done handler also writes static flags
 * and the preview layout visibility on MagicStatusMakerMVActivity, so previewLayout must be
 * non-null by then.
 */
package talvano.magimagicactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import app.ui.TextPickerAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;

import magic.video.maker.magicvideomaker.R;

import org.json.JSONArray;
import org.json.JSONException;

public class TextPickerActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public CardView cvDone;
    public ImageView back;
    public TextPickerAdapter adapter;
    public LinearLayoutManager layoutManager;
    public JSONArray jsonArray;
    public boolean isEdited = false;
    public LinearLayout bannerLayout;
    public ShimmerFrameLayout shimmer_container_banner;
    public LinearLayout main_layout;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        // Orientation is left alone on API 26; elsewhere 1 is portrait, then 7 is sensor portrait,
        // which replaces it.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
            setRequestedOrientation(7);
        }
        setContentView(R.layout.dialog_text_picker);

        AdManager.init(TextPickerActivity.this);
        bannerLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmer_container_banner = findViewById(R.id.shimmer_container_banner);
        main_layout = findViewById(R.id.main_layout);

        // On failure both the banner layout and main_layout are hidden; on success only the banner
        // is made visible.
        AdManager.loadBanner1(TextPickerActivity.this, bannerLayout, shimmer_container_banner, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                bannerLayout.setVisibility(View.GONE);
                main_layout.setVisibility(View.GONE);
            }
        });

        RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.layout_close_dialog);
        LinearLayout lv = (LinearLayout) findViewById(R.id.layout_main);
        recyclerView = findViewById(R.id.rvPicker);
        cvDone = findViewById(R.id.cvDone);
        back = findViewById(R.id.back);
        activity = TextPickerActivity.this;
        // If the extra is not valid JSON, the error is only logged and the list gets no adapter or
        // layout manager.
        try {
            jsonArray = new JSONArray(getIntent().getStringExtra("TextJSON"));
            adapter = new TextPickerAdapter(jsonArray, activity);
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            Log.e("TextJSON>>>", Log.getStackTraceString(e));
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MagicStatusMakerMVActivity.allowPhotoRefresh) {
                    Log.d("tej123", "if----");
                    MagicStatusMakerMVActivity.previewLayout.setVisibility(View.VISIBLE);
                    MagicStatusMakerMVActivity.allowPhotoRefresh = true;
                } else {
                    MagicStatusMakerMVActivity.previewLayout.setVisibility(View.VISIBLE);
                    MagicStatusMakerMVActivity.autoMode = false;
                    Log.d("tej123", "else----");
                    MagicStatusMakerMVActivity.allowPhotoRefresh = false;
                }
                // Only rows the layout manager currently has laid out are found; off-screen
                // positions give a null view, and their entries are left unchanged.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    try {
                        LinearLayout view = (LinearLayout) layoutManager.findViewByPosition(i);
                        EditText valueText = null;
                        if (view != null) {
                            valueText = view.findViewById(R.id.et_name);
                        }
                        if (valueText != null) {
                            // Read before the write below, so the edit check compares the typed
                            // text with the value stored before this click.
                            String existingValue = jsonArray.getJSONObject(i).getString("replaced_value");
                            String newValue = "";
                            // An empty field clears replaced_value to an empty string; a non-empty
                            // one is transformed only for entries of type text.
                            if (!valueText.getText().toString().isEmpty()) {
                                newValue = valueText.getText().toString();
                                if (jsonArray.getJSONObject(i).getString("type").equals("text")) {
                                    // An unknown text_transform value matches no case and keeps
                                    // the text as typed; a missing key throws, and the catch skips
                                    // that row.
                                    switch (jsonArray.getJSONObject(i).getString("text_transform")){
                                        case "capitalize":
                                            newValue = capitalizeFirstLetter(newValue);
                                            break;
                                        case "uppercase":
                                            newValue = newValue.toUpperCase();
                                            break;
                                        case "lowercase":
                                            newValue = newValue.toLowerCase();
                                            break;
                                    }
                                }
                                jsonArray.getJSONObject(i).put("replaced_value",newValue);
                            }else {
                                jsonArray.getJSONObject(i).put("replaced_value",newValue);
                            }
                            // The check uses the raw typed text, not the transformed value, and
                            // ignores case. For example, an old value Hello with typed hello and
                            // an uppercase transform stores HELLO but leaves isEdited unchanged.
                            if(!valueText.getText().toString().equalsIgnoreCase(existingValue)){
                                isEdited = true;
                            }
                        }
                    }catch (Exception e){
                        Log.e("textJson>>>",Log.getStackTraceString(e));
                    }
                }
                // The intent is used only as result data here; it is not broadcast.
                final Intent intent = new Intent("com.example.videomaster.BR_NEW_IMAGE_CHANGE");
                intent.putExtra("IsTextPicker", true);
                intent.putExtra("TextValues",jsonArray.toString());
                if (isEdited) {
                    setResult(-1, intent);
                }
                onBackPressed();
            }
        });
    }
    /**
     * Title-cases the first non-whitespace character of each word, lowercases the rest and keeps
     * whitespace as is. For example, "  hELLO wORLD" becomes "  Hello World". Null or empty input
     * is returned unchanged.
     */
    public String capitalizeFirstLetter(String original)
    {
        if(original == null || original.length() == 0)
        {
            return original;
        }
        StringBuilder sb=new StringBuilder(original);
        int length = sb.length();
        boolean doCapitalize = true;
        for (int i = 0; i < length; ++i) {
            char c = sb.charAt(i);
            boolean spaceCharacter = Character.isWhitespace(c);
            // doCapitalize starts true and is set again after each whitespace character, so
            // leading or repeated spaces never change case.
            if (doCapitalize) {
                if (!spaceCharacter) {
                    char titleCaseChar = Character.toTitleCase(c);
                    sb.setCharAt(i, titleCaseChar);
                    doCapitalize = false;
                }
            } else if (spaceCharacter) {
                doCapitalize = true;
            } else {
                char lowerCaseChar = Character.toLowerCase(c);
                sb.setCharAt(i, lowerCaseChar);
            }
        }
        return sb.toString();
    }
}
