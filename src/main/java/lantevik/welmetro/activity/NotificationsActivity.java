package lantevik.welmetro.activity;

import android.os.Bundle;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;

import com.overcast.player.R;

/** The notifications page: the panel sends none, so it shows its empty state and a back arrow. */
public class NotificationsActivity extends ActivityHost {

    public static final int defaultValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(17, this));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notifications;
    }
}
