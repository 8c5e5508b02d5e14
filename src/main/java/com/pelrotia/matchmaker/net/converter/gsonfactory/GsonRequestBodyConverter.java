/*
 * Serializes a Retrofit request value into a JSON RequestBody. The Gson type adapter writes
 * through a JsonWriter into an in-memory okio Buffer encoded as UTF-8. The buffered bytes then
 * become a body labelled application/json.
 */
package com.pelrotia.matchmaker.net.converter.gsonfactory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        // The JsonWriter comes from the shared Gson instance, so that instance's writer settings
        // apply to the output.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter's pending characters into the
        // buffer; reading the buffer before this could return truncated JSON.
        jsonWriter.close();
        return RequestBody.create(jsonMediaType, buffer.readByteString());
    }
}
