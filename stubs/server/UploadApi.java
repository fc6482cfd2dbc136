/*
 * Part of the stand-in of the school's servers (see StubServer): uploads. The school's token
 * service gives a Qiniu upload token (GET .../api/v2/service/qiniu, read as {"token"}); the Qiniu
 * SDK asks uc.qbox.me where to upload (/v2/query) and posts the file as a form to that host; the
 * file is kept under its key and served back at /<key> on any host (the app builds the address
 * from the key on its file host).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UploadApi extends Api {

    private static final String ACCESS_KEY = "stub-access-key";
    private static final byte[] SECRET = "stub-secret-key".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "campus";
    private static final String UPLOAD_HOST = "upload.qiniup.com";

    public UploadApi() {
        on("GET", "/api/v2/service/qiniu", this::token);
        on("GET", "/v2/query", this::zone);
        on("POST", "/", this::upload);
    }

    /** A token for the bucket, good for the seconds the request's expires names (an hour by default). */
    private Exchange.Answer token(Exchange ex) throws Exception {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + ex.intParam("expires", 3600));
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
        return Exchange.json(200, answer);
    }

    /** Where the bucket's uploads go: this server's upload host. */
    private Exchange.Answer zone(Exchange ex) {
        if (!ACCESS_KEY.equals(ex.param("ak")) || !BUCKET.equals(ex.param("bucket"))) {
            return Exchange.fail(400, "unknown bucket");
        }
        JsonArray hosts = new JsonArray();
        hosts.add(UPLOAD_HOST);
        JsonObject main = new JsonObject();
        main.add("main", hosts);
        JsonObject up = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            up.add(kind, main);
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("ttl", 86400);
        zone.add("up", up);
        return Exchange.json(200, zone);
    }

    /** The SDK's form upload: a token this service signed and not past its deadline, a key, a file. */
    private Exchange.Answer upload(Exchange ex) throws Exception {
        String[] token = ex.param("token").split(":");
        if (token.length != 3 || !token[1].equals(sign(token[2]))) {
            return Exchange.json(401, Exchange.error("401", "bad token"));
        }
        JsonObject policy = new com.google.gson.JsonParser().parse(
                new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return Exchange.json(401, Exchange.error("401", "expired token"));
        }
        Multipart.Part file = ex.file();
        if (file == null || file.data.length == 0) {
            return Exchange.fail(400, "file is empty");
        }
        String key = ex.param("key").isEmpty() ? base64(MessageDigest.getInstance("SHA-1").digest(file.data)) : ex.param("key");
        // An existing key is always overwritten here, unlike Qiniu, which under a bucket-only
        // scope refuses a different file at a key already taken.
        ex.state.files.put("/" + key, file.data);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        // This hash, and the key made when none is given, is the URL-safe Base64 of the plain
        // SHA-1. Qiniu's etag differs: it puts a 0x16 byte before the SHA-1 for small files and
        // hashes block digests for larger ones.
        answer.addProperty("hash", base64(MessageDigest.getInstance("SHA-1").digest(file.data)));
        Exchange.Answer reply = Exchange.json(200, answer);
        reply.headers.put("X-Reqid", Long.toHexString(System.nanoTime()));
        return reply;
    }

    private static String sign(String encodedPolicy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
        return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
