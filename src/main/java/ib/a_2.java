package ib;

/** Gives the neighbours of a node in a graph walk. */
public interface a_2 {
    Iterable i(Object node);
}
