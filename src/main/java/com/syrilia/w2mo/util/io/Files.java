package com.syrilia.w2mo.util.io;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.text.Separator;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileAlreadyExistsException;
import java.util.Date;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

public final class Files {
    public static File combine(final File directory, final File file) {
        // Only the file's name is kept; any directory part of file is dropped.
        return combineFile(directory.getAbsolutePath(), file.getName());
    }

    /**
     * Combine two paths
     *
     * @param directoryPath - directory path
     * @param filename      - filename
     */
    public static File combineFile(final String directoryPath, final String filename) {
        return new File(directoryPath, filename);
    }

    /**
     * Combine two paths
     *
     * @param directoryPath - directory path
     * @param filename      - filename
     */
    public static String combine(final String directoryPath, final String filename) {
        return combineFile(directoryPath, filename).getPath();
    }

    /**
     * Combine path with multiple sublevels
     *
     * @param rootDirectoryPath - root path
     * @param relativePaths     - array of paths
     */
    public static File combine(final String rootDirectoryPath, final String... relativePaths) {
        // Each level is resolved against the absolute path of the previous one, so a relative root
        // becomes absolute after the first step.
        File result = new File(rootDirectoryPath);

        for (final String relativePath : relativePaths) {
            result = combineFile(result.getAbsolutePath(), relativePath);
        }

        return result;
    }

    /**
     * Creates directory specified by file, if not already exists
     *
     * @param file - directory path
     */
    public static void createDirectory(final File file) {
        // A concurrent creation between this check and createDirectory is covered by the
        // FileAlreadyExistsException catch.
        final boolean exists = file.exists();

        if (!exists) {
            try {
                // Creates only the last path element; a missing parent raises an IOException,
                // rethrown unchecked.
                java.nio.file.Files.createDirectory(file.toPath());
            } catch (FileAlreadyExistsException ignored) { // directory already exists, so nothing to do
            } catch (IOException ex) {
                throw new RuntimeException(String.format("Directory '%s' was not created or parent directory doesn't exist in path %s", file.getName(), file.getAbsolutePath()), ex);
            }
        }
    }

    /**
     * Creates a timestamped subdirectory in the jvm temporary directory and returns its path.
     *
     * @param name - unique directory identifier
     */
    public static String getJVMTempDirectoryPath(final String name) {
        return createTempDirectory(getJVMTempDirectory(), name);
    }

    /**
     * Creates temporary directory named by identifier and current timestamp.
     *
     * @param directory - base directory
     * @param name      - unique directory identifier
     */
    public static String createTempDirectory(final File directory, final String name) {
        return createTempDirectoryMethod(directory, name).getAbsolutePath();
    }

    public static File createTempDirectoryMethod(final File directory, final String name) {
        // The millisecond timestamp keeps repeated calls with the same name apart unless they fall
        // in the same millisecond.
        final String tempName = name + "_" + TimeFormat.DASHED_YYYY_MM_DD_HH_MM_SS_SSS.format(new Date());
        final File result = new File(directory, tempName);

        createDirectory(result);

        return result;
    }

    public static String getApplicationDirectory() {
        final String path = Files.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        // The code source location is URL-encoded, so encoded spaces are turned back into real
        // spaces.
        return Separator.SPACE_CODE_SEPARATOR.replaceWith(new File(path).getParent(), " ");
    }

    /**
     * Delete multiple files
     *
     * @param filePaths - list of file absolute paths
     * @return true if all files was successfully deleted and absent; false otherwise
     * @see File#delete()
     */
    public static boolean deleteFiles(final Iterable<String> filePaths) {
        boolean result = true;

        // Every path is attempted even after a failure; the result only records whether all
        // succeeded.
        for (final String filePath : filePaths) {
            final boolean deleteOperationResult = removeFile(new File(filePath));

            if (result) {
                result = deleteOperationResult;
            }
        }

        return result;
    }

    /**
     * Remove single file
     *
     * @param file - instance of java.io.File, pointing to file or already removed
     * @return true if file was successfully deleted and absent and false otherwise
     * @see File#delete()
     */
    public static boolean removeFile(final File file) {
        // A file that is already absent counts as removed.
        return !file.exists() || file.delete();
    }

    /**
     * Removes directory with sub directories.
     *
     * @param directoryPath - path to the directory
     * @return true if the directory was deleted or is absent
     */
    public static boolean deleteDirectory(final String directoryPath) {
        return deleteDirectory(new File(directoryPath));
    }

    /**
     * Removes directory with sub directories.
     *
     * @param directory - destination directory
     * @return true if the directory was deleted or is absent
     */
    public static boolean deleteDirectory(final File directory) {
        boolean result;
        // A symbolic link is not followed; it, a plain file or an unreadable directory yields null
        // and is then removed directly.
        final File[] subfiles = java.nio.file.Files.isSymbolicLink(directory.toPath()) ? null : directory.listFiles();

        if (subfiles != null) {
            for (final File file : subfiles) {
                // Children are removed first because a non-empty directory cannot be deleted;
                // their individual results are not checked.
                deleteDirectory(file);
            }

            result = removeFile(directory);
        } else {
            result = removeFile(directory);
        }

        return result;
    }

    @SneakyThrows
    public static <T> T processAsInputStream(final String filepath, final IFunction<T, InputStream> processor) {
        T result = null;

        // The stream is closed before returning, so the processor must not keep it.
        try (final FileInputStream inputStream = new FileInputStream(new File(filepath))) {
            result = processor.apply(inputStream);
        } catch (IOException ex) {
            // Rethrows the IOException unchecked; result stays null only on that path.
            Throwables.propagate(ex);
        }

        return result;
    }

    @Nullable
    public static String withinTempFile(final IIn<File> fileHandler) throws IOException {
        String tempFileName = null;
        File tempFile = null;

        try {
            // The nanoTime suffix ends up as the file's suffix, not its prefix.
            tempFile = File.createTempFile("temp", Long.toString(System.nanoTime()));

            fileHandler.in(tempFile);
        } catch (Throwable ex) {
            if (tempFile != null) {
                removeFile(tempFile);
            }
            throw ex;
        }

        if (tempFile != null) {
            // Returns null when cleanup succeeded, otherwise the name of the leftover file so the
            // caller can report it.
            final boolean isTempFileDeleted = removeFile(tempFile);

            if (!isTempFileDeleted) {
                tempFileName = tempFile.getName();
            }
        }

        return tempFileName;
    }

    public static boolean isInTouch(final File left, final File right) {
        // Two files count as in touch only when their modification times match exactly.
        return left.lastModified() == right.lastModified();
    }

    public static void syncTouch(final File destination, final File source) throws IOException {
        // setLastModified returns false rather than throwing, so failure is turned into an
        // IOException here.
        final boolean successfullyTouched = destination.setLastModified(source.lastModified());

        if (!successfullyTouched) {
            throw new IOException("Could not touch files: from " + source + " to " + destination);
        }
    }

    public static File getJVMTempDirectory() {
        // Read from java.io.tmpdir and created if absent.
        final String tomcatTempDirectoryName = System.getProperty("java.io.tmpdir");
        final File result = new File(tomcatTempDirectoryName);

        createDirectory(result);

        return result;
    }

    public static String getJVMTempDirectoryPath() {
        return getJVMTempDirectory().getAbsolutePath();
    }

    private Files() {
    }
}
