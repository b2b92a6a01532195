/*
 * Groups file helpers used across the app: folders under the app's private storage, which need the
 * application context from Runtime, plus the shared storage root, free-space checks, atomic
 * writes, recursive deletes and reading whole streams as UTF-8. Writes go to a temporary sibling
 * and are then moved over the target, so readers see either the old or the new file where the
 * volume supports atomic moves.
 */
package com.github.ralmelia.utils;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.IoErrors;

// File helpers.
public final class Path {

    private Path() {}

    // Fails with an IOException when the volume of file has less than bytes free.
    public static void requireSpace(File file, long bytes) {
        // Zero or negative sizes need no check.
        if (bytes <= 0) return;
        // getUsableSpace returns 0 for a path that does not exist, so the loop climbs to the
        // nearest existing ancestor; for /sdcard/a/b.mp4 with a missing, /sdcard is measured. If
        // no ancestor exists the check is skipped.
        File dir = file.getAbsoluteFile();
        while (dir != null && !dir.exists()) dir = dir.getParentFile();
        if (dir != null && dir.getUsableSpace() < bytes) IoErrors.fail("Not enough free space");
    }

    // The app's cache folder.
    // The shared storage's root, which local file paths are relative to.
    public static String rootPath() {
        return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File cache() {
        // Before the context is set, context() is null and this call throws NullPointerException;
        // the same holds for font, mpv and thunder.
        return com.github.ralmelia.Runtime.context().getCacheDir();
    }

    // The folder of imported fonts, under the app's files folder.
    public static File font() {
        return new File(com.github.ralmelia.Runtime.context().getFilesDir(), "font");
    }

    // A file of the mpv player (mpv.conf, scripts/...) under the app's files folder.
    public static File mpv(String name) {
        return new File(new File(com.github.ralmelia.Runtime.context().getFilesDir(), "mpv"), name);
    }

    // The folder of the Thunder module's tasks named name, under the cache folder.
    public static File thunder(String name) {
        return new File(new File(cache(), "thunder"), name);
    }

    // Opens a content or file URI; message is the error when it can't be opened.
    public static InputStream open(Uri uri, String message) throws IOException {
        InputStream input = com.github.ralmelia.Runtime.context().getContentResolver().openInputStream(uri);
        if (input == null) throw new IOException(message);
        return input;
    }

    // Writes input to file through a temporary file beside it, then closes input.
    public static void writeAtomically(File file, InputStream input) throws IOException {
        // The temporary file sits beside the target so both are on one volume, which the atomic
        // move needs; create makes the parent folders first.
        File temp = new File(create(file).getPath() + ".tmp");
        // The try closes input even when the copy fails; REPLACE_EXISTING overwrites a leftover
        // .tmp.
        try (InputStream in = input) {
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        move(temp, file);
    }

    public static void deleteIfExists(File file) throws IOException {
        Files.deleteIfExists(file.toPath());
    }

    public static void chmod(File file) {
        // Passing false for ownerOnly grants read and write to every user, not just the owner; the
        // results are ignored.
        file.setReadable(true, false);
        file.setWritable(true, false);
    }

    // Creates the parent folders of file and returns it.
    public static File create(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        return file;
    }

    // Moves src over dst, atomically where the volume allows.
    public static void move(File src, File dst) throws IOException {
        try {
            Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // Any IOException, including a volume that cannot move atomically, retries as a plain
            // replacing move.
            Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // Deletes a file or a folder with its content; null does nothing.
    public static void clear(File file) {
        if (file == null) return;
        // listFiles gives null for a folder it cannot read, which then only gets a delete attempt;
        // children go first because a folder must be empty to delete, and delete results are
        // ignored.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) for (File child : children) clear(child);
        file.delete();
    }

    // The UTF-8 text of the stream, or "" when it can't be read.
    public static String read(InputStream input) {
        try {
            // This overload leaves the stream open; the caller closes it.
            return readOrThrow(input);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    // The UTF-8 text of the file, or "" when it is missing or can't be read.
    public static String read(File file) {
        if (!file.exists()) return "";
        try (InputStream input = new FileInputStream(file)) {
            return readOrThrow(input);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readOrThrow(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
        // Decoding once, after all bytes are in, keeps a multi-byte character split across two
        // buffers intact.
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
