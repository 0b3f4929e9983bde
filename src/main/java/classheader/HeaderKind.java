package classheader;

/** The kind of a class file header. */
public enum HeaderKind {
    UNKNOWN, CLASS, FILE_FACADE, SYNTHETIC_CLASS, MULTIFILE_CLASS, MULTIFILE_CLASS_PART;

    public static HeaderKind getById(int id) {
        return id >= 0 && id < values().length ? values()[id] : UNKNOWN;
    }
}
