/*
 * Routes finished EPG listing loads back into an EPGTwoActivity, with kind choosing the use. Kind
 * 0 hands the whole list to the activity's static loadEpg. Kind 1 uses only the first listing and
 * writes its decoded title and its start–stop span into the activity's title and time views. Other
 * kinds ignore the result, and onStart does nothing.
 */
package epg;

import androidx.nemosofts.utils.EncrypterUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.adapter.EpgAdapter;
import interfaces.EpgListener;
import lantevik.welmetro.activity.EPGTwoActivity;
import model.EpgListing;

/**
 * EPG answers of EPGTwoActivity: kind 0 the channel's programme table, kind 1 the programme on now.
 */
public final class EpgTwoResponseListener implements EpgListener {
    public final EPGTwoActivity activity;
    public final int kind;

    public EpgTwoResponseListener(EPGTwoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd(ArrayList<EpgListing> listings) {
        // A finishing activity can no longer show results, so late answers are dropped.
        if (activity.isFinishing()) return;
        switch (kind) {
            case 0:
                EPGTwoActivity.loadEpg(activity, listings);
                return;
            case 1: {
                // An empty list leaves the views as they were; get(0) would otherwise throw.
                if (listings.isEmpty()) return;
                EpgListing now = listings.get(0);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                activity.titleView.setText(EncrypterUtils.decodeBase64(now.title));
                // Both ends are parsed by EpgAdapter.parseDate and shown as HH:mm, e.g. "20:00 -
                // 21:30".
                activity.timeView.setText(format.format(EpgAdapter.parseDate(now.start)) + " - " + format.format(EpgAdapter.parseDate(now.stop)));
                return;
            }
        }
    }
}
