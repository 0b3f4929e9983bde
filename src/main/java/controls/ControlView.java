/*
 * A FrameLayout that builds one RecyclerView inside a focusable, wrap-content PopupWindow in its
 * constructor; showSettingsWindow reuses that popup for whichever adapter is passed, such as the
 * options or track list.
 */
package controls;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Player control view with a settings popup (option list, track list) and a toggle button. */
public class ControlView extends FrameLayout {

    public boolean toggled;
    public Player player;
    public final SettingsList settingsAdapter = new SettingsList();
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    public OptionsAdapter optionsAdapter;
    public TrackSelectionListAdapter trackAdapter;

    public ControlView(Context context) {
        super(context);
        settingsView = new RecyclerView(context);
        // Without a layout manager the RecyclerView lays out no rows; LinearLayoutManager stacks
        // them vertically.
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        settingsWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public void showSettingsWindow(RecyclerView.Adapter<?> adapter) {
        // Swapping the adapter before showing lets one popup hold either list; it drops down
        // anchored below this view.
        settingsView.setAdapter(adapter);
        settingsWindow.showAsDropDown(this);
    }

    public static class SettingsList {
        public final String[] subtexts = new String[2];
    }
}
