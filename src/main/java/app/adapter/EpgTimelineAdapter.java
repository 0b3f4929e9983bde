/*
 * Lays out one horizontal row of programmes per channel across a time window from rangeStart to
 * rangeEnd, turning each listing's duration into a width in pixels. Each row's scroll view writes
 * its offset into the shared scrollX, and every newly bound row is scrolled to that offset, so all
 * rows stay at the same horizontal position. A row shows a placeholder cell while loading or when
 * no listing falls inside the window, and gaps between programmes are filled with transparent
 * spacers.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.List;

import listeners.DownloadListener;
import model.ChannelEpg;
import model.EpgListing;
import androidx.recyclerview.widget.RecyclerView;

public final class EpgTimelineAdapter extends RecyclerView.Adapter<EpgRowViewHolder> {
 public final Context context;
 public final DownloadListener listener;
 public final List<ChannelEpg> items;
 public final boolean is24Hour;
 /**
  * Last horizontal offset reported by any row; shared by all rows and reapplied on each bind.
  */
 public int scrollX;
 /**
  * Window bounds in milliseconds, compared against listing times after they are scaled to
  * milliseconds; listings outside are dropped and those crossing an edge are clipped.
  */
 public long rangeStart;
 public long rangeEnd;
 public final int pixelsPerMinute;
 public final int minWidth;
 public final int rowHeight;
 /**
  * Index of the row whose selection marker is visible; it defaults to 0, so the first row is
  * marked until it is changed.
  */
 public int selectedPosition;

 public EpgTimelineAdapter(
         Context context,
         ArrayList<ChannelEpg> items,
         boolean is24Hour,
         int pixelsPerMinute,
         int minWidth,
         int rowHeight,
         long rangeStart,
         long rangeEnd,
         DownloadListener listener) {
     this.context = context;
     this.items = items;
     this.is24Hour = is24Hour;
     this.pixelsPerMinute = pixelsPerMinute;
     this.minWidth = minWidth;
     this.rowHeight = rowHeight;
     this.rangeStart = rangeStart;
     this.rangeEnd = rangeEnd;
     this.listener = listener;
 }

 @NonNull
 @Override
 public EpgRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
     View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_epg_timeline, parent, false);
     return new EpgRowViewHolder(view);
 }

 @Override
 public void onBindViewHolder(@NonNull EpgRowViewHolder holder, int i) {
     ChannelEpg epgData = items.get(i);
     holder.selectedRow.setVisibility(i == selectedPosition ? View.VISIBLE : View.INVISIBLE);
     // Restore the shared horizontal offset
     holder.scrollView.ignoreScroll = true;
     holder.scrollView.scrollTo(scrollX, 0);
     holder.scrollView.ignoreScroll = false;
     // Every scroll of any row overwrites the adapter-wide offset that later binds read.
     holder.scrollView.setScrollListener((scrollX, scrollY) -> this.scrollX = scrollX);

     ViewGroup programContainer = holder.programContainer;
     // Holders are recycled, so the cells of the previously bound channel are cleared before
     // rebuilding.
     programContainer.removeAllViews();

     // The loading placeholder appears only while nothing has arrived yet; listings already
     // present are drawn even if loading is still flagged.
     if (epgData.loading && epgData.listings.isEmpty()) {
         programContainer.addView(createProgramView(
                 minWidth,
                 context.getString(R.string.epg_loading)
         ));
         return;
     }

     if (epgData.listings.isEmpty()) {
         programContainer.addView(createProgramView(
                 minWidth,
                 context.getString(R.string.err_no_data_found)
         ));
         return;
     }

     // Time up to which the row is already filled; starting at rangeStart makes a first programme
     // that begins later get a leading spacer.
     long currentPos = rangeStart;
     for (EpgListing lst : epgData.listings) {
         String startStr = lst.start;
         String endStr = lst.stop;
         long s, e;

         try {
             s = Long.parseLong(startStr);
             // Values of ten digits or fewer are taken as seconds and scaled to milliseconds, e.g.
             // "1700000000" becomes 1700000000000; unparsable values become 0 and are skipped
             // below.
             if (startStr.length() <= 10) s *= 1000;
         } catch (Exception ignored) {
             s = 0;
         }

         try {
             e = Long.parseLong(endStr);
             if (endStr.length() <= 10) e *= 1000;
         } catch (Exception ignored) {
             e = 0;
         }

         // Skips listings with no valid start, a non-positive duration, or no overlap with the
         // window. With a window of 10:00 to 12:00, a 09:30 to 10:30 show is kept and clipped to
         // 10:00 to 10:30.
         if (s <= 0 || e <= s || e <= rangeStart || s >= rangeEnd) continue;

         long clippedStart = Math.max(s, rangeStart);
         long clippedEnd = Math.min(e, rangeEnd);

         // When the listing starts before currentPos no spacer is added and the cell follows
         // directly.
         if (clippedStart > currentPos) {
             programContainer.addView(createSpacer(durationToWidth(clippedStart - currentPos)));
         }

         View programView = LayoutInflater.from(context).inflate(R.layout.row_epg_timeline_program, programContainer, false);
         ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                 durationToWidth(clippedEnd - clippedStart),
                 ViewGroup.LayoutParams.MATCH_PARENT
         );
         params.setMarginEnd(getMarginPx());
         programView.setLayoutParams(params);

         TextView tvProgramTitle = programView.findViewById(R.id.tv_program_title);
         TextView tvProgramTime = programView.findViewById(R.id.tv_program_time);

         String decodeTitle = EncrypterUtils.decodeBase64(lst.title);
         if (TextUtils.isEmpty(decodeTitle)) {
             decodeTitle = context.getString(R.string.err_no_data_found);
         }
         tvProgramTitle.setText(decodeTitle);
         // The time label is formatted from the raw start and stop strings, not from the
         // millisecond values derived above.
         tvProgramTime.setText(FormatUtils.getTimestamp(startStr, is24Hour) + " - " + FormatUtils.getTimestamp(endStr, is24Hour));

         long currentTimeMillis = System.currentTimeMillis();
         // The now-airing background is tested against the unclipped start and end.
         if (currentTimeMillis >= s && currentTimeMillis < e) {
             programView.setBackgroundResource(R.drawable.bg_epg_now);
         }

         // Both handlers get the row index i, so the listener learns the channel, not which
         // programme was clicked.
         programView.setOnClickListener(v -> listener.onEpgClick(i));
         programView.setOnFocusChangeListener(new EpgFocusListener(this, i));

         programContainer.addView(programView);
         currentPos = clippedEnd;
     }

     // Every listing was skipped, so the row shows the placeholder and gets no trailing spacer.
     if (programContainer.getChildCount() == 0) {
         programContainer.addView(createProgramView(
                 minWidth,
                 context.getString(R.string.err_no_data_found)
         ));
         return;
     }

     // A trailing spacer extends the row to rangeEnd so its scrollable width matches rows that are
     // filled to the end.
     if (currentPos < rangeEnd) {
         programContainer.addView(createSpacer(durationToWidth(rangeEnd - currentPos)));
     }
 }

 @Override
 public int getItemCount() {
     return items.size();
 }

 /**
  * Builds a placeholder cell with the same layout and margin as a programme, at the given width,
  * and makes it neither focusable nor clickable so it takes no input.
  */
 public View createProgramView(int minWidth, String title) {
     LayoutInflater inflater = LayoutInflater.from(context);
     View view = inflater.inflate(R.layout.row_epg_timeline_program,null,false);

     ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
             minWidth,
             ViewGroup.LayoutParams.MATCH_PARENT
     );
     params.setMarginEnd(getMarginPx());
     view.setLayoutParams(params);

     TextView tvProgramTitle = view.findViewById(R.id.tv_program_title);
     TextView tvProgramTime = view.findViewById(R.id.tv_program_time);

     tvProgramTitle.setText(title);
     tvProgramTime.setText(context.getString(R.string.channels));

     view.setFocusable(false);
     view.setClickable(false);

     return view;
 }

 /**
  * Unlike programme cells, a spacer has a fixed height of rowHeight; it keeps the same end margin
  * so positions line up with programme cells.
  */
 public View createSpacer(int width) {
     View spacer = new View(context);
     ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
             width,
             rowHeight
     );
     params.setMarginEnd(getMarginPx());
     spacer.setLayoutParams(params);
     spacer.setBackgroundColor(context.getColor(android.R.color.transparent));
     return spacer;
 }

 /**
  * Floors the duration to whole minutes, at least 1, multiplies by pixelsPerMinute and never goes
  * below minWidth. With 5 px per minute and minWidth 40, 90 seconds gives max(40, 5) = 40 and 30
  * minutes gives 150.
  */
 public int durationToWidth(long durationMs) {
     long minutes = Math.max(1, durationMs / 60000);
     int width = (int) (minutes * pixelsPerMinute);
     return Math.max(minWidth, width);
 }

 /**
  * A 2 dp gap in pixels; at density 2.75 that is round(5.5) = 6.
  */
 public int getMarginPx() {
     float density = context.getResources().getDisplayMetrics().density;
     return Math.round(2 * density);
 }

}
