/*
 * Wraps a Media3 Player so callers drive playback, the playlist and volume through short-named
 * methods that each forward a single call. It also stores one g0_2 reference, which u and C0 both
 * overwrite; nothing here registers that reference with the player.
 */
package app.media;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import java.util.List;

public class k2_2 {
    public final Player player;
    public g0_2 listener;

    public k2_2(Player player) {
        this.player = player;
    }

    public void D(int index, boolean flag) {
        // true maps to C.VOLUME_FLAG_SHOW_UI, so the system volume UI appears, and false maps to
        // 0, which changes the volume without showing it. Media3 expects the matching
        // device-volume command to be available first, and p0 can check that through
        // isCommandAvailable.
        this.player.setDeviceVolume(index, flag ? C.VOLUME_FLAG_SHOW_UI : 0);
    }

    public void F() {
        this.player.play();
    }

    public void stop() {
        this.player.stop();
    }

    public void b0() {
        this.player.pause();
    }

    public void B() {
        // An idle player, as after stop or before the first prepare, loads nothing until prepare
        // is called, so B must come before playback can start.
        this.player.prepare();
    }

    public void b() {
        this.player.seekToNext();
    }

    /**
     * seekToPrevious may restart the current item instead of moving to the previous one when
     * playback is past its start, following Media3's rules.
     */
    public void n() {
        this.player.seekToPrevious();
    }

    public void x0(List list) {
        // setMediaItems replaces the whole playlist and resets playback to the start of the first
        // item.
        this.player.setMediaItems(list);
    }

    public void u(g0_2 listener) {
        this.listener = listener;
    }

    public void C0(g0_2 listener) {
        this.listener = listener;
    }

    public boolean p0(int command) {
        return this.player.isCommandAvailable(command);
    }

    public PlaybackParameters getPlaybackParameters() {
        return this.player.getPlaybackParameters();
    }

    /**
     * A returns the player's own volume as a float from 0 to 1, whereas e returns the device
     * stream volume in integer steps.
     */
    public float A() {
        return this.player.getVolume();
    }

    public int e() {
        return this.player.getDeviceVolume();
    }

    public boolean A0() {
        return this.player.isDeviceMuted();
    }

    public Object V() {
        return null;
    }

    public Object T0() {
        return null;
    }

    public Object S0() {
        return null;
    }

    public Object y0() {
        return null;
    }

    public Object F0() {
        return null;
    }

    public Object y() {
        return null;
    }

    public Object V0() {
        return null;
    }

    public Object i0() {
        return null;
    }

    public Object C() {
        return null;
    }

    public Object k0() {
        return null;
    }

    public Object E() {
        return null;
    }

    public Object m() {
        return null;
    }

    public Object w0() {
        return null;
    }

    public Object a() {
        return null;
    }

    public Object j0() {
        return null;
    }

    public Object d() {
        return null;
    }

    public Object W0() {
        return null;
    }

    public Object Q0() {
        return null;
    }

    public Object Y() {
        return null;
    }

    public Object t() {
        return null;
    }

    public Object g0() {
        return null;
    }

    public Object G0() {
        return null;
    }

    public Object k() {
        return null;
    }
}
