package talvetra.com.mklibrary.core.stat.event;

/**
* Event whose name is given at construction
*/
public class SimpleEvent extends NamedEvent {
    /**
     * The name is set after the base constructor has already assigned the result of
     * getEventName(), so this value replaces it.
     */
    public SimpleEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return null;
    }

    @Override
    public boolean isRecordable() {
        return true;
    }
}
