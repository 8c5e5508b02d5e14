/*
 * Turns an HTTP response body into T. It reads the whole body as text and checks the "ec" field;
 * for four listed codes it shows the "em" message and reflectively calls logoutAndGoToLoginPage.
 * If the text contains "mdata", it swaps the text for the decrypted payload. It then returns that
 * text directly or parses it with the type adapter.
 */
package com.pelrotia.matchmaker.net.converter.gsonfactory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momosec.DataCipher;
import com.pelrotia.matchmaker.AppUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;
    /**
     * When true, convert returns the final text cast to T, which only fits when T is String.
     */
    private final boolean returnRaw;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter, boolean returnRaw) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
        this.returnRaw = returnRaw;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() consumes the body, so every later step works on this copy; the body itself is
        // closed only in the final finally block.
        String intactContent = value.string();
        // A non-JSON body, a missing "ec" or any other failure here is only printed, so decryption
        // and parsing still run.
        try {
            JSONObject jsonResponse = new JSONObject(intactContent);
            int ec = jsonResponse.getInt("ec");
            if (ec == 400101 || ec == 40102 || ec == 400104 || ec == 400106) {
                ToastUtil.show(jsonResponse.getString("em"));
                try {
                    Class<?> c = Class.forName("com.pelrotia.matchmaker.hongniang.y");
                    // The method is looked up with no parameters and invoked with a null receiver,
                    // so it must be static; lookup or invoke failures are only logged.
                    Method m = c.getMethod("logoutAndGoToLoginPage");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解密过程
        if (intactContent.contains("mdata")) {
            try {
                JSONObject obj = new JSONObject(intactContent);
                intactContent = DataCipher.getInstance().decrypt(AppUtils.getContext(), obj.getString("mdata"));
                try {
                    // Decoding is skipped when the plaintext has a '+', because URLDecoder would
                    // turn each '+' into a space; a decode error keeps the plaintext unchanged.
                    if (!intactContent.contains("+"))
                        intactContent = URLDecoder.decode(intactContent, "UTF-8");
                } catch (Exception ignored) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            if (returnRaw) {
                return (T) intactContent;
            }

            // Text that is not valid JSON for T makes fromJson throw; the finally still closes the
            // body.
            return typeAdapter.fromJson(intactContent);
        } finally {
            value.close();
        }
    }
}
