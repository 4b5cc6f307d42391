/*
 * Runnable that ends a load-more round on the amazQuiz screen: it hides the load-more view, then
 * has the list adapter redraw rows from changed data.
 */
package app.garmeza.quiz.callbacks;

import android.view.View;

import com.app.garmeza.quiz.Amaz_quiz;

public class AmazQuizHideLoaderTask implements Runnable {
    public final Amaz_quiz.FetchCallback parent;

    public AmazQuizHideLoaderTask(Amaz_quiz.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.amazQuiz.loadMoreView.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.amazQuiz.adapter.notifyDataSetChanged();
    }
}
