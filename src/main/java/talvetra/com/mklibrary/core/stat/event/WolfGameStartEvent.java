/*
 * Wolf game start event: addExtraFields adds startTime as a long under a fixed key, which
 * getEventName also returns. toString reports canRecord() alongside the JSON.
 */
package talvetra.com.mklibrary.core.stat.event;

/**
 * 狼人杀游戏启动事件
 */
public class WolfGameStartEvent extends NamedEvent {
    private static final String START_TIME_KEY = "wolfgame_start_time";
    private long startTime;

    @Override
    protected void addExtraFields() {
        putLong(START_TIME_KEY, startTime);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return String.format("canrecord: %b, record: %s", canRecord(), toJson().toString());
    }

    @Override
    public String getEventName() {
        return START_TIME_KEY;
    }
}
