/*
 * Wraps another RequestBody so that, while it is written, each chunk passing to the outgoing sink
 * is counted and reported to a listener with the running total and the content length. Content
 * length and type come from the wrapped body, and a length the delegate cannot compute is reported
 * as -1.
 */
package com.dorviria.client.call;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {

        void onProgress(long hasWritten, long totalLength);
    }

    private RequestBody delegate;

    private CountingSink countingSink;

    protected ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink is made on each write, so a body written again counts from zero;
        // the flush pushes the buffered bytes through the counter so that the last chunk is also
        // reported.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();

    }

    final class CountingSink extends ForwardingSink {


        private long bytesWritten = 0;

        CountingSink(Sink delegate) {

            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {

            super.write(source, byteCount);
            bytesWritten += byteCount;

            // contentLength() is queried again for every chunk, so the listener receives the
            // delegate's length or -1, never a cached value.
            listener.onProgress(bytesWritten, contentLength());
        }

    }


}
