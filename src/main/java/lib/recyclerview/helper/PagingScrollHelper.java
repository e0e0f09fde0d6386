/*
 * Tracks the horizontal scroll position by summing every dx, since RecyclerView reports only
 * deltas. A fling is replaced by a smooth scroll one page on from the page where the drag began.
 * When scrolling stops between pages it snaps to the nearest one, and when it stops exactly on a
 * page other than the current one it reports that page once.
 */
package lib.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a horizontal RecyclerView into pages of its own width: a fling moves one page, a drag settles
 * on the nearest page, and the listener hears the index of each new page.
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    /**
     * Sum of all dx since setup, so it matches the real position only if the list was at its start
     * when set up.
     */
    private int offsetX;
    private int dragPage;
    private int currentPage;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // signum turns any fling, however fast, into one page forward or back; returning
                // true stops RecyclerView's own fling.
                scrollToPage(dragPage + Integer.signum(velocityX));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offsetX += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int width = recyclerView.getWidth();
                // Before the view has a width there are no pages to compute.
                if (width == 0) {
                    return;
                }
                // Nearest page: with width 1000, offsetX 1499 rounds to page 1 and 1500 to page 2.
                int page = Math.round((float) offsetX / width);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Recorded at drag start so a fling counts from the page the finger began on.
                    dragPage = page;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Off a boundary it snaps first; the idle that follows that scroll then
                    // reports the page.
                    if (offsetX != page * width) {
                        scrollToPage(page);
                    } else if (page != currentPage) {
                        currentPage = page;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageChange(page);
                        }
                    }
                }
            }
        });
    }

    private void scrollToPage(int page) {
        int width = mRecyclerView.getWidth();
        // Last page index from the scroll range: range 3000 with width 1000 gives 2999 / 1000 = 2,
        // so pages 0 to 2; Math.max guards a zero width.
        int last = Math.max(0, (mRecyclerView.computeHorizontalScrollRange() - 1) / Math.max(1, width));
        page = Math.max(0, Math.min(page, last));
        // Scrolls by the difference from the tracked offset, so offsetX has to match the real
        // position.
        mRecyclerView.smoothScrollBy(page * width - offsetX, 0);
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
