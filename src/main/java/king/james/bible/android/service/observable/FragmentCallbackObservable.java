/*
 * Keeps one shared list of listeners, and prepareMenu calls each of them in the order they
 * subscribed. subscribe ignores a listener that is already in the list, so each listener is called
 * once per prepareMenu however often it subscribed.
 */
package king.james.bible.android.service.observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a fragment ask the activity to refresh its side menu for the stored app mode. The activity
 * subscribes while it lives.
 */
public class FragmentCallbackObservable {

    private static FragmentCallbackObservable instance;

    private final List<Listener> listeners = new ArrayList<>();

    private FragmentCallbackObservable() {
    }

    public static synchronized FragmentCallbackObservable getInstance() {
        if (instance == null) {
            instance = new FragmentCallbackObservable();
        }
        return instance;
    }

    public void subscribe(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unsubscribe(Listener listener) {
        listeners.remove(listener);
    }

    public void prepareMenu() {
        // Looping over a copy lets a listener subscribe or unsubscribe from inside its callback
        // without a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.prepareMenu();
        }
    }

    public interface Listener {
        void prepareMenu();
    }
}
