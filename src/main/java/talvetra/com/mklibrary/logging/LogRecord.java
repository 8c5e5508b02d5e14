/*
 * Mutable per-entry state for one log: status flags, content fields and a random uuid;
 * LogManager.markRead looks records up by such a uuid.
 */
package talvetra.com.mklibrary.logging;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

public class LogRecord {

    /**
     * New records start as STATUS_ERROR (-1), not pending, until something updates them.
     */
    @Status
    public int status = STATUS_ERROR;
    public boolean read;
    public boolean saved;
    public boolean sent;
    public boolean deleted;
    public boolean locked;

    public String module;
    public String message;
    public String level;
    public String stack;
    public long duration;
    public long createdAt;

    public String extra;

    public String uuid = UUID.randomUUID().toString();


    public boolean uploaded;

    /**
     * Package-private, so only this package creates records; createdAt is wall-clock milliseconds
     * at construction and level starts as "none".
     */
    LogRecord() {
        this.read = false;
        this.sent = false;
        this.saved = false;
        this.locked = false;
        this.deleted = false;
        this.level = "none";
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * Allowed status values are 1 success, 0 pending, -1 error and -2 unknown.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef(value = {STATUS_SUCCESS, STATUS_ERROR, STATUS_PENDING, STATUS_UNKNOWN})
    public @interface Status {
    }

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_UNKNOWN = -2;
}
