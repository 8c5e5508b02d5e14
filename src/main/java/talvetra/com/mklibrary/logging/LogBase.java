package talvetra.com.mklibrary.logging;

import talvetra.com.mklibrary.log.LogParams;

/**
 * One kit log entry. Subclasses give the tag and may turn the entry off (checkEnabled) or mark
 * it as the last of its page (isTerminal).
 */
public abstract class LogBase {
    protected final LogParams params;

    protected LogBase(LogParams params) {
        this.params = params;
    }

    public LogParams getParams() {
        return params;
    }

    protected abstract String getTag();

    protected boolean checkEnabled() {
        return true;
    }

    protected boolean isTerminal() {
        return params.terminal;
    }

    protected String getMessage() {
        return params.buildPrefix().append(getTag()).append(params.message == null ? "" : params.message).toString();
    }

    boolean enabled() {
        return checkEnabled();
    }

    boolean terminal() {
        return isTerminal();
    }

    String line() {
        return getMessage();
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
