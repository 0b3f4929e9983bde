package c0;

import app.session.DelayedAction;

/** Measures a widget into the shared measure object. */
public interface f_2 {
    void b(z.d_2 widget, DelayedAction measure);
}
