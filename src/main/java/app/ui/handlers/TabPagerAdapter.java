/*
 * Supplies the three fragments of the main view pager and batches their fragment transactions.
 * instantiateItem and destroyItem add, attach or detach fragments on one lazily opened
 * transaction, and finishUpdate commits it immediately. These calls therefore belong inside the
 * pager's startUpdate/finishUpdate cycle. setPrimaryItem moves menu visibility and the
 * user-visible hint to the page being shown.
 */
package app.ui.handlers;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import app.vod.LiveTvFragment;
import app.vod.MovieFragment;
import app.vod.SeriesFragment;
import app.dispatch.ViewPagerLogger;

public final class TabPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Shared by instantiateItem and destroyItem until finishUpdate commits it and resets it to
     * null.
     */
    public FragmentTransaction currentTransaction = null;
    public Fragment currentPrimaryItem = null;
    /**
     * True only while commitNowAllowingStateLoss runs, so a nested finishUpdate skips committing
     * instead of re-entering.
     */
    public boolean isFinishingUpdate;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object item) {
        Fragment fragment = (Fragment) item;
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // Detaching rather than removing keeps the fragment in the manager under its tag, so
        // instantiateItem can reattach the same instance later.
        this.currentTransaction.detach(fragment);
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        FragmentTransaction transaction = this.currentTransaction;
        if (transaction != null) {
            // Commits the pending transaction immediately, allowing state loss
            if (!this.isFinishingUpdate) {
                try {
                    this.isFinishingUpdate = true;
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    this.isFinishingUpdate = false;
                }
            }
            // Reset even when the commit is skipped, so the next update opens a fresh transaction.
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction transaction = this.currentTransaction;
        FragmentManager manager = this.fragmentManager;
        if (transaction == null) {
            this.currentTransaction = manager.beginTransaction();
        }
        long itemId = position;
        // The item id is the position, giving tags such as android:switcher:<id>:1 for live TV.
        // MenuClickListener builds the same form to find these fragments, so both must stay in
        // step.
        String tag = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction current = this.currentTransaction;
            current.attach(fragment);
        } else {
            // Position 0 is movies, 1 is live TV, and any other position, here 2, is series.
            if (position != 0) {
                fragment = position != 1 ? new SeriesFragment() : new LiveTvFragment();
            } else {
                fragment = new MovieFragment();
            }
            this.currentTransaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId);
        }
        // A fragment that is not yet the primary item starts hidden from the menu and marked not
        // visible to the user until setPrimaryItem picks it.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        // Returning null saves no adapter state, and restoreState ignores its input; fragments are
        // found again by tag instead.
        return null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object item) {
        Fragment fragment = (Fragment) item;
        Fragment current = this.currentPrimaryItem;
        if (fragment != current) {
            if (current != null) {
                current.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // A container without an id (-1, View.NO_ID) cannot yield unique tags, so an error is
        // logged through ViewPagerLogger.
        if (container.getId() != -1) {
            return;
        }
        ViewPagerLogger.logError(this, " requires a view id", "ViewPager with adapter ");
    }
}
