/*
 * Packs an index, a kind and an untyped target into one object that serves four callback
 * interfaces, with each method casting target to the type it needs. deliver starts playback on an
 * activity. accept unwraps a finished future into a result and sends it to a controller. invoke
 * forwards to an l1.x0_2 receiver, and onFinish deletes a stored user from an adapter. An instance
 * works only for the methods whose cast matches its target.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.widget.Toast;

import com.overcast.player.R;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import app.adapter.MultiTypeAdapter;
import model.UserCredentials;
import app.p2p.FallbackCallback;
import app.ui.actions.FinishCallback;
import app.media.n_2;
import app.media.p2_2;
import app.media.u_2;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

public final class LibraryResultCallback implements o1.n_2, FallbackCallback, FinishCallback, o1.i {

    /**
     * Picks the branch in invoke: 3 calls B, and any other value calls i.
     */
    public final int kind;

    public final int index;

    public final Object target;

    public LibraryResultCallback(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public void deliver(String result) {
        ExoPlayerActivity activity = (ExoPlayerActivity) this.target;
        int position = this.index;
        // A finishing or destroyed activity is skipped, so playback never starts on a screen being
        // torn down.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The source is updated from the cast helper's current URL before startPlayback runs.
        activity.streamInfo.setSource(activity.castHelper.currentUrl);
        activity.startPlayback(position, result);
    }

    @Override
    public void accept(Object obj) {
        u_2 controller = (u_2) this.target;
        int seq = this.index;
        n_2 result;
        try {
            // get blocks until the future completes and rethrows its outcome as one of the
            // exceptions caught below.
            result = (n_2) ((r6.a0_2) obj).get();
            ee.b_2.p(result, "LibraryResult must not be null");
        } catch (CancellationException e) {
            o1.a_2.m("MediaSessionStub", "Library operation cancelled", e);
            p2_2 error = new p2_2("no error message provided", 1, Bundle.EMPTY);
            result = new n_2(error.a, SystemClock.elapsedRealtime(), error);
        } catch (ExecutionException | InterruptedException e) {
            o1.a_2.m("MediaSessionStub", "Library operation failed", e);
            p2_2 error = new p2_2("no error message provided", -1, Bundle.EMPTY);
            result = new n_2(error.a, SystemClock.elapsedRealtime(), error);
        }
        try {
            // Sending after the catches means a cancelled or failed operation still answers seq. A
            // RemoteException is only logged.
            controller.d.d(seq, result);
        } catch (RemoteException e) {
            o1.a_2.m("MediaSessionStub", "Failed to send result to browser " + controller, e);
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 3:
                ((l1.x0_2) obj).B(((u1.v0_2) this.target).a, this.index);
                return;
            default:
                ((l1.x0_2) obj).i(this.index, (l1.i0_2) this.target);
                return;
        }
    }

    @Override
    public void onFinish() {
        MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.target;
        int position = this.index;
        List<UserCredentials> list = (List) multiTypeAdapter.items;
        // The database delete runs first, so if it throws, the list and the screen stay unchanged.
        // An invalid position makes list.get throw, and the catch below swallows it.
        try {
            ((DatabaseHelper) multiTypeAdapter.tvBox).removeUser(list.get(position).id);
            list.remove(position);
            // The list is shortened before notifyItemRemoved, so the adapter sees the new size
            // when it is notified.
            multiTypeAdapter.notifyItemRemoved(position);
            Context context = (Context) multiTypeAdapter.context;
            Toast.makeText(context, context.getString(R.string.delete), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // the failure is ignored and the list stays unchanged
        }
    }
}
