package app.ui;

import android.graphics.drawable.Drawable;

import talvano.magimagicactivity.magiMagicMoreAppActivity;

/**
 * Glide request listener that hides the row spinner once a load finishes, whether it succeeds or
 * fails.
 */
public class GlideHideProgressListener implements d.f.a.p.f_2 {
    public final talvano.magimagicactivity.MoreAppAdapter.MoreAppViewHolder holder;

    @Override
    public boolean d(Object obj, Object obj2, d.f.a.p.j.h_2 target, d.f.a.l.a dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        holder.progressBar.setVisibility(8);
        // Returning false lets Glide still deliver the result to the target.
        return false;
    }

    public GlideHideProgressListener(talvano.magimagicactivity.MoreAppAdapter moreAppAdapter, talvano.magimagicactivity.MoreAppAdapter.MoreAppViewHolder moreAppViewHolder) {
        holder = moreAppViewHolder;
    }

    @Override
    public boolean k(d.f.a.l.m.r exception, Object obj, d.f.a.p.j.h_2 target, boolean z) {
        holder.progressBar.setVisibility(8);
        return false;
    }
}
