/*
 * Runs one deferred action, chosen by kind, on target with the int index as its argument. The
 * actions are: resetting and reloading a FilterActivity's item list for the category at index;
 * showing a VPN download-failure toast that carries index as a status code; passing index on as an
 * audio-focus change; sending an event through player.M; or handing index to the queue reached
 * through the playback object. Each constructor fixes kind, target and index once. run casts
 * target to the type its kind expects, so a mismatched pair fails with ClassCastException.
 */
package app.welmetro.callbacks;

import android.os.Looper;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import model.Category;
import lantevik.welmetro.activity.FilterActivity;
import lantevik.welmetro.activity.OpenVPNActivity;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * Builds a kind 3 task for the given player; flag is accepted but not stored.
     */
    public ActionRunnable(u1.d0 player, int index, boolean flag) {
        this.kind = 3;
        this.target = player;
        this.index = index;
    }

    /**
     * Argument order is index, kind, target; VpnConfigFetcher passes an HTTP status code as index
     * with kind 1.
     */
    public ActionRunnable(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        int pos = index;
        Object target = this.target;
        switch (kind) {
            case 0: {
                FilterActivity activity = (FilterActivity) target;
                if (!activity.itemList.isEmpty()) {
                    activity.itemList.clear();
                }

                // n becomes categoryMode: 1, 2 or 3 for the three fixed rows that FilterCallbacks
                // prepends (ids 01, 02, 03 with the favourite, recently and recently-added
                // labels), and 0 for any server category. Both label and id must match, so a
                // server category with id 01 but another name still maps to 0.
                int n = 0;
                if (((Category) activity.categoryList.get(pos)).name.equals(activity.getString(R.string.favourite)) && ((Category) activity.categoryList.get(pos)).id.equals("01")) {
                    n = 1;
                } else if (((Category) activity.categoryList.get(pos)).name.equals(activity.getString(R.string.recently)) && ((Category) activity.categoryList.get(pos)).id.equals("02")) {
                    n = 2;
                } else if (((Category) activity.categoryList.get(pos)).name.equals(activity.getString(R.string.recently_add)) && ((Category) activity.categoryList.get(pos)).id.equals("03")) {
                    n = 3;
                }

                // Paging state is reset before loadData so the reload starts again at page 1;
                // InfiniteScrollListener fetches further pages only while categoryMode is 0.
                activity.categoryMode = n;
                activity.isOver = Boolean.FALSE;
                activity.isScroll = Boolean.FALSE;
                activity.isLoading = Boolean.FALSE;
                activity.page = 1;
                activity.loadData();
                return;
            }
            case 1: {
                OpenVPNActivity activity = (OpenVPNActivity) target;
                // pos is the HTTP status code here and is formatted into the error string.
                Toasty.makeText(activity, Boolean.TRUE, activity.getString(R.string.err_vpn_download_failed, pos), 0);
                return;
            }
            case 2: {
                m1.d_2 context = (m1.d_2) target;
                context.b.onAudioFocusChange(pos);
                return;
            }
            case 3: {
                u1.d0 player = (u1.d0) target;
                v1.d_2 analyticsCollector = player.M;
                ((u1.a_2) player.q[pos].e).getTrackType();
                analyticsCollector.W(analyticsCollector.V(), 1033, new v1.b_2(9));
                return;
            }
            default: {
                w1.q_2 context = (w1.q_2) target;
                u1.s_2 playback = (u1.s_2) context.b;
                hd.n_2 queue = playback.q.D;
                c4.l1_2 idGen = new c4.l1_2(pos, 6);
                Integer num;
                // Compares the calling thread's looper with the looper of queue.c's handler, and
                // passes the result to ee.b_2.x before the queue is touched.
                boolean isMainThread = Looper.myLooper() == ((o1.f0_2) queue.c).a.getLooper();
                ee.b_2.x(isMainThread);
                queue.a++;
                a2.r cb = new a2.r(29, queue, idGen);
                queue.n(cb);
                num = (Integer) queue.e;
                queue.q(pos);
                return;
            }
        }
    }
}
