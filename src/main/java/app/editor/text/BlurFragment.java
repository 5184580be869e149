/*
 * Editor side panel with two seek bars. The size bar resizes the host editor's mirrorFrame while
 * dragging, and the blur bar reblurs the editor's background only when the drag ends. onCreate
 * caches the host activity as both context and editor, and onCreateView and both listeners rely on
 * it, so the fragment must be attached to a MagiPhotoEditorActivity. closePanel hides the fragment
 * rather than removing it.
 */
package app.editor.text;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;

import app.render.AnimMath;

import magic.video.maker.magicvideomaker.R;

public class BlurFragment extends Fragment {

    public Context context;
    public MagiPhotoEditorActivity editor;
    public boolean applied = false;

    public SeekBar sizeSeekBar, blurSeekBar;
    /**
     * Pixels of frame size per size-bar step; it stays 1 until onCreateView computes it from the
     * screen height.
     */
    public int ratio = 1;
    public int scaledSize = 0;

    public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Zero collapses the frame to 0 by 0 instead of scaling, so the frame vanishes.
            if (progress == 0) {
                try {
                    editor.frameParams.height = 0;
                    editor.frameParams.width = 0;
                    editor.mirrorFrame.setLayoutParams(editor.frameParams);
                    editor.mirrorFrame.invalidate();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Odd values are bumped to the next even one before scaling. With screenHeight
                // 1280, ratio is (1280 - 200) / 100 = 10, so progress 31 becomes 32 and scaledSize
                // 320. The frame then becomes 106 wide by 160 tall, using integer division.
                if (progress % 2 != 0) {
                    progress += 1;
                }
                scaledSize = (progress * ratio);
                editor.frameParams.height = scaledSize / 2;
                editor.frameParams.width = scaledSize / 3;
                editor.mirrorFrame.setLayoutParams(editor.frameParams);
                editor.mirrorFrame.invalidate();

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        editor = (MagiPhotoEditorActivity) getActivity();
    }

    public void closePanel() {
        applied = false;
        FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setTransition(8194);

        // Hides this fragment and commits.
        transaction.hide(this);
        // commitAllowingStateLoss lets the hide go through even after the activity has saved its
        // state, though the hide may then not be restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.magimagic_fragment_blur_florance, container, false);

        if (inflate == null) {
            return null;
        }

        sizeSeekBar = inflate.findViewById(R.id.sb_size);
        blurSeekBar = inflate.findViewById(R.id.sb_blur);

        // The later setMax replaces this one, so the bar ends with range 0 to 150. setProgress
        // runs before the listener is attached, so it triggers no resize.
        sizeSeekBar.setMax(AnimMath.screenWidth);
        sizeSeekBar.setProgress(0);
        sizeSeekBar.setMax(150);
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener());


        // Integer division truncates, so the ratio is whole pixels per step.
        ratio = (AnimMath.screenHeight - 200) / 100;


        blurSeekBar.setMax(25);
        try {
            // The background first shows the current originalBitmap. originalBitmap is then
            // replaced by the file at filePath, decoded with a sample size chosen for the screen
            // width and passed through stackBlur with radius 0. A failure anywhere here is only
            // logged.
            editor.blurBackground.setImageBitmap(editor.originalBitmap);
            String imagePath = editor.filePath;
            editor.originalBitmap = editor.stackBlur(
                    AnimMath.decodeBitmap(imagePath, AnimMath.calculateSampleSize(imagePath, AnimMath.screenWidth)), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener());
        blurSeekBar.setProgress(0);

        blurSeekBar.getProgressDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        sizeSeekBar.getProgressDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        return inflate;
    }

    public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Acting only on release avoids recomputing the blur on every drag step. Progress 0
            // restores the unblurred originalBitmap; otherwise the progress, at most 25, is the
            // radius.
            if (seekBar.getId() == R.id.sb_blur) {
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    try {
                        editor.blurBackground.setImageBitmap(editor.originalBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (progress > 0) {
                    editor.applyBlurRadius(progress);
                } else {
                    editor.applyBlurRadius(1);
                }
            }
        }
    }
}
