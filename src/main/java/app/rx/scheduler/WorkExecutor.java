/*
 * Executor type that use cases wrap with Schedulers.from to run their source work.
 */
package app.rx.scheduler;

import java.util.concurrent.Executor;

public interface WorkExecutor extends Executor {

}
