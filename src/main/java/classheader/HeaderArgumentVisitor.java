/*
 * Writes each visited annotation argument into a shared HeaderReader. Mode 0 reads the short keys
 * of the Metadata annotation, mode 1 reads only "b", and mode 2 reads the long keys of the
 * old-style header. Names a mode does not know are ignored, and a mode outside 0 to 2 ignores
 * everything.
 */
package classheader;

/** Stores one annotation argument into a HeaderReader: mode 0 Metadata, 1 SerializedIr, 2 old-style header. */
public final class HeaderArgumentVisitor {
    public final HeaderReader reader;
    public final int mode;

    public HeaderArgumentVisitor(HeaderReader reader, int mode) {
        this.reader = reader;
        this.mode = mode;
    }

    public void visit(String name, Object value) {
        switch (mode) {
            case 0:
                // Each value is cast to the type its key expects, so a value of another type
                // throws ClassCastException, and a null Integer throws when unboxed.
                if ("k".equals(name)) {
                    // Kind ids outside the enum's range become UNKNOWN. For example, 2 gives
                    // FILE_FACADE and 9 gives UNKNOWN.
                    reader.headerKind = HeaderKind.getById((Integer) value);
                } else if ("mv".equals(name)) {
                    reader.metadataVersionArray = (int[]) value;
                } else if ("d1".equals(name)) {
                    reader.data = (String[]) value;
                } else if ("d2".equals(name)) {
                    reader.strings = (String[]) value;
                } else if ("xs".equals(name)) {
                    reader.extraString = (String) value;
                } else if ("xi".equals(name)) {
                    reader.extraInt = (Integer) value;
                }
                return;
            case 1:
                // In this mode, "b" is the only key read, and it fills serializedIr.
                if ("b".equals(name)) {
                    reader.serializedIr = (String[]) value;
                }
                return;
            case 2:
                // This mode fills the same version, data and strings fields as mode 0, so
                // whichever annotation is visited last decides their values.
                if ("version".equals(name)) {
                    reader.metadataVersionArray = (int[]) value;
                } else if ("data".equals(name)) {
                    reader.data = (String[]) value;
                } else if ("strings".equals(name)) {
                    reader.strings = (String[]) value;
                }
                return;
        }
    }
}
