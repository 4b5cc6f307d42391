/*
 * Runnable that clears the Movies screen's refresh spinner, loadMoreProgress footer and progress
 * bar through its OffersLoader. It touches views, so it has to run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Movies;

// Ends the pull-to-refresh and hides the loading views
public class MoviesStopRefreshTask implements Runnable {
    public final Movies.OffersLoader owner;

    public MoviesStopRefreshTask(Movies.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.movies.swipeRefresh.setRefreshing(false);
        owner.movies.loadMoreProgress.setVisibility(View.GONE);
        owner.movies.progressBar.setVisibility(View.GONE);
    }
}
