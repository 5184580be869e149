/*
 * Glide request listener that hides a more-apps grid cell's progress bar once its image request
 * ends, whether it succeeds or fails.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import talvano.magimagicactivity.magiMagicMoreAppActivity;

public class GlideHideProgressListener implements RequestListener {
    public final magiMagicMoreAppActivity.MoreAppAdapter.MoreAppViewHolder holder;

    /**
     * Returning false lets Glide go on to put the resource into the target itself; this listener
     * only hides the spinner.
     */
    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * Only the view holder is kept; the adapter argument is not stored.
     */
    public GlideHideProgressListener(magiMagicMoreAppActivity.MoreAppAdapter moreAppAdapter, magiMagicMoreAppActivity.MoreAppAdapter.MoreAppViewHolder moreAppViewHolder) {
        holder = moreAppViewHolder;
    }

    /**
     * Returning false here too leaves Glide's own failure handling in place.
     */
    @Override
    public boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean z) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
