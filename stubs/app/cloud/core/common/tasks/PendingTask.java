// Stand-in for the Play Services Task returned by sign-in: an already finished result or
// failure whose listeners run on the main thread.
package app.cloud.core.common.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PendingTask<T> {

    private final T result;
    private final Exception exception;

    public PendingTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public PendingTask<T> a(Activity activity, final CompletionListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(PendingTask.this);
            }
        });
        return this;
    }
}
