package widget;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Bottom sheet behaviour with its drag state m (2 settling, 0 idle) readable by the settle task. */
public class SheetBehavior extends BottomSheetBehavior<View> {

    public int m;
}
