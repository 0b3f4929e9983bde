/*
 * Scroll handling for several screens, chosen by mode. Mode 0 reacts only to scroll state on a
 * LiveTvActivity: it pauses image loads for MultiRowAdapter's refresh token while the list moves
 * and requests a refresh once it settles. Modes 1 and 2 load the next page of a MovieActivity or
 * SeriesActivity when a downward scroll reaches three quarters of the items. Mode 3 recomputes a
 * FastScroller's positions and sizes from scroll offsets and ranges.
 */
package app.welmetro.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiRowAdapter;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SeriesActivity;
import q4.FastScroller;

public final class ListScrollListener extends RecyclerView.OnScrollListener {

    private final int mode;
    private final Object target;

    public ListScrollListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        switch (mode) {
            case 1:
                // Only downward scrolls with a GridLayoutManager are checked. visibleItemCount
                // holds getItemCount, the total count, so with 40 items the threshold is 40*3/4 =
                // 30 and loading starts once position 30 is visible.
                if (dy > 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        int visibleItemCount = gridLayoutManager.getItemCount();
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        int threshold = visibleItemCount * 3 / 4;

                        if (visibleItemCount > 0 && lastVisibleItem >= threshold) {
                            MovieActivity activity = (MovieActivity) target;
                            // Only typeFilter 0 pages. endReached or loadingFlag being TRUE blocks
                            // a second request, and loadingFlag stays TRUE until something else
                            // clears it.
                            if (activity.typeFilter != 0) {
                                return;
                            }
                            if (Boolean.TRUE.equals(activity.endReached) || Boolean.TRUE.equals(activity.loadingFlag)) {
                                return;
                            }
                            // loadingFlag is set before fetchContent, so further scroll events
                            // during the fetch return early.
                            activity.loadingFlag = Boolean.TRUE;
                            activity.adapterInitialized = Boolean.TRUE;
                            activity.scrollPending = false;
                            activity.updatePagination(true);
                            activity.fetchContent();
                        }
                    }
                }
                break;
            case 2:
                if (dy > 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        int visibleItemCount = gridLayoutManager.getItemCount();
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        int threshold = visibleItemCount * 3 / 4;

                        if (visibleItemCount > 0 && lastVisibleItem >= threshold) {
                            SeriesActivity activity = (SeriesActivity) target;
                            // Same paging rule for series: listType must be 0, and isLoading or
                            // isRefreshing being TRUE blocks the request. isRefreshing is set
                            // before loadItems, so repeated scroll events do nothing.
                            if (activity.listType != 0) {
                                return;
                            }
                            if (Boolean.TRUE.equals(activity.isLoading) || Boolean.TRUE.equals(activity.isRefreshing)) {
                                return;
                            }
                            activity.isRefreshing = Boolean.TRUE;
                            activity.isFullyLoaded = Boolean.TRUE;
                            activity.filterApplied = false;
                            activity.updateLoadMoreState(true);
                            activity.loadItems();
                        }
                    }
                }
                break;
            case 3:
                FastScroller scrollbar = (FastScroller) target;
                int scrollX = recyclerView.computeHorizontalScrollOffset();
                int scrollY = recyclerView.computeVerticalScrollOffset();
                int minScrollLength = scrollbar.a;
                int verticalRange = scrollbar.s.computeVerticalScrollRange();
                int height = scrollbar.r;
                // The vertical flag is true only when the content range exceeds height and height
                // is at least minScrollLength; the horizontal flag applies the same test to width.
                scrollbar.t = verticalRange - height > 0 &&
                        height >= minScrollLength;
                int horizontalRange = scrollbar.s.computeHorizontalScrollRange();
                int width = scrollbar.q;
                scrollbar.u = horizontalRange - width > 0 &&
                        width >= minScrollLength;
                if (scrollbar.t || scrollbar.u) {
                    if (scrollbar.t) {
                        float middleScreenPos = height / 2.0F;

                        // Example: height 1000, verticalRange 4000 and scrollY 1500 give l = (500
                        // + 1500) * 1000 / 4000 = 500 and k = min(1000, 1000000 / 4000) = 250, so
                        // k shrinks as the content grows.
                        scrollbar.l = (int) ((middleScreenPos + scrollY) * height / verticalRange);
                        scrollbar.k = Math.min(height, (height * height) / verticalRange);
                    }
                    if (scrollbar.u) {
                        float middleScreenPos = width / 2.0F;
                        scrollbar.o = (int) ((middleScreenPos + scrollX) * width / horizontalRange);
                        scrollbar.n = Math.min(width, (width * width) / horizontalRange);
                    }
                    // f(1) is called only while v is 0 or 1, and f(0) only when neither axis
                    // qualifies and v is not already 0.
                    if (scrollbar.v == 0 || scrollbar.v == 1) {
                        scrollbar.f(1);
                    }
                } else if (scrollbar.v != 0) {
                    scrollbar.f(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Only mode 0 uses scroll-state changes: any non-idle state pauses image loading, and
        // returning to idle requests a refresh.
        if (mode == 0) {
            LiveTvActivity activity = (LiveTvActivity) target;
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                MultiRowAdapter.requestRefresh(activity);
            } else {
                MultiRowAdapter.getImageLoader(activity).pauseTag(MultiRowAdapter.REFRESH_TOKEN);
            }
        }
    }

}
