/*
 * Builds random version 4 UUIDs from 16 SecureRandom bytes.
 */
package app.uuid;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

public final class UuidGenerator {
    public final SecureRandom random = new SecureRandom();

    public Uuid next() {
        byte[] bytes = new byte[16];
        this.random.nextBytes(bytes);
        // The high nibble of byte 6 becomes 4 for version 4, and byte 8's top bits become 10 for
        // the RFC 4122 variant.
        bytes[6] = (byte) ((bytes[6] & 0x0f) | 0x40);
        bytes[8] = (byte) ((bytes[8] & 0x3f) | 0x80);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Bytes 0 to 7 form the first long and 8 to 15 the second, big-endian.
        return new Uuid(buffer.getLong(), buffer.getLong());
    }
}
