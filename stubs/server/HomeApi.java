/*
 * Part of the stand-in of the school's servers (see StubServer): 首页: the home page's menu, banners, articles, news, lost-and-found and live list.
 *
 * Tables (seeds in data/home.json): homeMenus and homeBanners (by role and version, in their
 * order), homeAds, articles, news (published, for every school or for the schools listed),
 * lostAndFound (posted by a user), lives (liveStatus "0" replay, "1" to come, "2" live), and
 * hostedServices (each school's hosted pages that the app reaches through serviceJump).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public class HomeApi extends Api {

    public HomeApi() {
        on("GET", "/diandian_api/api/phone/v1/listHomePageV2", this::homePage);
        on("GET", "/diandian_api/api/phone/v1/img/info", this::ads);
        on("GET", "/ew_api/api/web/v1/articleManagement/articleManagementShow/articleList4", this::articles);
        on("GET", "/ew_api/api/web/v1/news/newsShow/newsList", this::news);
        on("GET", "/ew_api/api/web/v1/lostAndFound/LFShow/getList", this::lostAndFound);
        on("GET", "/ew_api/api/phone/v1/Live/queryLiveList", this::lives);
        on("GET", "/app/serviceJump", this::serviceJump);
    }

    /** The menu and the banners of the role and version asked for, in their order; onOff as the school set it. */
    private Exchange.Answer homePage(Exchange ex) {
        String role = ex.required("role");
        String version = ex.required("version");
        JsonObject data = new JsonObject();
        data.add("banner", ordered(ex.state, "homeBanners", role, version));
        data.add("menu", ordered(ex.state, "homeMenus", role, version));
        return Exchange.ok(data);
    }

    private static JsonArray ordered(State state, String table, String role, String version) {
        List<JsonObject> rows = state.rows(table, row -> State.text(row, "role").equals(role)
                && State.text(row, "version").equals(version));
        rows.sort(Comparator.comparingInt(row -> row.get("order").getAsInt()));
        return Exchange.array(rows);
    }

    /** The adverts (AdListProtocol: data); the app keeps those of its module. */
    private Exchange.Answer ads(Exchange ex) {
        ex.user();
        JsonObject data = new JsonObject();
        data.add("data", Exchange.array(ex.state.rows("homeAds")));
        return Exchange.ok(data);
    }

    /** The four newest articles (头条). */
    private Exchange.Answer articles(Exchange ex) {
        List<JsonObject> rows = ex.state.rows("articles");
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "publishTime")).reversed());
        return Exchange.ok(Exchange.array(rows.subList(0, Math.min(4, rows.size()))));
    }

    /**
     * Published campus news, newest first, paged: news for every school (allFlag "1"), and for a
     * logged-in user also the news of their school (organIDs).
     */
    private Exchange.Answer news(Exchange ex) {
        String organId = ex.state.tokens.containsKey(ex.token())
                ? State.text(AccountApi.userInfo(ex.state, ex.user()), "organId") : null;
        List<JsonObject> rows = ex.state.rows("news", row -> "1".equals(State.text(row, "published"))
                && ("1".equals(State.text(row, "allFlag"))
                || organId != null && Exchange.list(State.text(row, "organIDs")).contains(organId)));
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "publishDate")).reversed());
        int pageNumber = Math.max(ex.intParam("pageNumber", 1), 1);
        int pageSize = ex.intParam("pageSize", 10);
        JsonObject data = new JsonObject();
        data.add("data", Exchange.page(rows, pageNumber, pageSize));
        data.addProperty("limit", pageSize);
        data.addProperty("offset", (pageNumber - 1) * pageSize);
        data.addProperty("totalCount", rows.size());
        data.addProperty("pageCount", Exchange.totalPages(rows.size(), pageSize));
        return Exchange.ok(data);
    }

    /** Lost-and-found posts, newest first, paged; the poster's avatar, gender and college come from their record. */
    private Exchange.Answer lostAndFound(Exchange ex) {
        ex.user();
        List<JsonObject> rows = ex.state.rows("lostAndFound");
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "publishTime")).reversed());
        int pageNumber = Math.max(ex.intParam("pageNumber", 1), 1);
        int pageSize = ex.intParam("pageSize", 10);
        JsonArray page = new JsonArray();
        for (JsonElement element : Exchange.page(rows, pageNumber, pageSize)) {
            JsonObject post = element.getAsJsonObject().deepCopy();
            JsonObject poster = ex.state.user(State.text(post, "userId"));
            if (poster != null) {
                post.addProperty("avatar", State.text(poster, "avatar"));
                post.addProperty("gender", State.text(poster, "sex"));
                post.addProperty("college", State.text(AccountApi.userInfo(ex.state, poster), "collegeName"));
            }
            page.add(post);
        }
        JsonObject pageData = new JsonObject();
        pageData.addProperty("pageSize", pageSize);
        pageData.addProperty("pageNumber", pageNumber);
        pageData.addProperty("totalElements", rows.size());
        pageData.addProperty("totalPages", Exchange.totalPages(rows.size(), pageSize));
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.add("page", pageData);
        return Exchange.ok(data);
    }

    /**
     * Lives and replays (status 3), or those of one liveStatus, live ones first and then the
     * newest; pages count from 0.
     */
    private Exchange.Answer lives(Exchange ex) {
        ex.user();
        String status = ex.param("status");
        List<JsonObject> rows = ex.state.rows("lives", row -> "3".equals(status) || status.isEmpty()
                ? !"1".equals(State.text(row, "liveStatus")) : State.text(row, "liveStatus").equals(status));
        rows.sort(Comparator.comparing((JsonObject row) -> !"2".equals(State.text(row, "liveStatus")))
                .thenComparing(row -> -Long.parseLong(State.text(row, "publishTime"))));
        int pageNumber = Math.max(ex.intParam("pageNumber", 0), 0);
        int pageSize = ex.intParam("pageSize", 10);
        JsonObject data = new JsonObject();
        data.add("data", Exchange.page(rows, pageNumber + 1, pageSize));
        data.addProperty("totalCount", rows.size());
        data.addProperty("pageCount", Exchange.totalPages(rows.size(), pageSize));
        data.addProperty("limit", pageSize);
        data.addProperty("offset", pageNumber * pageSize);
        return Exchange.ok(data);
    }

    /** A school's hosted page (迎新, 离校, 考试报名): a page that sends the browser on to its address. */
    private Exchange.Answer serviceJump(Exchange ex) {
        String service = ex.required("service");
        JsonObject organ = ex.state.find("organs", "code", ex.required("organCode"));
        for (JsonObject row : ex.state.rows("hostedServices", row -> State.text(row, "service").equals(service))) {
            if (organ != null && State.text(row, "organId").equals(State.text(organ, "id"))) {
                String url = State.text(row, "url");
                return Exchange.text(200, "text/html; charset=utf-8", "<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                        + url + "\"></head><body><a href=\"" + url + "\">" + State.text(row, "name") + "</a></body></html>");
            }
        }
        return Exchange.fail(404, "学校未开通此服务：" + service);
    }
}
