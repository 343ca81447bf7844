/*
 * Writes ZIP entries into a caller's stream, optionally encrypting the whole archive with an AES
 * cipher built from a password. Callers open an entry with startEntry, write its bytes through the
 * write methods and finish it with endEntry, or let putEntry do all three; close must come last so
 * the archive and the cipher are completed.
 */
package com.syrilia.w2mo.util.io.compression;

import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Custom OutputStream for zipping content of the directory into {@link OutputStream}.
 */
public final class ZipDirectoryOutputStream extends OutputStream {
    private final ZipOutputStream zipOutputStream;

    public ZipDirectoryOutputStream(OutputStream outputStream, String password) {
        Cipher encryptCipher = null;

        try {
            // A null or empty password leaves the output unencrypted; any other password is padded
            // and turned into a key by StreamEncryption.
            if (!Strings.isNullOrEmpty(password)) {
                encryptCipher = StreamEncryption.createEncryptAESCipher(password);
            }
        } catch (Exception ex) {
            throw Throwables.propagate(ex);
        }

        // The cipher sits beneath the ZIP layer, so the finished archive, headers included, is
        // what gets encrypted.
        outputStream = encryptCipher == null ? outputStream : new CipherOutputStream(outputStream, encryptCipher);
        this.zipOutputStream = new ZipOutputStream(outputStream);
    }

    /**
     * Bytes written here land in the currently open entry, so startEntry must be called first.
     */
    @Override
    public void write(int i) throws IOException {
        zipOutputStream.write(i);
    }

    @Override
    public void write(byte[] b) throws IOException {
        zipOutputStream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        zipOutputStream.write(b, off, len);
    }

    public void startEntry(final String entry) throws IOException {
        final ZipEntry zipEntry = new ZipEntry(entry);
        zipOutputStream.putNextEntry(zipEntry);
    }

    public void endEntry() throws IOException {
        zipOutputStream.closeEntry();
    }

    /**
     * Any IOException is rethrown unchecked through Throwables.propagate.
     */
    public void putEntry(final String entry, final byte[] entryData) {
        try (final ByteArrayInputStream inputStream = new ByteArrayInputStream(entryData)) {
            putEntry(entry, inputStream);
        } catch (IOException e) {
            Throwables.propagate(e);
        }
    }

    public void putEntry(final String entryName, final InputStream inputStream) throws IOException {
        startEntry(entryName);
        // The source stream is read to its end but not closed; closing it stays with the caller.
        ByteStreams.copy(inputStream, zipOutputStream);
        zipOutputStream.closeEntry();
    }

    @Override
    public void flush() throws IOException {
        zipOutputStream.flush();
    }

    /**
     * Closing the ZIP stream writes its central directory and closes the wrapped stream, which for
     * a cipher stream finishes the cipher and writes its last bytes.
     */
    @Override
    public void close() throws IOException {
        flush();
        zipOutputStream.close();
    }
}
