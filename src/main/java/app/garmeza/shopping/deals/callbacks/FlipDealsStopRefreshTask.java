package app.garmeza.shopping.deals.callbacks;

import android.view.View;

import com.app.garmeza.shopping_deals.Flip_deals$FetchCallback;

/**
 * Ends every loading state at once: the pull-to-refresh spinner, the progress view and the
 * load-more footer.
 */
public class FlipDealsStopRefreshTask implements Runnable {
    public final Flip_deals$FetchCallback parent;

    public FlipDealsStopRefreshTask(Flip_deals$FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // All three are reset together, so none stays visible whichever one the fetch had shown.
        this.parent.this$0.swipeRefresh.setRefreshing(false);
        this.parent.this$0.progressView.setVisibility(View.GONE);
        this.parent.this$0.loadMoreView.setVisibility(View.GONE);
    }
}
