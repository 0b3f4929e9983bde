/*
 * Looks up the six views of a user row once: name, logo text, subtitle, rounded colour background
 * and two layouts. ItemClickListener and ItemLongClickListener read this holder's binding position
 * when it is tapped.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final TextView userName;
    public final TextView userLogo;
    public final TextView userSubtitle;
    public final ImageViewRound userColorBg;
    public final RelativeLayout userBgLayout;
    public final RelativeLayout userLayout;

    public UserViewHolder(View view) {
        super(view);

        userName = view.findViewById(R.id.tv_users_list);
        userLogo = view.findViewById(R.id.tv_users_logo);
        userSubtitle = view.findViewById(R.id.tv_users_list_sub);
        userColorBg = view.findViewById(R.id.iv_color_bg);
        userBgLayout = view.findViewById(R.id.rl_users_bg);
        userLayout = view.findViewById(R.id.rl_users_list);
    }
}
