package app.welmetro.callbacks;

import lantevik.welmetro.activity.LauncherActivity;

/**
 * Kind 0 finishes the launcher, kind 1 proceeds, and any other kind applies a video track choice.
 */
public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.content.DialogInterface dlg, int which) {
        switch (kind) {
            case 0: {
                LauncherActivity act = (LauncherActivity) owner;
                int code = LauncherActivity.requestCode;
                act.finish();
                return;
            }
            case 1: {
                LauncherActivity act = (LauncherActivity) owner;
                int code = LauncherActivity.requestCode;
                act.proceed();
                return;
            }
            default: {
                // Selects the chosen video track; the first entry disables video tracks
                ExoPlayerLiveListener lst = (ExoPlayerLiveListener) owner;
                dlg.dismiss();
                // List entries after the first map to tracks counted across type 2 groups in
                // order. With groups of 3 and 2 tracks, which 5 gives idx 4, which is the second
                // group at j 1.
                int idx = which - 1;
                u1.w_2 ps = (u1.w_2) lst.activity.player;
                n2.k_2 tp = (n2.k_2) ps.G0();
                tp.getClass();
                n2.j_2 vb = new n2.j_2(tp);
                if (idx != -1) {
                    int counter = 0;
                    m6.a_2 it = ps.g0().a.listIterator(0);
                    while (it.hasNext()) {
                        l1.p1_2 gi = (l1.p1_2) it.next();
                        if (gi.b.c == 2) {
                            int j = 0;
                            while (j < gi.a) {
                                if (counter == idx) {
                                    vb.g(new l1.k1(gi.b, m6.l0_2.t(j)));
                                    ps.G(new n2.k_2(vb));
                                    return;
                                }
                                counter++;
                                j++;
                            }
                        }
                    }
                    // An index past the last counted track applies the parameters without a new
                    // override.
                    ps.G(new n2.k_2(vb));
                } else {
                    vb.d(2);
                    ps.G(new n2.k_2(vb));
                }
            }
        }
    }
}
