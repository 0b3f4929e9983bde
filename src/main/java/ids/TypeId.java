/*
 * Identifier that equals another only when both the name and the local flag match. hashCode uses
 * the name alone, so equal ids share a hash, and ids that differ only in local collide. A null
 * name makes equals and hashCode throw.
 */
package ids;

public class TypeId {
    public final String name;
    public final boolean local;

    public TypeId(String name, boolean local) {
        this.name = name;
        this.local = local;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeId && ((TypeId) other).name.equals(this.name) && ((TypeId) other).local == this.local;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }
}
