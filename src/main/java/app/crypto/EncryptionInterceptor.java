/*
 * Encrypts the parameters of selected HTTP calls and decrypts their responses as an OkHttp
 * interceptor. For each URL, subclasses choose whether a call is encrypted and whether it needs
 * key exchange. Calls that are not encrypted pass through untouched. On each attempt a new
 * ApiEncoder is built and the request's query, form or multipart text parameters and its headers
 * are run through it. The call then proceeds, and the same encoder decodes the raw response bytes
 * into a new body. Encoder failures are reported through onError and the call is tried again; any
 * other failure that is not an IOException reaches the caller wrapped in one.
 */
package app.crypto;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.momoenc.exception.AesDecodeFaildException;
import com.talvetra.momoenc.exception.AesEncodeFaildException;
import com.talvetra.momoenc.exception.EmptyEncKeyException;
import com.talvetra.momoenc.exception.ExchangeKeyFinishException;
import com.talvetra.momoenc.exception.RepostWithTokenException;
import com.talvetra.momoenc.ApiEncoder;
import com.talvetra.momoenc.ApiResponse;

import app.net.UrlParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class EncryptionInterceptor implements Interceptor {
    /**
     * Error codes passed to onError, one for each encoder exception caught in interceptWithRetry.
     */
    public static final String AES_ENCODE_ERROR         = "api_aes_encode_error";
    public static final String AES_DECODE_ERROR         = "api_aes_decode_error";
    public static final String EMPTY_ENC_KEY_ERROR      = "api_empty_enc_key_error";
    public static final String EXCHANGE_KEY_FINISH_ERROR= "api_exchange_key_finish_error";
    public static final String REPOST_WITH_TOKEN_ERROR  = "api_repost_with_token_error";
    private static final int MAX_RETRIES = 3;


    /**
     * Gets the full URL string; returning false sends the request on unchanged and leaves the
     * response undecoded.
     */
    protected abstract boolean shouldEncrypt(String url);

    /**
     * When this returns true, the encoder for that URL is built with 3 instead of 0 as its second
     * argument.
     */
    protected abstract boolean shouldExchangeKey(String url);

    /**
     * Content types compared by exact string in isBinaryPart; the text and JSON types mark a part
     * as text, the others mark it as binary.
     */
    private static final String APPLICATION_NAME = "application/json";
    private static final String TEXT_STREAM_NAME = "application/octet-stream";
    private static final String GIF_IMAGE_NAME = "image/gif";
    private static final String MP4_IMAGE_NAME = "video/mp4";
    private static final String MPEG3_IMAGE_NAME = "audio/mpeg";
    private static final String JPEG_IMAGE_NAME = "image/jpeg";
    private static final String JPG_IMAGE_NAME = "image/jpg";
    private static final String PNG_IMAGE_NAME = "image/png";
    private static final String TEXT_NAME = "text/plain";
    private static final String TEXT_XML = "text/xml";
    private static final String TEXT_HTML = "text/html";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String url = originalRequest.url().toString();

        if (!shouldEncrypt(url)) {
            return chain.proceed(originalRequest);
        }

        // IOExceptions surface as they are. Every other exception, including an encoder exception
        // once retries run out, is wrapped, so OkHttp callers only ever see IOException.
        try {
            return interceptWithRetry(chain, 0);
        } catch (IOException io) {
            throw io;
        } catch (Exception e) {
            throw new IOException("[api encryption or decryption failed] url:" + url, e);
        }
    }

    /**
     * Does nothing by default. It is called once per failed attempt with one of the error codes,
     * the URL, the request method and the exception text.
     */
    protected void onError(String error, String url, String method, String detailMsg) {
    }

    /**
     * Each listed encoder exception is reported through onError and the whole request is tried
     * again with a fresh encoder, up to MAX_RETRIES times; after that the failure is thrown.
     */
    private Response interceptWithRetry(Chain chain, int retries) throws Exception {
        Request originalRequest = chain.request();
        String url = originalRequest.url().toString();

        try {
            boolean exchange = shouldExchangeKey(url);
            // Each attempt builds its own encoder, and the instance that encoded the request is
            // the one that decodes its response.
            ApiEncoder apiEncoder = new ApiEncoder(url, exchange ? 3 : 0);
            // From here originalRequest holds the encoded request, so onError reports its method;
            // encryptRequest never changes the method.
            originalRequest = encryptRequest(originalRequest, apiEncoder);
            Response originalResponse = chain.proceed(originalRequest);
            return rebuildResponse(originalResponse, apiEncoder);
        } catch (AesEncodeFaildException e) {
            onError(AES_ENCODE_ERROR, url, originalRequest.method(), e.toString());
            return retry(chain, retries, e);
        } catch (AesDecodeFaildException e) {
            onError(AES_DECODE_ERROR, url, originalRequest.method(), e.toString());
            return retry(chain, retries, e);
        } catch (EmptyEncKeyException e) {
            onError(EMPTY_ENC_KEY_ERROR, url, originalRequest.method(), e.toString());
            return retry(chain, retries, e);
        } catch (ExchangeKeyFinishException e) {
            onError(EXCHANGE_KEY_FINISH_ERROR, url, originalRequest.method(), e.toString());
            return retry(chain, retries, e);
        }  catch (RepostWithTokenException e) {
            onError(REPOST_WITH_TOKEN_ERROR, url, originalRequest.method(), e.toString());
            return retry(chain, retries, e);
        }


    }

    private Response retry(Chain chain, int retries, Exception failure) throws Exception {
        // retries starts at 0, so a failure at 0, 1 or 2 leads to a new attempt and a failure at 3
        // is thrown. That makes at most four attempts, and each attempt that gets past encoding
        // calls chain.proceed again.
        if (retries >= MAX_RETRIES) {
            throw failure;
        }
        return interceptWithRetry(chain, retries + 1);
    }

    /**
     * Copies the headers and parameters into maps, lets the encoder rewrite both, and rebuilds the
     * request from the results. Headers pass through a HashMap, so a name sent more than once
     * keeps only its last value. Methods other than GET, POST, PUT and PATCH skip the encoder and
     * are rebuilt with no body.
     */
    private Request encryptRequest(Request originalRequest, ApiEncoder apiEncoder) throws Exception {
        Map<String, String> params = new HashMap<>();
        Headers orginalHeaders = originalRequest.headers();
        Map<String, String> headers = new HashMap<>();
        for (int i = 0; i < orginalHeaders.size(); i++) {
            headers.put(orginalHeaders.name(i), orginalHeaders.value(i));
        }

        RequestBody body = null;
        Request.Builder builder = originalRequest.newBuilder();
        if ("GET".equalsIgnoreCase(originalRequest.method())) {
            HttpUrl url = originalRequest.url();
            Set<String> names = url.queryParameterNames();
            // A GET without query parameters keeps its URL, and the encoder is not called.
            if (names.size() > 0) {
                for (String name : names) {
                    try {
                        // queryParameter returns only the first value of a repeated name. A name
                        // with no value makes requireNonNull throw; that is logged and the
                        // parameter is left out.
                        params.put(name, Objects.requireNonNull(url.queryParameter(name)));
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("enc", e);
                    }
                }
                apiEncoder.setParams(params, headers);
                apiEncoder.encodeRequest();
                params = apiEncoder.getParams();
                headers = apiEncoder.getHeaders();
                // The query string is dropped here; only the encoded params are appended, and the
                // port is kept.
                String reallyUrl = url.scheme() + "://" + url.host() + ":" + url.port() + url.encodedPath();
                builder.url(UrlParams.appendParams(reallyUrl, params));
            }
        } else if ("POST".equalsIgnoreCase(originalRequest.method()) || "PUT".equalsIgnoreCase(originalRequest.method()) || "PATCH".equalsIgnoreCase(originalRequest.method())) {
            RequestBody oldBody = originalRequest.body();
            // Form values are read decoded and written back through a new FormBody.Builder, which
            // encodes them again. Their order follows the HashMap, not the original form.
            if (oldBody instanceof FormBody) {
                FormBody oldForm = (FormBody) oldBody;
                for (int i = 0; i < oldForm.size(); i++) {
                    params.put(oldForm.name(i), oldForm.value(i));
                }
                apiEncoder.setParams(params, headers);
                apiEncoder.encodeRequest();
                params = apiEncoder.getParams();
                headers = apiEncoder.getHeaders();

                FormBody.Builder newForm = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    newForm.add(entry.getKey(), entry.getValue());
                }
                body = newForm.build();
            } else if (oldBody instanceof MultipartBody) {
                MultipartBody oldForm = (MultipartBody) oldBody;
                // The boundary and multipart type are carried over from the original body.
                MultipartBody.Builder multipartbuilder = new MultipartBody.Builder(oldForm.boundary());
                multipartbuilder.setType(oldForm.type());
                List<MultipartBody.Part> oldParts = oldForm.parts();
                List<MultipartBody.Part> binaryParts = new ArrayList<>();
                // binary parts are passed through as they are, text parts are encoded
                for (MultipartBody.Part multipart : oldParts) {
                    if (isBinaryPart(multipart)) {
                        binaryParts.add(multipart);
                        continue;
                    }
                    RequestBody oriBody = multipart.body();
                    Headers headers_ = multipart.headers();
                    String name = null;
                    // A text part without headers or without a Content-Disposition header is
                    // neither encoded nor kept, so it is missing from the rebuilt body.
                    if (headers_ != null) {
                        String headerName = headers_.get("Content-Disposition");
                        if (!TextUtils.isEmpty(headerName)) {
                            // The greedy leading .* makes the last name= in the header win; for
                            // form-data; name="title" the result is title. With no name= at all,
                            // the whole header text becomes the name.
                            name = headerName.replaceFirst("(?i)^.*name=\"?([^\"]+)\"?.*$", "$1");
                            byte[] mFormData;
                            // reads the part's content bytes by reflection
                            Field field = oriBody.getClass().getDeclaredFields()[1];
                            field.setAccessible(true);
                            mFormData = (byte[]) field.get(oriBody);
                            // The bytes are turned into a String with the platform default
                            // charset.
                            String formData = new String(mFormData);
                            params.put(name, formData);
                        }
                    }
                }
                apiEncoder.setParams(params, headers);
                apiEncoder.encodeRequest();
                params = apiEncoder.getParams();
                headers = apiEncoder.getHeaders();
                // Encoded parameters with null or empty values are not written. Text parts come
                // first, then the binary parts in their original order.
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(params.get(key)))
                        multipartbuilder.addFormDataPart(key, params.get(key)).build();
                }
                for (MultipartBody.Part binaryPart : binaryParts) {
                    multipartbuilder.addPart(binaryPart);
                }
                body = multipartbuilder.build();
            } else {
                // Other body types are sent as they are, without encoding.
                body = originalRequest.body();
            }
        }
        // The rebuilt headers replace all of the original ones.
        Headers.Builder builderHeaders = new Headers.Builder();
        Set<String> headerNames = headers.keySet();
        for (String name : headerNames) {
            builderHeaders.add(name, headers.get(name));
        }
        return builder
                .method(originalRequest.method(), body)
                .headers(builderHeaders.build())
                .build();
    }

    /**
     * Decides whether a multipart part bypasses the encoder. Only an exact content type string
     * matches a case, so a type with parameters such as text/plain; charset=utf-8 falls through to
     * the field check. That check marks the part binary when the body's second declared field has
     * type File.
     */
    private boolean isBinaryPart(MultipartBody.Part oldPart) {
        RequestBody body = oldPart.body();
        MediaType mediaType = body.contentType();
        //when the mediaType is null ，may the param by multipart is text
        if (mediaType == null) {
            return false;
        }
        switch (mediaType.toString()) {
            case TEXT_NAME:
            case TEXT_XML:
            case TEXT_HTML:
            case APPLICATION_NAME: {
                return false;
            }
            case PNG_IMAGE_NAME:
            case JPG_IMAGE_NAME:
            case JPEG_IMAGE_NAME:
            case MPEG3_IMAGE_NAME:
            case MP4_IMAGE_NAME:
            case GIF_IMAGE_NAME:
            case TEXT_STREAM_NAME: {
                return true;
            }
            default:
                break;
        }
        Field field = oldPart.body().getClass().getDeclaredFields()[1];
        field.setAccessible(true);
        Class<?> tClass = (Class<?>) field.getType();
        if (tClass.equals(File.class)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the whole response body and passes its bytes and headers to the encoder. The decoded
     * text becomes a new body with the original content type, and a null or empty result gives an
     * empty body. Everything else in the response, headers included, is kept.
     */
    private Response rebuildResponse(Response originalResponse, ApiEncoder apiEncoder) throws Exception {
        String responseStr = apiEncoder.decode(new ApiResponse(originalResponse.headers().toMultimap(), originalResponse.body().bytes()));
        if (TextUtils.isEmpty(responseStr)) {
            responseStr = "";
        }

        ResponseBody body = ResponseBody.create(originalResponse.body().contentType(), responseStr);
        return originalResponse.newBuilder().body(body).build();
    }
}
