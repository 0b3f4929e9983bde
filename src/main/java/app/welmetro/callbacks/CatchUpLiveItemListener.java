/*
 * Opens the catch-up EPG screen for a tapped live channel, passing that channel's stream id, name
 * and logo as intent extras read from the activity's item list.
 */
package app.welmetro.callbacks;

import android.content.Intent;

import listeners.SelectionListener;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;
import model.LiveStream;

public final class CatchUpLiveItemListener implements SelectionListener {

    public final CatchUpLiveActivity activity;

    public CatchUpLiveItemListener(CatchUpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, CatchUpEpgActivity.class);
        // The item at this position is cast to LiveStream, so any other item type there throws
        // ClassCastException, and a position outside the list throws from the list.
        intent.putExtra("stream_id", ((LiveStream) activity.items.get(position)).streamId);
        intent.putExtra("stream_name", ((LiveStream) activity.items.get(position)).name);
        intent.putExtra("stream_icon", ((LiveStream) activity.items.get(position)).logo);
        activity.startActivity(intent);
    }
}
