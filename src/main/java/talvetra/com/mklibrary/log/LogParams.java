package talvetra.com.mklibrary.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fields of one kit log line: the page (bizId), where it came from, its code, the message and
 * whether it ends the page's log.
 */
public class LogParams {
    public final String bizId;
    public final String source;
    public final String code;
    public final long time = System.currentTimeMillis();
    public String message;
    public boolean terminal;

    public LogParams(String bizId, String code) {
        this(bizId, "native", code);
    }

    public LogParams(String bizId, String source, String code) {
        this.bizId = bizId == null ? "" : bizId;
        this.source = source == null ? "" : source;
        this.code = code == null ? "" : code;
    }

    /**
     * "[time][bizId][source][code]" at the start of the line.
     */
    public StringBuilder buildPrefix() {
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        return new StringBuilder().append('[').append(when).append("][").append(bizId).append("][")
                .append(source).append("][").append(code).append(']');
    }
}
