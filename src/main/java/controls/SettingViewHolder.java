package controls;

import android.view.View;

import androidx.nemosofts.material.ClickActionListener;
import androidx.recyclerview.widget.RecyclerView;

/** Row of the ControlView settings list; a click opens the row's list (ClickActionListener 3). */
public class SettingViewHolder extends RecyclerView.ViewHolder {

    public final ControlView controlView;

    public SettingViewHolder(View itemView, ControlView controlView) {
        super(itemView);
        this.controlView = controlView;
        itemView.setOnClickListener(new ClickActionListener(3, this));
    }
}
