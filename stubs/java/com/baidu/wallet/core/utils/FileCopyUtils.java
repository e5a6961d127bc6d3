/* Working replacement of the Baidu wallet SDK's FileCopyUtils (com.baidu.wallet.core.utils): only the members this app calls.
 * Copies a file byte for byte, creating the destination's parent folders. */
package com.baidu.wallet.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopyUtils {

    private static final int BUFFER_SIZE = 8192;

    private FileCopyUtils() {
    }

    /** Copies source into dest (replacing it) and returns the number of bytes copied. */
    public static int copy(File source, File dest) throws IOException {
        if (source == null || dest == null) {
            throw new IllegalArgumentException("source and dest must not be null");
        }
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getAbsolutePath());
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent.getAbsolutePath());
        }
        InputStream in = new FileInputStream(source);
        OutputStream out;
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        return copy(in, out);
    }

    /** Copies the stream into the other, closes both and returns the number of bytes copied. */
    private static int copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            out.flush();
            return total;
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }
}
