/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: a file on the device as a request's file part. */
package com.yolanda.nohttp;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

public class FileBinary implements Binary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public void onWriteBinary(OutputStream outputStream) throws IOException {
        Files.copy(file.toPath(), outputStream);
    }
}
