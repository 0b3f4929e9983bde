package controls;

import androidx.recyclerview.widget.RecyclerView;

/** List of playback options shown in the ControlView settings popup. */
public abstract class OptionsAdapter extends RecyclerView.Adapter<SettingViewHolder> {
}
