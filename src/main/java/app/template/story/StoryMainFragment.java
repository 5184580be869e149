/*
 * Inflates the story screen and places one TemplateFragment in its child container under tag "0".
 * If the child fragment manager already holds a fragment under that tag, as after recreation, that
 * one is reused instead. It then commits a hide and a show of that fragment and runs pending
 * transactions synchronously, so the child is attached before the view is returned. The tab views
 * are looked up, and the static tabIndex is reset to 0 on every view creation.
 */
package app.template.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class StoryMainFragment extends Fragment {

    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public TemplateFragment templateFragment;


    public View rootView;
    /**
     * Static, so all instances share it. Each call to onCreateView sets it back to 0.
     */
    public static int tabIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(magic.video.maker.magicvideomaker.R.layout.m_activity_main_story, container, false);

        getActivity();
        getActivity();

        LinearLayout tabTemplate = (LinearLayout) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tabTemplate);
        LinearLayout tabStory = (LinearLayout) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tabStory);

        ImageView imgTemplate = (ImageView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.imgTemplate);
        ImageView imgStory = (ImageView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.imgStory);
        TextView tvTemplate = (TextView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tvTemplate);
        TextView tvStory = (TextView) rootView.findViewById(magic.video.maker.magicvideomaker.R.id.tvStory);

        tabIndex = 0;

        fragmentManager = getChildFragmentManager();
        // Checking the tag first avoids adding a second copy when the child manager has restored
        // fragments.
        templateFragment = (TemplateFragment) fragmentManager.findFragmentByTag("0");


        // Adds the template fragment under tag "0" into the fragment container when it is not already there.
        if (templateFragment == null) {
            templateFragment = new TemplateFragment();
            FragmentTransaction addTransaction = fragmentManager.beginTransaction();
            addTransaction.add(magic.video.maker.magicvideomaker.R.id.containerFragment, templateFragment, "0");
            addTransaction.commit();
        }

        currentFragment = templateFragment;

        // currentFragment and templateFragment are the same object here, so the hide is followed
        // by a show of it and the fragment ends up visible.
        FragmentTransaction updateTransaction = fragmentManager.beginTransaction();
        updateTransaction.hide(currentFragment);
        updateTransaction.show(templateFragment);
        updateTransaction.commit();
        // Forces the add and the hide/show to run now rather than later, so the child is in place
        // when onCreateView returns.
        fragmentManager.executePendingTransactions();
        return rootView;
    }
}
