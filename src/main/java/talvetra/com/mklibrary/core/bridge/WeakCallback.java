/*
 * Base for callbacks that reach their target through a weak reference, so a pending callback does
 * not keep it alive; getTarget returns null once it is collected.
 */
package talvetra.com.mklibrary.core.bridge;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 带弱引用的callback
 */
public abstract class WeakCallback<T> {

    WeakReference<T> reference;

    public WeakCallback(T target) {
        this.reference = new WeakReference<>(target);
    }

    public T getTarget() {
        return reference != null ? reference.get() : null;
    }

    public abstract void onFailure(String msg);

    public abstract void onSuccess(JSONObject jsonObject);
}
