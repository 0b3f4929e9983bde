package o;

import app.overcast.wrapper.m_2;
import app.overcast.wrapper.y_2;

/** A menu presenter: its menu and its callback. */
public class j_2 {
    public m_2 s;
    public y_2 u;
}
