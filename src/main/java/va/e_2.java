package va;

/** Finds a class descriptor by class id. */
public interface e_2 {
    d_2 t(ja.b_2 classId);
}
