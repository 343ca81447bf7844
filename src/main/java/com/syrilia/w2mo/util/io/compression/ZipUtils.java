/*
 * Unpacks a ZIP stream, optionally decrypted first, into files under a target directory. unZip
 * walks the entries in order, rejects any whose resolved path leaves the directory, creates
 * directories, and hands file entries to unpackFile, which copies the current entry's bytes out of
 * the shared ZipInputStream.
 */
package com.syrilia.w2mo.util.io.compression;

import com.google.common.base.Throwables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Utilities for unpacking ZIP streams.
 */
public final class ZipUtils {
    private ZipUtils() {
        //we don't want to instantiate this class, it is planned only as static utility
    }

    public static void unZip(final InputStream zipFileInputStream, final String unzipResultDirectory, final @Nullable Cipher decryptionCipher) throws ZipException {
        // With a cipher, bytes are decrypted before the ZIP parser sees them, so it must match the
        // cipher used when the archive was written.
        final InputStream cipherInputStream = decryptionCipher == null ? zipFileInputStream : new CipherInputStream(zipFileInputStream, decryptionCipher);
        final ZipInputStream zis = new ZipInputStream(cipherInputStream);

        ZipEntry entry;

        while (true) {
            try {
                // Read or decryption errors while advancing to the next entry surface as a
                // ZipException carrying only the message.
                entry = zis.getNextEntry();
            } catch (Exception e) {
                throw new ZipException(e.getMessage());
            }

            if (entry == null) {
                return;
            }

            final String fileName = entry.getName();
            final File newFile = new File(unzipResultDirectory + "/" + fileName);

            // entries must not escape the target directory
            if (!isInsideDirectory(unzipResultDirectory, newFile)) {
                throw new ZipException("Entry is outside of the target directory: " + fileName);
            }

            if (entry.isDirectory()) {
                newFile.mkdirs();
            } else {
                // Parent directories are created here because an archive may list a file before,
                // or without, an entry for its directory.
                new File(newFile.getParent()).mkdirs();

                unpackFile(unzipResultDirectory, zis, fileName);
            }
        }
    }

    /**
     * Canonical paths resolve dot segments and links before comparing: with directory /out, entry
     * ../x resolves to /x and is rejected; /out2/a is rejected too, since the prefix includes the
     * separator.
     */
    private static boolean isInsideDirectory(final String directory, final File file) throws ZipException {
        try {
            final String canonicalDirectory = new File(directory).getCanonicalPath();
            final String canonicalFile = file.getCanonicalPath();
            return canonicalFile.equals(canonicalDirectory) || canonicalFile.startsWith(canonicalDirectory + File.separator);
        } catch (IOException e) {
            throw new ZipException(e.getMessage());
        }
    }

    private static void unpackFile(final String unzipResultDirectory, final ZipInputStream zis, final String fileName) throws ZipException {
        final File newFile = new File(unzipResultDirectory, fileName);

        try (FileOutputStream fos = new FileOutputStream(newFile)) {
            int len;
            final byte[] buffer = new byte[1024];

            // read returns -1 at the end of the current entry, not of the whole archive, so unZip
            // can then move on to the next entry.
            while (true) {
                try {
                    len = zis.read(buffer);
                } catch (Exception e) {
                    throw new ZipException(e.getMessage());
                }

                if (len < 0) {
                    break;
                }

                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Any failure, including a ZipException from a read, leaves here as an unchecked
            // exception from Throwables.propagate, not as a ZipException.
            Throwables.propagate(e);
        }
    }
}
