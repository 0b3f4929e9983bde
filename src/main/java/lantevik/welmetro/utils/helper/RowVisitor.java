/*
 * Callback that receives one PlaylistEntry per visit call.
 */
package lantevik.welmetro.utils.helper;

public interface RowVisitor {
    void visit(PlaylistEntry sink);
}
