// Stand-in for the Play Services OnCompleteListener: told once a PendingTask is finished.
package app.cloud.core.common.tasks;

public interface CompletionListener<T> {

    void onComplete(PendingTask<T> task);
}
