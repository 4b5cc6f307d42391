/*
 * Runnable that clears the three loading indicators on the flipkQuiz screen: it stops the
 * swipe-refresh spinner and hides both the progress bar and the load-more view below.
 */
package app.garmeza.quiz.callbacks;

import android.view.View;

import com.app.garmeza.quiz.Flipk_quiz;

public class FlipkartQuizStopRefreshTask implements Runnable {
    public final Flipk_quiz.FetchCallback parent;

    public FlipkartQuizStopRefreshTask(Flipk_quiz.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.flipkQuiz.swipeRefresh.setRefreshing(false);
        this.parent.flipkQuiz.progressBar.setVisibility(View.GONE);
        this.parent.flipkQuiz.loadMoreView.setVisibility(View.GONE);
    }
}
