/*
 * Part of the stand-in of the school's servers (see StubServer): accounts. Login checks the
 * account and the password (sent AES-encrypted with the key the app uses) against the users and
 * gives a token; the user's record; the password change.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi extends Api {

    /** The key the app encrypts passwords with (LoginActivity). */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    public AccountApi() {
        on("POST", "/mobile-public/api/phone/v1/login", this::login);
        on("GET", "/diandian_api/api/phone/v1/user/info", ex -> Exchange.ok(userInfo(ex.state, ex.user())));
        on("PUT", "/account_api/api/web/v1/users/changepassword", this::changePassword);
    }

    private Exchange.Answer login(Exchange ex) {
        JsonObject body = ex.json();
        String account = State.text(body, "username").trim();
        JsonObject user = ex.state.find("users", "login", account);
        if (user == null || !State.text(user, "password").equals(decrypt(State.text(body, "pwd")))) {
            return Exchange.fail(400, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        ex.state.tokens.put(token, State.text(user, "id"));
        JsonObject authToken = new JsonObject();
        authToken.addProperty("access_token", token);
        authToken.addProperty("token_type", "bearer");
        authToken.addProperty("expires_in", 7200);
        authToken.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        authToken.addProperty("scope", "all");
        JsonObject data = new JsonObject();
        data.add("authToken", authToken);
        data.add("userInfo", userInfo(ex.state, user));
        return Exchange.ok(data);
    }

    /** {oldPwd, newPwd}, both encrypted as at login: the old one must be the stored one. */
    private Exchange.Answer changePassword(Exchange ex) {
        JsonObject user = ex.user();
        String oldPwd = decrypt(ex.required("oldPwd"));
        String newPwd = decrypt(ex.required("newPwd"));
        if (!State.text(user, "password").equals(oldPwd)) {
            return Exchange.fail(400, "原密码错误");
        }
        if (newPwd == null || newPwd.length() < 6) {
            return Exchange.fail(400, "新密码不符合要求");
        }
        user.addProperty("password", newPwd);
        return Exchange.text(200, "text/plain; charset=utf-8", "修改成功");
    }

    /** The user's record as the app reads it (UserProtocol), with their class, major, college and school. */
    static JsonObject userInfo(State state, JsonObject user) {
        JsonObject info = new JsonObject();
        JsonObject clazz = state.find("classes", "id", State.text(user, "classId"));
        JsonObject major = state.find("majors", "id", clazz != null ? State.text(clazz, "majorId") : State.text(user, "majorId"));
        String collegeId = major != null ? State.text(major, "collegeId") : State.text(user, "collegeId");
        JsonObject college = state.find("colleges", "id", collegeId);
        JsonObject organ = state.find("organs", "id", college != null ? State.text(college, "organId") : "");
        info.addProperty("id", State.text(user, "id"));
        info.addProperty("login", State.text(user, "login"));
        info.addProperty("name", State.text(user, "name"));
        info.addProperty("personId", State.text(user, "personId"));
        info.addProperty("role", State.text(user, "role"));
        info.addProperty("phoneNumber", State.text(user, "phone"));
        info.addProperty("email", State.text(user, "email"));
        info.addProperty("avatar", State.text(user, "avatar"));
        info.addProperty("idNumber", State.text(user, "idNumber"));
        info.addProperty("antiCheating", false);
        info.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
        if (clazz != null) {
            info.addProperty("classesId", State.text(clazz, "id"));
            info.addProperty("classesName", State.text(clazz, "name"));
            info.addProperty("teachingYear", State.text(clazz, "teachingYear"));
        }
        if (major != null) {
            info.addProperty("professionalId", State.text(major, "id"));
            info.addProperty("professionalName", State.text(major, "name"));
        }
        if (college != null) {
            info.addProperty("collegeId", State.text(college, "id"));
            info.addProperty("collegeName", State.text(college, "name"));
        }
        if (organ != null) {
            info.addProperty("organId", State.text(organ, "id"));
            info.addProperty("organName", State.text(organ, "name"));
            info.addProperty("organCode", State.text(organ, "code"));
            info.addProperty("shortName", State.text(organ, "shortName"));
        }
        return info;
    }

    /** The password the app encrypted, or null when it is not one. */
    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
