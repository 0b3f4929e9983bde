/*
 * Holds a VPN profile row's four text views, looked up once by id: title, username, source and a
 * one-letter initial. EpgAdapter fills them in its mode 1 bind.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView usernameView;
    public final TextView sourceView;
    public final TextView initialView;

    public ProfileViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_profile_title);
        usernameView = itemView.findViewById(R.id.tv_profile_username);
        sourceView = itemView.findViewById(R.id.tv_profile_source);
        initialView = itemView.findViewById(R.id.tv_profile_initial);
    }
}
