package events;

import java.util.ArrayList;

import eventdata.ChangeEvent;
import observers.ChangeObserver;

/**
 * Holds the observers of a change and builds the event handed to each of them.
 */
public class ChangeNotifier {
    public final ArrayList<ChangeObserver> observers = new ArrayList<>();

    public ChangeEvent buildEvent() {
        return new ChangeEvent(this);
    }
}
