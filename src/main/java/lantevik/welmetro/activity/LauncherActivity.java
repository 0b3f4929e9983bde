package lantevik.welmetro.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import app.welmetro.callbacks.DialogClickListener;
import app.welmetro.callbacks.PlayerEventHandler;

/**
 * The app's start: plays the intro clip, then opens DialogActivity. Without a network it first asks
 * to retry or to leave.
 */
public class LauncherActivity extends AppCompatActivity {

    public static int requestCode = 0;
    private ExoPlayer player;
    private boolean nextScreenOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        proceed();
    }

    /** Starts the intro when a network is there, else shows the no-network dialog. */
    public void proceed() {
        if (NetworkUtils.isConnected(this)) {
            playIntro();
            return;
        }
        requestCode++;
        new AlertDialog.Builder(this)
                .setTitle(R.string.err_internet_not_connected)
                .setMessage(R.string.err_connect_and_retry)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, new DialogClickListener(1, this))
                .setNegativeButton(R.string.exit, new DialogClickListener(0, this))
                .show();
    }

    private void playIntro() {
        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        player.addListener(new PlayerEventHandler(2, this));
        player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.intro)));
        player.prepare();
        player.play();
    }

    /** Called when the intro ends or fails: DialogActivity routes on to sign-in or home. */
    public void openNextScreen() {
        if (nextScreenOpened) {
            return;
        }
        nextScreenOpened = true;
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("from", "launcher");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
