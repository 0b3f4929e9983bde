package app.overcast.wrapper;

/** Told when a menu closes or a sub-menu opens. */
public interface y_2 {
    void c(m_2 menu, boolean allMenusAreClosing);

    boolean f(m_2 subMenu);
}
