package app.template.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.q.c.b0;
import c.q.c.m_2;

public class StoryMainFragment extends m_2 {

    public b0 fragmentManager;
    public m_2 currentFragment;
    public TemplateFragment templateFragment;


    public View rootView;
    public static int tabIndex;

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(magic.video.maker.magicvideomaker.R.layout.m_activity_main_story, container, false);

        r();
        r();

        LinearLayout tabTemplate = (LinearLayout) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tabTemplate);
        LinearLayout tabStory = (LinearLayout) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tabStory);

        ImageView imgTemplate = (ImageView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.imgTemplate);
        ImageView imgStory = (ImageView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.imgStory);
        TextView tvTemplate = (TextView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tvTemplate);
        TextView tvStory = (TextView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tvStory);

        // The template tab is reset to index 0 each time this view is created.
        tabIndex = 0;

        fragmentManager = t();
        templateFragment = new TemplateFragment();


        // Adds the template fragment under tag "0" into the fragment container.
        c.q.c.a addTransaction = new c.q.c.a(fragmentManager);
        addTransaction.e(magic.video.maker.magicvideomaker.R.id.containerFragment, templateFragment, "0", 1);
        addTransaction.c();

        currentFragment = templateFragment;

        // A second transaction then updates the current fragment, which here is the same template
        // fragment that was just added.
        c.q.c.a updateTransaction = new c.q.c.a(fragmentManager);
        updateTransaction.p(currentFragment);
        updateTransaction.i(templateFragment);
        updateTransaction.c();
        // Runs pending transactions at once so the fragment is attached before the view is
        // returned.
        fragmentManager.W();
        return rootView;
    }
}
