/*
 * Wraps a gzip-encoded HTTP entity so its content reads decompressed: each getContent call opens a
 * new GZIPInputStream, and the length is reported as unknown (-1).
 */
package sqw.max.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntity extends HttpEntityWrapper {

    public GzipEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        InputStream wrappedin = wrappedEntity.getContent();
        return new GZIPInputStream(wrappedin);
    }

    @Override
    public long getContentLength() {
        return -1;
    }

	}
