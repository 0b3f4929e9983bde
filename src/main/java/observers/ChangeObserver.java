package observers;

import eventdata.ChangeEvent;

/** Told of each change a ChangeNotifier reports. */
public interface ChangeObserver {

    void onChange(Object source, ChangeEvent event);
}
