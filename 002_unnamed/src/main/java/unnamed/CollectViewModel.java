/*
 * Runs each search task on a pool of 20 threads and delivers its result or error on the main
 * thread. An answer is dropped unless controls.generation still holds the value it had when the
 * task was submitted. Each future is kept in controls.tasks.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The search page's model: results holds each site's first page as it arrives, query a further
 * page of the selected site, error the message of a failed search.
 */
public class CollectViewModel extends ViewModel {

    public final MutableLiveData<Result> results = new MutableLiveData<>();
    public final MutableLiveData<Result> query = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();
    public final TaskControls controls = new TaskControls();
    private final ExecutorService executor = Executors.newFixedThreadPool(20);

    // Each answer is set on the main thread (postValue would drop all but the last of several sites).
    public void execute(TaskType type, MutableLiveData<Result> target, SearchTask task) {
        // Captured at submit time. If a task is submitted at generation 3 and the counter is 4
        // when it answers, its answer is discarded.
        int generation = controls.generation.get();
        Future<?> future = executor.submit(() -> {
            try {
                Result result = task.call();
                App.post(() -> {
                    if (generation == controls.generation.get()) target.setValue(result);
                });
            } catch (Exception e) {
                // An empty or null message falls back to toString, so the error text still names
                // the exception class.
                String msg = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
                App.post(() -> {
                    if (generation == controls.generation.get()) error.setValue(msg);
                });
            }
        });
        // The future is recorded after submit, so the task may already be running or done when it
        // is added.
        controls.tasks.add(future);
    }

    @Override
    protected void onCleared() {
        // Interrupts running tasks and drops queued ones when the model is discarded.
        executor.shutdownNow();
    }
}
