/*
 * Wraps an HTTP entity whose body is gzip-compressed; decorate puts a GZIPInputStream around the
 * raw stream, so readers get the decompressed bytes.
 */
package com.app.baseframework.net.plug;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class GZipDecompressingEntity extends DecompressingEntity {
	public GZipDecompressingEntity(final HttpEntity entity) {
		super(entity);
	}

	@Override
	InputStream decorate(final InputStream wrapped) throws IOException {
		return new GZIPInputStream(wrapped);
	}

	@Override
	public Header getContentEncoding() {

		/* This HttpEntityWrapper has dealt with the Content-Encoding. */
		return null;
	}

}
