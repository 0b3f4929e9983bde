package listeners;

/**
 * Receives the position of the item the user clicked.
 */
public interface SelectionListener {
    void onItemClick(int position);
}
