/*
 * Exercises password-protected ZIP archives: ZipDirectoryOutputStream writes entries into memory,
 * and the tests read them back through ZipDecompressor or ZipUtils.unZip with decryption from
 * StreamEncryption. Further tests check that unZip refuses an entry whose path climbs out of the
 * target folder, that an AES cipher from StreamEncryption rejects a wrong password with a GCM tag
 * failure, and that a password with a non-ASCII letter works.
 */
package com.syrilia.w2mo.util.io.compression;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipEncryptionTest {
    /**
     * Used both to write the test archives and to build every decrypting cipher, so the two sides
     * match.
     */
    private static final String PASSWORD = "secret";

    /**
     * JUnit creates a fresh temporary folder for each test and removes it afterwards, so unzipped
     * files don't carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Arguments alternate name and content; an odd count would index past the array end. A null
     * password is passed straight to the writer, as the path-traversal test does.
     */
    private static byte[] encryptedZip(String password, String... namesAndContents) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bytes are taken only after this try block has closed the writer, so anything written
        // on close is included.
        try (ZipDirectoryOutputStream zip = new ZipDirectoryOutputStream(bytes, password)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putEntry(namesAndContents[i], namesAndContents[i + 1].getBytes(UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Each call builds a new cipher and stream, since a CipherInputStream can be read only once
     * and the test needs the archive several times; checked exceptions are rethrown unchecked so
     * the helper can be called from the lambdas below.
     */
    private static InputStream decrypting(byte[] encrypted) {
        try {
            return new CipherInputStream(new ByteArrayInputStream(encrypted), StreamEncryption.createDecryptAESCipher(PASSWORD, false));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void passwordZipIsListedAndDecompressedByZipDecompressor() throws IOException {
        final byte[] encrypted = encryptedZip(PASSWORD, "a.txt", "first", "dir/b.txt", "second");
        final ZipDecompressor<InputStream> decompressor = new ZipDecompressor<>();

        final List<String> names = new ArrayList<>();
        // Names are compared as a list, so order matters too; the nested entry keeps its prefix as
        // "dir/b.txt".
        for (CompressedDataEntry entry : decompressor.getEntries(() -> decrypting(encrypted))) {
            names.add(entry.getName());
        }
        assertEquals(Arrays.asList("a.txt", "dir/b.txt"), names);

        final Map<String, String> contents = new LinkedHashMap<>();
        // A one-element array lets the anonymous listener store text, since a captured local
        // variable must be effectively final.
        final String[] lastContent = new String[1];
        // The filter applier hands each stream back unchanged and returns null result data, so
        // each entry's text comes only from the listener below.
        decompressor.decompress(decompressor.getEntries(() -> decrypting(encrypted)), () -> decrypting(encrypted),
                new IInputStreamFilterApplier<ZipEntry, String>() {
                    @Override
                    public InputStream applyFilters(InputStream inputStream, ZipEntry zipEntry) {
                        return inputStream;
                    }

                    @Override
                    public String getResultData() {
                        return null;
                    }
                },
                new IDecompressListener() {
                    @Override
                    public void onZipEntryInputStream(InputStream stream) {
                        try {
                            // The test relies on this callback running before
                            // onSingleEntryWriteDone for the same entry, which pairs this text
                            // with its name.
                            lastContent[0] = new String(ByteStreams.toByteArray(stream), UTF_8);
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }

                    @Override
                    public void onSingleEntryWriteDone(String zipEntryName, String entryData) {
                        // Stores the text read just before under the entry's name, for example
                        // "a.txt" to "first".
                        contents.put(zipEntryName, lastContent[0]);
                    }
                });
        assertEquals("first", contents.get("a.txt"));
        assertEquals("second", contents.get("dir/b.txt"));
    }

    @Test
    public void passwordZipIsUnzippedIntoDirectoryByZipUtils() throws Exception {
        final byte[] encrypted = encryptedZip(PASSWORD, "a.txt", "first", "dir/b.txt", "second");
        final File target = folder.newFolder();

        // Unlike the test above, unZip gets the raw encrypted bytes together with a decrypting
        // cipher; the nested name "dir/b.txt" must end up in a subfolder of target.
        ZipUtils.unZip(new ByteArrayInputStream(encrypted), target.getPath(), StreamEncryption.createDecryptAESCipher(PASSWORD, false));

        assertEquals("first", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), UTF_8));
        assertEquals("second", new String(Files.readAllBytes(new File(target, "dir/b.txt").toPath()), UTF_8));
    }

    @Test
    public void unZipRejectsEntryOutsideTargetDirectory() throws IOException {
        final File target = folder.newFolder("target");
        try {
            // With a null password and null cipher a plain archive is written and read;
            // "../evil.txt" would resolve to the folder above target, the temporary root.
            ZipUtils.unZip(new ByteArrayInputStream(encryptedZip(null, "../evil.txt", "x")), target.getPath(), null);
            fail("expected ZipException");
        } catch (ZipException expected) {
            // Besides the exception, no file may have been created one level above target.
            assertFalse(new File(folder.getRoot(), "evil.txt").exists());
        }
    }

    @Test
    public void cipherRoundTripNeedsTheSamePassword() throws Exception {
        final byte[] plain = "warehouse data".getBytes(UTF_8);
        final byte[] encrypted = StreamEncryption.createEncryptAESCipher(PASSWORD).doFinal(plain);
        // GCM output is the plaintext plus an authentication tag, so only the first plain.length
        // bytes are compared.
        assertFalse(Arrays.equals(plain, Arrays.copyOf(encrypted, plain.length)));

        assertArrayEquals(plain, StreamEncryption.createDecryptAESCipher(PASSWORD, false).doFinal(encrypted));
        // A cipher built from a different password must fail the tag check instead of returning
        // wrong bytes.
        final Cipher wrong = StreamEncryption.createDecryptAESCipher("other", false);
        try {
            wrong.doFinal(encrypted);
            fail("decrypted with the wrong password");
        } catch (javax.crypto.AEADBadTagException expected) {
            // the GCM tag does not match
        }
    }

    @Test
    public void aLongPasswordWithUmlautsEncryptsAndDecrypts() throws Exception {
        // A password with a non-ASCII letter and a space must still yield matching encrypt and
        // decrypt ciphers.
        final String password = "Lagerbestände 2026";
        final byte[] plain = "warehouse data".getBytes(UTF_8);
        final byte[] encrypted = StreamEncryption.createEncryptAESCipher(password).doFinal(plain);

        assertArrayEquals(plain, StreamEncryption.createDecryptAESCipher(password, false).doFinal(encrypted));
    }
}
