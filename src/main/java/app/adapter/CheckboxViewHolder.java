/*
 * Looks up a checkbox row's text, icon and container once, when the holder is created, so binding
 * code can reuse them without searching the view again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class CheckboxViewHolder extends RecyclerView.ViewHolder {
    public final TextView checkboxText;
    public final ImageView checkboxIcon;
    public final RelativeLayout checkboxLayout;

    public CheckboxViewHolder(View view) {
        super(view);
        checkboxText = view.findViewById(R.id.tv_checkbox);
        checkboxIcon = view.findViewById(R.id.iv_checkbox);
        checkboxLayout = view.findViewById(R.id.rl_checkbox);
    }
}
