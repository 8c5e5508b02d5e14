// Stand-in for the liveness service of the certification module (CosmosApi through CosmosApiClient), which can't be
// had: MatchServer's path /query. Each call comes as param1 (the Base64 AES key), param2 (Base64 of IV + AES/CBC of
// the gzipped JSON body, whose "interface" names the call) and files under param3, and is answered from State as
// {"code":10000,"message":"","data":{"ec":0,"em":"",...}}, the shape of the app's ResultBean.
// No face recognition runs here: two images show the same face only when their bytes are identical (score 1, else 0).
// uploadBaseImg keeps the base image of a detection and answers its guid followed by the guids reserved for the other
// four captures (the detector takes five); uploadOtherImg fills those; register makes a person of the images named
// in its image message; matchOne compares an image with a person; createSet makes a set; matchN searches the persons
// registered with the same appId. Errors: 10001 (CODE_INVALID_IMAGE) for a missing or unknown image, 10002
// (CODE_NO_FACE) for an unknown person or set; a body that can't be read is answered with HTTP 400.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedInputStream;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class FaceService {

    static final int CODE_SUCCESS = 10000;
    static final int CODE_INVALID_IMAGE = 10001;
    static final int CODE_NO_FACE = 10002;
    /** Captures of one detection besides the base image. */
    private static final int OTHER_IMAGES = 4;

    private FaceService() {
    }

    static void answer(HttpExchange ex, State st, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        int status = 200;
        JsonObject body;
        JsonObject req = decode(params);
        if (req == null) {
            status = 400;
            body = envelope(400, "body can't be read", null);
        } else {
            synchronized (st) {
                body = call(st, req, new ArrayList<>(files.values()));
            }
        }
        byte[] out = MatchServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject call(State st, JsonObject req, List<byte[]> files) {
        String appId = str(req, "appId");
        switch (str(req, "interface")) {
            case "uploadBaseImg": {
                if (files.isEmpty()) {
                    return envelope(CODE_INVALID_IMAGE, "no image", null);
                }
                JsonArray guids = new JsonArray();
                String base = "face" + st.newId();
                st.faceImages.put(base, files.get(0));
                guids.add(base);
                for (int i = 0; i < OTHER_IMAGES; i++) {
                    String guid = "face" + st.newId();
                    st.faceImages.put(guid, null);
                    guids.add(guid);
                }
                return ok(data("guids", guids));
            }
            case "uploadOtherImg": {
                List<String> guids = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(str(req, "guids")).getAsJsonArray()) {
                    guids.add(e.isJsonNull() ? "" : e.getAsString());
                }
                // the files are the last ones of the guids (the first is the base image, sent before)
                int first = guids.size() - files.size();
                if (files.isEmpty() || first < 0) {
                    return envelope(CODE_INVALID_IMAGE, "no image", null);
                }
                JsonArray kept = new JsonArray();
                for (int i = 0; i < files.size(); i++) {
                    String guid = guids.get(first + i);
                    if (!st.faceImages.containsKey(guid)) {
                        return envelope(CODE_INVALID_IMAGE, "unknown image " + guid, null);
                    }
                    st.faceImages.put(guid, files.get(i));
                    kept.add(guid);
                }
                return ok(data("guids", kept));
            }
            case "register": {
                List<String> guids = imageIds(Base64.getDecoder().decode(str(req, "imgMsg")));
                guids.retainAll(st.faceImages.keySet());
                if (guids.isEmpty()) {
                    return envelope(CODE_INVALID_IMAGE, "no known image", null);
                }
                String personId = appId + "_person" + st.newId();
                st.facePersons.put(personId, guids);
                return ok(data("personId", personId));
            }
            case "matchOne": {
                List<String> person = st.facePersons.get(str(req, "personId"));
                if (person == null) {
                    return envelope(CODE_NO_FACE, "unknown person", null);
                }
                List<byte[]> probe = probe(st, req, files);
                if (probe.isEmpty()) {
                    return envelope(CODE_INVALID_IMAGE, "no image", null);
                }
                JsonObject d = data("score", same(st, person, probe) ? 1f : 0f);
                d.addProperty("beautyScore", 0f);
                d.addProperty("qualityCode", 0);
                return ok(d);
            }
            case "createSet": {
                String setId = appId + "_set" + st.newId();
                st.faceSets.add(setId);
                return ok(data("setId", setId));
            }
            case "matchN": {
                if (!st.faceSets.contains(str(req, "setId"))) {
                    return envelope(CODE_NO_FACE, "unknown set", null);
                }
                List<byte[]> probe = probe(st, req, files);
                if (probe.isEmpty()) {
                    return envelope(CODE_INVALID_IMAGE, "no image", null);
                }
                float threshold = req.has("threshold") ? req.get("threshold").getAsFloat() : 0f;
                int topN = req.has("topN") ? req.get("topN").getAsInt() : 1;
                JsonArray results = new JsonArray();
                for (Map.Entry<String, List<String>> p : st.facePersons.entrySet()) {
                    if (results.size() < topN && p.getKey().startsWith(appId + "_") && same(st, p.getValue(), probe)
                            && 1f >= threshold) {
                        JsonObject r = new JsonObject();
                        r.addProperty("personId", p.getKey());
                        r.addProperty("score", 1f);
                        results.add(r);
                    }
                }
                JsonObject d = data("qualityCode", 0);
                d.add("results", results);
                return ok(d);
            }
            default:
                return envelope(404, "unknown interface " + str(req, "interface"), null);
        }
    }

    /** The image(s) a compare or search is about, by its type: 1 URL, 2 Base64 message, 3 file, 4 person id. */
    private static List<byte[]> probe(State st, JsonObject req, List<byte[]> files) {
        List<byte[]> out = new ArrayList<>();
        int type = req.has("type") ? req.get("type").getAsInt() : 0;
        if (type == 1) {
            // only files this machine's server keeps can be fetched
            String url = str(req, "imgUrl");
            int at = url.lastIndexOf("/file/");
            byte[] data = at < 0 ? null : st.file(url.substring(at + "/file/".length()));
            if (data != null) {
                out.add(data);
            }
        } else if (type == 2 && !str(req, "imgMsg").isEmpty()) {
            out.add(Base64.getDecoder().decode(str(req, "imgMsg")));
        } else if (type == 3) {
            out.addAll(files);
        } else if (type == 4 && st.facePersons.containsKey(str(req, "personId"))) {
            for (String guid : st.facePersons.get(str(req, "personId"))) {
                if (st.faceImages.get(guid) != null) {
                    out.add(st.faceImages.get(guid));
                }
            }
        }
        return out;
    }

    private static boolean same(State st, List<String> person, List<byte[]> probe) {
        for (String guid : person) {
            byte[] kept = st.faceImages.get(guid);
            for (byte[] p : probe) {
                if (kept != null && Arrays.equals(kept, p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The imgIds of an MNImagesMsg (protobuf: images are field 6, an image's id its field 1). */
    private static List<String> imageIds(byte[] msg) {
        List<String> ids = new ArrayList<>();
        try {
            CodedInputStream in = CodedInputStream.newInstance(msg);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag >>> 3 != 6) {
                    in.skipField(tag);
                    continue;
                }
                CodedInputStream image = CodedInputStream.newInstance(in.readByteArray());
                for (int t = image.readTag(); t != 0; t = image.readTag()) {
                    if (t >>> 3 == 1) {
                        ids.add(image.readString());
                    } else {
                        image.skipField(t);
                    }
                }
            }
        } catch (IOException e) {
            return new ArrayList<>();
        }
        return ids;
    }

    /** The JSON body of a call, or null when it can't be decrypted or read. */
    private static JsonObject decode(Map<String, String> params) {
        try {
            byte[] key = Base64.getDecoder().decode(params.get("param1"));
            byte[] all = Base64.getDecoder().decode(params.get("param2"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
            byte[] zipped = cipher.doFinal(all, 16, all.length - 16);
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
                byte[] buf = new byte[8192];
                for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                    json.write(buf, 0, n);
                }
            }
            return JsonParser.parseString(json.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject data(String key, Object value) {
        JsonObject d = new JsonObject();
        d.addProperty("ec", 0);
        d.addProperty("em", "");
        if (value instanceof JsonElement) {
            d.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            d.addProperty(key, (Number) value);
        } else {
            d.addProperty(key, String.valueOf(value));
        }
        return d;
    }

    private static JsonObject ok(JsonObject data) {
        return envelope(CODE_SUCCESS, "", data);
    }

    private static JsonObject envelope(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}
