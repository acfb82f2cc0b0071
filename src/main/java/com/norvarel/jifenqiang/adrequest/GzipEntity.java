/*
 * Wraps an HTTP entity whose body is gzip-compressed so that reads return the decompressed bytes;
 * HttpTask swaps it in when the reply's Content-Encoding lists gzip.
 */
package com.norvarel.jifenqiang.adrequest;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntity extends HttpEntityWrapper {
	public GzipEntity(HttpEntity entity) {
		super(entity);
	}

	public final InputStream getContent() {
		try {
			InputStream wrappedin = wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public final long getContentLength() {
		// -1 marks the decompressed length as unknown.
		return -1L;
	}

	// rethrows any exception of the wrapped entity unchanged
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
