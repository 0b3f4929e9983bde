/*
 * Lets the user pick one of five multi-screen layouts. Each row gets a ScreenClickListener
 * carrying its screen number, and updateCheckmarks shows the check only beside the row whose
 * number matches the "screen_data" value in preferences. The three static arrays are parallel, so
 * index i pairs a row, its check and its number.
 */
package lantevik.welmetro.activity;

import app.session.AppStore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;

import com.overcast.player.R;

import common.ScreenClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class MultiScreenLayoutActivity extends AppCompatActivity {

    public AppStore preferences;
    public static final int[] rowIds = {R.id.row_screen_1, R.id.row_screen_2, R.id.row_screen_3, R.id.row_screen_4, R.id.row_screen_5};
    public static final int[] checkIds = {R.id.check_screen_1, R.id.check_screen_2, R.id.check_screen_3, R.id.check_screen_4, R.id.check_screen_5};
    public static final int[] screenNumbers = {1, 2, 3, 4, 5};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Force night mode on this activity's delegate
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // The night mode is set on the delegate before super.onCreate and before the layout is
        // inflated below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_screen_layout);

        preferences = new AppStore(MultiScreenLayoutActivity.this, 27);

        // Back page button
        View backPage = findViewById(R.id.iv_back_page);
        backPage.setOnClickListener(new ClickActionListener(16, this));
        if (DeviceUtils.isTvBox(this)) {
            backPage.setVisibility(View.GONE);
        }

        // Set click listeners on each row
        for (int i = 0; i < rowIds.length; i++) {
            int screenNum = screenNumbers[i];
            findViewById(rowIds[i]).setOnClickListener(new ScreenClickListener(screenNum, 1, this));
        }

        updateCheckmarks();

        // On TV boxes, where the back arrow is hidden, focus starts on the first row.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(rowIds[0]).requestFocus();
        }
    }

    public final void updateCheckmarks() {
        // Example: a stored 3 shows only check_screen_3, and with nothing stored the default 5
        // marks the fifth row; a value outside 1 to 5 hides every check.
        int current = ((SharedPreferences) preferences.prefs).getInt("screen_data", 5);
        for (int i = 0; i < checkIds.length; i++) {
            ImageView check = findViewById(checkIds[i]);
            check.setVisibility(screenNumbers[i] == current ? View.VISIBLE : View.GONE);
        }
    }

}
