/*
 * An Executor type that the task executors here implement.
 */
package app.task;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {}
