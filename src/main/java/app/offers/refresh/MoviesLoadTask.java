/*
 * Runnable that reaches the Movies screen through its OffersLoader, where the footer is
 * loadMoreProgress and the adapter is offersAdapter. It must run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Movies;

// Hides the load-more footer and refreshes the offer list
public class MoviesLoadTask implements Runnable {
    public final Movies.OffersLoader owner;

    public MoviesLoadTask(Movies.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.movies.loadMoreProgress.setVisibility(View.GONE);
        owner.movies.offersAdapter.notifyDataSetChanged();
    }
}
