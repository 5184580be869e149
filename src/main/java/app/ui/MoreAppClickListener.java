/*
 * Opens the store listing for the app at a fixed adapter position. It tries the market: URI first
 * and falls back to the web store page when no app handles it.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import util.CommandStringBuilder;

import talvano.magimagicactivity.magiMagicMoreAppActivity;

public final class MoreAppClickListener implements View.OnClickListener {
    public final magiMagicMoreAppActivity.MoreAppAdapter activity;
    /**
     * Index into adapter.apps, fixed when the listener is created for a row.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        magiMagicMoreAppActivity.MoreAppAdapter adapter = this.activity;
        int position = this.position;
        Objects.requireNonNull(adapter);
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + adapter.apps.get(position).getPackageName()));
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Reached when startActivity finds nothing that handles the market: scheme. The same
            // package name is then opened as an http link built with CommandStringBuilder.
            adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri
                    .parse(CommandStringBuilder.newBuilder("http://play.google.com/store/apps/details?id=")
                            .append(adapter.apps.get(position).getPackageName()).toString())));
        }
    }

    public MoreAppClickListener(magiMagicMoreAppActivity.MoreAppAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
