/*
 * Caches the title, logo, iv_more icon and clickable container of a login list row, found by id
 * once per inflated view so binding code can set them directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class LoginListViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView logo;
    public final LinearLayout loginLayout;
    public final ImageView moreIcon;

    public LoginListViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.iv_list_title);
        logo = itemView.findViewById(R.id.iv_list_logo);
        moreIcon = itemView.findViewById(R.id.iv_more);
        loginLayout = itemView.findViewById(R.id.rl_login_list);
    }
}
