/*
 * Wraps an HTTP entity so its body is read through a decompressing stream that a subclass builds
 * in decorate. getContent decorates the wrapped content, caching the result for streaming entities
 * whose source cannot be reopened, and writeTo copies that stream out in 2 KB chunks.
 */
package com.app.baseframework.net.plug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 摘要：  解压应答内容的包装，子类在 decorate 中给出解压流；解压后长度未知
 */
public abstract class DecompressingEntity extends HttpEntityWrapper {

    private static final int BUFFER_SIZE = 2048;

    /** 流式内容只能读一次，解压流也只建一次 */
    private InputStream content;

    public DecompressingEntity(final HttpEntity wrapped) {
        super(wrapped);
    }

    abstract InputStream decorate(final InputStream wrapped) throws IOException;

    @Override
    public InputStream getContent() throws IOException {
        // A repeatable entity can hand out a fresh source, so each call gets a new decorated
        // stream.
        if (!wrappedEntity.isStreaming()) {
            return decorate(wrappedEntity.getContent());
        }
        if (content == null) {
            content = decorate(wrappedEntity.getContent());
        }
        return content;
    }

    @Override
    public long getContentLength() {
        // The decompressed size cannot be taken from the compressed length, so -1 reports it as
        // unknown.
        return -1;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        InputStream in = getContent();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                outstream.write(buffer, 0, len);
            }
        } finally {
            // Closing in finally releases the stream even when a read or write fails.
            in.close();
        }
    }
}
