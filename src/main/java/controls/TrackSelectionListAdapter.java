package controls;

import androidx.recyclerview.widget.RecyclerView;

/** Track list shown in the ControlView settings popup. */
public abstract class TrackSelectionListAdapter extends RecyclerView.Adapter<SettingViewHolder> {

    public final ControlView controlView;

    protected TrackSelectionListAdapter(ControlView controlView) {
        this.controlView = controlView;
    }
}
