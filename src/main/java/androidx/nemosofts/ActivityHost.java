package androidx.nemosofts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity of the app's screens: sets the layout a subclass names in getLayoutRes(). */
public abstract class ActivityHost extends AppCompatActivity {

    public abstract int getLayoutRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
    }
}
