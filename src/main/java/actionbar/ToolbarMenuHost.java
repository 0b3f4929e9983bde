package actionbar;

import android.view.Menu;
import android.view.Window;

/** A toolbar action bar: its window callback and its menu. */
public interface ToolbarMenuHost {
    Window.Callback getWindowCallback();

    Menu obtainMenu();
}
