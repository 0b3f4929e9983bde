/*
 * Holds a key and a value that are set once. Equality and hash use both strings and allow null, so
 * pairs work as map keys or set elements.
 */
package lantevik.welmetro.utils.helper;

import java.util.Objects;

import app.session.FragmentTags;

public final class KeyValuePair extends FragmentTags {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        super(0);
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyValuePair)) return false;
        KeyValuePair other = (KeyValuePair) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // A null part hashes as 0, so a pair with both parts null hashes to 0.
        return Objects.hashCode(key) * 31 + Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return KeyValuePair.class.getSimpleName() + "[q=" + key + ", r=" + value + "]";
    }
}
