package lantevik.welmetro.activity.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.r0_2;
import androidx.nemosofts.b_2;

import com.overcast.player.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;
import app.welmetro.callbacks.CallbackRunnable;
import app.welmetro.callbacks.DispatchCallbacks;
import navigation.HomeNavigator;

/** PlayBox home theme: the live, movie and series progress bars its posted tickers step. */
public class PlayBoxActivity extends b_2 {

    public final Handler firstHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    public ProgressBar firstProgressBar, movieProgressBar, serialsProgressBar;
    public int firstProgress = 0, movieProgressCount = 0, serialsProgressCount = 0;

    @Override
    public final int z() {
        return R.layout.activity_themes_playbox;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        firstProgressBar = findViewById(R.id.pb_live_tv);
        movieProgressBar = findViewById(R.id.pb_movie);
        serialsProgressBar = findViewById(R.id.pb_serials);

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        TextView tvAppDate = findViewById(R.id.iv_app_date);
        try {
            tvAppDate.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }

        new Handler(Looper.getMainLooper()).postDelayed(new CallbackRunnable(6, this), 600);
        getOnBackPressedDispatcher().addCallback(this, new r0_2(this, 20));
    }
}
