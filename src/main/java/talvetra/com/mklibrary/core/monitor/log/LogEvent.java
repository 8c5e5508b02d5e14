package talvetra.com.mklibrary.core.monitor.log;

/**
 * A user action on a page, kept in the kit log.
 */
public class LogEvent {
    public final String name;
    public final String data;
    public final long time = System.currentTimeMillis();

    public LogEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String toString() {
        return "[" + time + "][EV]" + name + "&&&" + (data == null ? "" : data);
    }
}
