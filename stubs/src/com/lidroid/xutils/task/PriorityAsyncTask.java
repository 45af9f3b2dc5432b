/* Stand-in for xUtils' PriorityAsyncTask (no registry serves xUtils): hands on to AsyncTask. */
package com.lidroid.xutils.task;

import android.os.AsyncTask;

public abstract class PriorityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private Priority priority = Priority.DEFAULT;

    public void setPriority(Priority priority) {
        this.priority = priority;
    }
}
