package app.adapter;

import android.view.View;

/**
 * Both modes call the same listener method. The position is read from the holder when clicked, not
 * when bound.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int mode;

    public final MultiTypeAdapter adapter;
    public final UserViewHolder holder;

    public ItemClickListener(MultiTypeAdapter adapter, UserViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        final int position = holder.getBindingAdapterPosition();

        switch (mode) {
            case 0:
                ((androidx.media3.decoder.mpegh.a_2) adapter.listener).o(position);
                break;
            default:
                ((androidx.media3.decoder.mpegh.a_2) adapter.listener).o(position);
                break;
        }
    }
}
