/*
 * Selects a channel in EPGOneActivity when a row gains focus, using the position fixed at
 * construction; losing focus does nothing.
 */
package app.adapter;

import android.view.View;

import lantevik.welmetro.activity.EPGOneActivity;

public final class EpgFocusListener implements View.OnFocusChangeListener {

    public final EpgTimelineAdapter host;
    public final int position;

    public EpgFocusListener(EpgTimelineAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View row, boolean z) {
        if (z) {
            // Assumes the host listener's activity is an EPGOneActivity; any other type fails this
            // cast.
            EPGOneActivity epgOneActivity = (EPGOneActivity) host.listener.activity;
            epgOneActivity.selectChannel(position, false);
        }
    }
}
