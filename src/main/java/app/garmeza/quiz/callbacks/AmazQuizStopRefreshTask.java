/*
 * Runnable that clears the three loading indicators on the amazQuiz screen: it stops the
 * swipe-refresh spinner and hides both the progress bar and the load-more view.
 */
package app.garmeza.quiz.callbacks;

import android.view.View;

import com.app.garmeza.quiz.Amaz_quiz;

public class AmazQuizStopRefreshTask implements Runnable {
    public final Amaz_quiz.FetchCallback parent;

    public AmazQuizStopRefreshTask(Amaz_quiz.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.amazQuiz.swipeRefresh.setRefreshing(false);
        this.parent.amazQuiz.progressBar.setVisibility(View.GONE);
        this.parent.amazQuiz.loadMoreView.setVisibility(View.GONE);
    }
}
