/*
 * Caches a DNS row's tick icon, text and list container, found once in the inflated row view when
 * the holder is built.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

public final class DnsViewHolder extends RecyclerView.ViewHolder {
    public final TextView dnsText;
    public final ImageView icon;
    public final LinearLayout dnsList;

    public DnsViewHolder(View view) {
        super(view);

        icon = view.findViewById(R.id.iv_tick);
        dnsText = view.findViewById(R.id.tv_dns);
        dnsList = view.findViewById(R.id.ll_dns_list);
    }
}
