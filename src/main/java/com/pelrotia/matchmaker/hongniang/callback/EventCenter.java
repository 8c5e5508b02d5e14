package com.pelrotia.matchmaker.hongniang.callback;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

/**
 * The type Event center.
 */
public class EventCenter implements EventNotifier {
    /**
     * Lazily created shared instance; the public constructor still lets callers make separate
     * centers.
     */
    private static EventCenter instance;
    private ArrayMap<String, ArrayList<EventObserver>> observers;
    
    public EventCenter() {
        this.observers = new ArrayMap<String, ArrayList<EventObserver>>();
    }
    
    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static EventCenter getInstance() {
        // Double-checked locking on a field that is not volatile, so the unlocked first read is
        // not ordered against construction.
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void dispatch(String event, Object param) {
        // The unlocked empty check is only a fast exit; it is checked again under the lock.
        if (observers.isEmpty()) {
            return;
        }
        
        synchronized (this) {
            if (observers.isEmpty()) {
                return;
            }
            if (observers.containsKey(event)) {
                ArrayList<EventObserver> list = observers.get(event);
                if (!(list == null || list.isEmpty())) {
                    // Observers run while the lock is held, so an observer that registers or
                    // unregisters on another thread blocks until dispatch ends; doing so on this
                    // same thread takes effect from the next dispatch, since the loop walks a
                    // copy of the list.
                    for (EventObserver observer : new ArrayList<EventObserver>(list)) {
                        observer.onEvent(event, param);
                    }
                }
            }
        }
    }
    
    /**
     * Clear all observers
     */
    public void clearObservers() {
        // Same work as clear(), with an unlocked empty check first.
        if (observers.isEmpty()) return;
        synchronized (this) {
            observers.clear();
        }
    }

    /**
     * clear
     */
    public void clear(){
        synchronized (this) {
            observers.clear();
        }
    }

    /**
     * Post.
     *
     * @param message the message
     * @param param   the param
     */
    public void post(String message, Object param) {
        dispatch(message, param);
    }
    
    /**
     * Register.
     *
     * @param event    the event
     * @param observer the observer
     */
    public void register(String[] event, EventObserver observer) {
        // A null or empty array is ignored. The same observer can be added twice for one event and
        // is then notified twice.
        if ((event == null) || (event.length == 0)) {
            return;
        }
        
        synchronized (this) {
            for (String e : event) {
                if (!observers.containsKey(e)) {
                    ArrayList<EventObserver> list = new ArrayList<EventObserver>();
                    observers.put(e, list);
                }
                observers.get(e).add(observer);
            }
        }
    }
    
    /**
     * Unregister.
     *
     * @param event    the event
     * @param observer the observer
     */
    public void unregister(String[] event, EventObserver observer) {
        if (event == null || event.length == 0) {
            return;
        }
        
        // Unlocked fast exit when nothing is registered at all.
        if (observers.isEmpty()) {
            return;
        }
        
        synchronized (this) {
            
            for (int i = 0; i < event.length; i++) {
                if (observers.containsKey(event[i])) {
                    ArrayList<EventObserver> list = observers.get(event[i]);
                    // Removes one occurrence only; an entry is dropped once its list becomes
                    // empty, so no list stored in the map is ever left empty.
                    list.remove(observer);
                    if (list.isEmpty()) {
                        observers.remove(event[i]);
                    }
                }
            }
        }
    }
}
