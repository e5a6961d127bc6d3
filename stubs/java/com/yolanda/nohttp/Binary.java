/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: a file part of a request, sent as multipart/form-data. */
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    String getFileName();

    String getMimeType();

    /** Writes the part's content. */
    void onWriteBinary(OutputStream outputStream) throws IOException;
}
