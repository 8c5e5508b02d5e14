/*
 * Passes each task to ThreadHelper.execute with the fixed first argument 1.
 */
package app.task.impl;

import androidx.annotation.NonNull;

import com.talvetra.mmutil.task.ThreadHelper;

import app.task.TaskExecutor;

public class PrimaryTaskExecutor implements TaskExecutor {

    @Override
    public void execute(@NonNull Runnable command) {
        ThreadHelper.execute(1, command);
    }
}
