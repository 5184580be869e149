/*
 * Activity whose whole content area is a single StoryMainFragment.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model;

import android.os.Bundle;

import app.template.story.StoryMainFragment;
import app.ui.base.BaseActivity2;

/**
 * Story template screen: shows StoryMainFragment, the template carousel with its categories.
 */
public class Story_Activity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing fragment, and replacing it again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new StoryMainFragment())
                    .commit();
        }
    }
}
