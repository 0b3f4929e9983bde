/*
 * Mutable fields that HeaderArgumentVisitor fills while annotation arguments are visited. Each
 * stays null, zero or false until its key is seen. HEADER_KINDS is one static map shared by every
 * reader, and it starts empty.
 */
package classheader;

import java.util.HashMap;
import java.util.Map;

import names.ClassId;

/** The header fields read from a class's annotations. */
public final class HeaderReader {
    public static final boolean IGNORE_OLD_STYLE_ANNOTATIONS = true;
    public static final Map<ClassId, HeaderKind> HEADER_KINDS = new HashMap<>();
    public int[] metadataVersionArray;
    public String extraString;
    public int extraInt;
    public String[] data;
    public String[] strings;
    public String[] incompatibleData;
    public HeaderKind headerKind;
    public String[] serializedIr;
}
