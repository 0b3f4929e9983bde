package app.overcast.wrapper;

/** A menu: its root menu and closing it. */
public class m_2 {
    public m_2 parent;

    public m_2 k() {
        return parent == null ? this : parent.k();
    }

    public void c(boolean allMenus) {
    }
}
