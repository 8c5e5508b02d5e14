/*
 * Keeps, for each thread id, the stack captured by recordStack until clearStack removes it. A
 * second recordStack on the same thread before clearing is reported through the listener, which
 * receives the earlier stack. Both calls do nothing unless the static enabled flag is set, and
 * they lock on the class, as getStackTraces does. Exceptions passed to reportException go to the
 * same listener.
 */
package database.binding;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class StackTraceRecorder {
    private static LongSparseArray<StackTraceElement[]> stackTraces = new LongSparseArray<>();
    private static ErrorListener listener;
    public static boolean enabled = false;

    /**
     * Returns a snapshot list of the stacks still open, in ascending thread-id order as
     * LongSparseArray keeps its keys.
     */
    public static synchronized List<StackTraceElement[]> getStackTraces(){
        List<StackTraceElement[]> stackTraceElements = new ArrayList<>(stackTraces.size());
        for(int i = 0, len = stackTraces.size(); i < len; i++){
            stackTraceElements.add(stackTraces.valueAt(i));
        }
        return stackTraceElements;
    }

    public static void reportException(Exception exception){
        // The field is read into a local once because setListener is unsynchronized and could null
        // it between the check and the call.
        ErrorListener current = listener;
        if(current != null){
            current.onException(exception);
        }
    }

    public static void setListener(ErrorListener listener) {
        StackTraceRecorder.listener = listener;
    }

    public static synchronized void recordStack(){
        if(!enabled){
            return;
        }
        Thread thread = Thread.currentThread();
        StackTraceElement[] stackTrace = thread.getStackTrace();
        if(stackTraces.indexOfKey(thread.getId()) >= 0){
            if(listener != null){
                listener.onErrorStack(stackTraces.get(thread.getId()));
            }
        }else {
            stackTraces.put(thread.getId(), stackTrace);
        }
    }

    public static synchronized void clearStack(){
        if(!enabled){
            return;
        }
        Thread thread = Thread.currentThread();
        stackTraces.remove(thread.getId());
    }

    public interface ErrorListener {
        void onErrorStack(StackTraceElement[] stackTraceElement);
        void onException(Exception exception);
    }
}
