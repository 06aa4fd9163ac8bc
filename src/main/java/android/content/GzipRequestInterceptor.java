/*
 * An OkHttp interceptor that swaps a request's body for a buffered copy wrapped in GzipRequestBody
 * when the request has a body and its encoding header equals a decoded marker value. All other
 * requests pass through unchanged. intercept checks the header, then wrapGzip wraps the original
 * body, and bufferBody writes that wrapped body into memory once so its final length is known
 * before sending.
 */
package android.content;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;

/**
 * 请求压缩
 *
 */
public class GzipRequestInterceptor implements Interceptor {
    /**
     * Writing the body into an in-memory Buffer up front lets contentLength report an exact byte
     * count instead of an unknown length. The wrapped body's writeTo runs here, exactly once.
     */
    private RequestBody bufferBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        body.writeTo(buffer);

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the buffer's bytes without consuming them, so writeTo can run
                // more than once and still send the full body each time.
                sink.write(buffer.snapshot());
            }
        };
    }

    private RequestBody wrapGzip(final RequestBody body) {
        return new GzipRequestBody(this, body);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

        // Two header names are tried in turn, and the second is read only when the first is
        // missing or empty.
        String encoding = originRequest.header(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        if(TextUtils.isEmpty(encoding))
            encoding = originRequest.header(StringDecoder.decrypt(new byte[]{}, new byte[]{}));

        // Requests without a body, or whose header value differs from the decoded marker, go on
        // untouched.
        if (originRequest.body() == null || !TextUtils.equals(StringDecoder.decrypt(new byte[]{}, new byte[]{}), encoding)) {
            return chain.proceed(originRequest);
        }

        // The original method is kept, so only one header and the body differ from the incoming
        // request.
        Request compressedRequest = originRequest.newBuilder()
                .header(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}))
                .method(originRequest.method(), bufferBody(wrapGzip(originRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }
}
