/*
 * Factory for media3 data sources that play files encrypted with a counter-mode cipher. Each file
 * starts with a 16-byte IV. open reads that IV, seeks past it to the requested position, and
 * builds a fresh cipher whose counter already points at that position. read then decrypts bytes in
 * place as they leave the file, and close releases the file and ends the transfer.
 */
package c4;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Reads downloaded files stored with AES/CTR, each headed by its own 16-byte IV, decrypting from any position. */
public final class h_2 implements DataSource.Factory {
    /**
     * Supplies only the algorithm and provider. Each Source builds its own Cipher from them, so
     * open sources never share counter state.
     */
    public final Cipher cipher;
    public final SecretKeySpec secretKey;
    public final TransferListener listener;
    public final int kind;

    public h_2(Cipher cipher, SecretKeySpec secretKey, TransferListener listener, int kind) {
        this.cipher = cipher;
        this.secretKey = secretKey;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public DataSource createDataSource() {
        Source source = new Source(this);
        // The listener, if given, receives the transfer callbacks that BaseDataSource sends from
        // open, read and close.
        if (listener != null) source.addTransferListener(listener);
        return source;
    }

    static final class Source extends BaseDataSource {
        final h_2 factory;
        RandomAccessFile file;
        Uri uri;
        long remaining;
        Cipher cipher;

        Source(h_2 factory) {
            // false tells BaseDataSource that this source is not a network source.
            super(false);
            this.factory = factory;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            // The URI's path is opened as a local file for reading.
            file = new RandomAccessFile(uri.getPath(), "r");
            byte[] iv = new byte[16];
            file.readFully(iv);
            // Ciphertext for plain offset p is stored at byte 16 + p, just after the IV.
            file.seek(iv.length + dataSpec.position);
            // With no requested length, the source runs to the end of the file. For example, a
            // 1016-byte file opened at position 37 gives 1016 - 16 - 37 = 963 bytes.
            remaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : file.length() - iv.length - dataSpec.position;
            try {
                // The counter for the block holding the position is the IV plus the block index,
                // treated as an unsigned integer. Position 37 lies in block 37 / 16 = 2, so 2 is
                // added.
                byte[] counter = new BigInteger(1, iv)
                        .add(BigInteger.valueOf(dataSpec.position / 16)).toByteArray();
                byte[] block = new byte[16];
                // toByteArray can return fewer than 16 bytes, or 17 with a sign byte. Only the
                // lowest 16 bytes are copied, right-aligned into the IV block, so a carry past 128
                // bits is dropped.
                int n = Math.min(counter.length, 16);
                System.arraycopy(counter, counter.length - n, block, 16 - n, n);
                cipher = Cipher.getInstance(factory.cipher.getAlgorithm(), factory.cipher.getProvider());
                cipher.init(Cipher.DECRYPT_MODE, factory.secretKey, new IvParameterSpec(block));
                // Running zero bytes through the cipher moves the key stream forward to the offset
                // within the block. At position 37, 37 % 16 = 5 bytes are skipped, so the first
                // byte read lines up.
                cipher.update(new byte[(int) (dataSpec.position % 16)]);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            transferStarted(dataSpec);
            return remaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) return 0;
            if (remaining == 0) return C.RESULT_END_OF_INPUT;
            // Never reads past the remaining byte count, so a ranged open stops at its requested
            // length.
            int read = file.read(buffer, offset, (int) Math.min(length, remaining));
            if (read == -1) return C.RESULT_END_OF_INPUT;
            // Decrypts only the bytes actually read, then copies the plaintext back over them in
            // the caller's buffer.
            byte[] plain = cipher.update(Arrays.copyOfRange(buffer, offset, offset + read));
            System.arraycopy(plain, 0, buffer, offset, read);
            remaining -= read;
            bytesTransferred(read);
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            // transferEnded is sent only when a file was open, which pairs it with the
            // transferStarted sent at the end of open.
            uri = null;
            if (file != null) {
                file.close();
                file = null;
                transferEnded();
            }
        }
    }

    /**
     * Returns this factory itself.
     */
    public Object get() {
        return this;
    }

    public Object u;
}
