// Stand-in for the app's server: the JSON endpoints of ../shared/API.md (paths of apiutils/API.java), answered from Model.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Model.Address;
import standin.server.Model.Area;
import standin.server.Model.Article;
import standin.server.Model.Award;
import standin.server.Model.Comment;
import standin.server.Model.Dict;
import standin.server.Model.Fail;
import standin.server.Model.Level;
import standin.server.Model.Link;
import standin.server.Model.Metal;
import standin.server.Model.News;
import standin.server.Model.Notice;
import standin.server.Model.User;

/**
 * Answers the app's JSON endpoints from the in-memory Model in place of its server. The
 * constructor registers each method and path with on, and match takes the first route whose method
 * and segment count agree and whose literal segments equal the request's, binding "{name}"
 * segments into Req.vars. The handler's result is the reply body, and a Fail carries an error code
 * and message. Accounts are settled locally: the one-click grant and app/getMobile always fail
 * with ONE_CLICK_REFUSED, and a WeChat account comes from unionidOf rather than from WeChat.
 */
class Api {

    /** Where pictures are served; stored paths ("/img/...") are answered under this host. */
    static final String IMG_HOST = "https://oss-img.app-host.example";

    /** A request as the handlers see it. */
    static class Req {
        String method;
        List<String> path = new ArrayList<>();
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        Map<String, String> vars = new LinkedHashMap<>();
        User user;

        String str(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return query.get(k);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String k) {
            String s = vars.containsKey(k) ? vars.get(k) : str(k);
            if (s == null || s.trim().isEmpty() || "null".equals(s)) return 0;
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                throw new Fail(500, k + " 格式不正确");
            }
        }

        List<String> strs(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            }
            return out;
        }

        User me() {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    interface Handler { Object handle(Req r); }

    private static class Route {
        String method; String[] segs; Handler h;
    }

    final Model m;
    private final List<Route> routes = new ArrayList<>();

    Api(Model m) {
        this.m = m;
        routes();
    }

    private void on(String method, String path, Handler h) {
        Route r = new Route();
        r.method = method;
        r.segs = path.split("/");
        r.h = h;
        routes.add(r);
    }

    /** Finds the route; fills r.vars. Null when no route has this method and path. */
    Handler match(Req r) {
        for (Route x : routes) {
            if (!x.method.equals(r.method) || x.segs.length != r.path.size()) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < x.segs.length && ok; i++) {
                String s = x.segs[i];
                if (s.startsWith("{")) vars.put(s.substring(1, s.length() - 1), r.path.get(i));
                else ok = s.equals(r.path.get(i));
            }
            if (ok) {
                r.vars = vars;
                return x.h;
            }
        }
        return null;
    }

    static boolean needsLogin(Req r) {
        String p = String.join("/", r.path);
        return p.startsWith("app/user/") || p.equals("file/oss/getStsToken");
    }

    // ---- helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String img(String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return IMG_HOST + (path.startsWith("/") ? "" : "/") + path;
    }

    /** Turns a picture URL the app sends back (ours, or a host the app strips) into the stored path. */
    static String toPath(String url) {
        if (url == null || url.trim().isEmpty() || "null".equals(url)) return "";
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) return url.startsWith("/") ? url : "/" + url;
        try {
            URI u = URI.create(url);
            String host = u.getHost();
            if (StandinServer.IMAGE_HOSTS.contains(host)) return u.getPath();
            if (StandinServer.OSS_HOST.equals(host)) return u.getPath().replaceFirst("^/[^/]+", "");
            if (host != null && host.endsWith("." + StandinServer.OSS_HOST)) return u.getPath();
        } catch (IllegalArgumentException e) {
            return url;
        }
        return url;
    }

    Map<String, Object> page(Req r, List<?> rows) {
        int size = r.query.containsKey("pageSize") ? Integer.parseInt(r.query.get("pageSize")) : 10;
        int num = r.query.containsKey("pageNum") ? Integer.parseInt(r.query.get("pageNum")) : 1;
        int from = Math.min(rows.size(), Math.max(0, (num - 1) * size));
        int to = Math.min(rows.size(), from + Math.max(size, 0));
        return obj("total", rows.size(), "rows", new ArrayList<>(rows.subList(from, to)));
    }

    int readerId(Req r) { return r.user == null ? 0 : r.user.userId; }

    String wearIcon(int userId) {
        Award a = m.worn(userId);
        return a == null ? "" : lightIcon(a.metalId, a.metalLevel);
    }

    static String lightIcon(int metalId, int level) { return img("/img/seed/metal-" + metalId + "-" + level + ".png"); }

    static String greyIcon(int metalId, int level) { return img("/img/seed/metal-" + metalId + "-" + level + "-grey.png"); }

    static String metalIcon(int metalId) { return img("/img/seed/metal-" + metalId + "-grey.png"); }

    String typeName(String typeId) {
        Dict d = m.dict(m.seed.articleTypes, typeId);
        return d == null ? "" : d.dictLabel;
    }

    List<Map<String, Object>> tagsOf(Article a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String t : a.tags) {
            Dict d = m.dict(m.seed.articleTags, t);
            if (d != null) out.add(obj("id", String.valueOf(d.dictCode), "tagId", d.dictValue, "tagName", d.dictLabel));
        }
        return out;
    }

    static String showDate(String time) { return time == null || time.length() < 16 ? time : time.substring(0, 16); }

    // ---- views ----

    Map<String, Object> userView(User u, int readerId) {
        int isFocus = 0;
        if (readerId != 0 && readerId != u.userId && m.follows(readerId, u.userId)) isFocus = m.follows(u.userId, readerId) ? 2 : 1;
        int published = 0;
        for (Article a : m.articles.values()) if (a.userId == u.userId && !a.deleted && a.checkStatus == 3) published++;
        List<String> metalList = new ArrayList<>();
        for (Metal x : m.seed.metals) {
            Award top = m.topAward(u.userId, x.metalId);
            if (top != null) metalList.add(lightIcon(x.metalId, top.metalLevel));
        }
        return obj("userId", u.userId, "nickName", u.nickName, "userAvatar", img(u.userAvatar),
                "userGender", u.userGender, "birthTime", u.birthTime == null ? "" : u.birthTime,
                "introduce", u.introduce == null ? "" : u.introduce,
                "provinceName", m.areaName(u.provinceId), "cityName", m.areaName(u.cityId), "countyName", m.areaName(u.countyId),
                "focusNum", Model.countUser(m.follows, u.userId), "fansNum", Model.countTarget(m.follows, u.userId),
                "publishNum", published, "metalNum", m.metalNum(u.userId), "isBinding", u.isBinding,
                "isWeixinBinding", u.weixinUnionid == null || u.weixinUnionid.isEmpty() ? 0 : 1,
                "isFocus", isFocus, "metalList", metalList);
    }

    Map<String, Object> loginView(User u, String[] tokens) {
        // An empty unionid is left out: getNewToken re-reads this object from its "{k=v, ...}" text, where "k=" breaks.
        return obj("userId", u.userId, "token", tokens[0], "refreshToken", tokens[1], "mobile", u.mobile,
                "weixinUnionid", u.weixinUnionid == null || u.weixinUnionid.isEmpty() ? null : u.weixinUnionid);
    }

    /** IistArticleByTypeInfo.RowsBean: feeds, search, own and other users' article lists. */
    Map<String, Object> rowView(Article a, int readerId) {
        User u = m.users.get(a.userId);
        List<Comment> cs = m.liveComments(a.articleId);
        Map<String, Object> last = null;
        if (!cs.isEmpty()) {
            Comment c = cs.get(cs.size() - 1);
            User cu = m.users.get(c.userId);
            last = obj("commentNickName", cu.nickName, "content", c.content, "commentUserAvatar", img(cu.userAvatar));
        }
        List<String> tagNames = new ArrayList<>();
        for (Map<String, Object> t : tagsOf(a)) tagNames.add((String) t.get("tagName"));
        return obj("articleId", a.articleId, "userId", a.userId, "nickName", u.nickName, "userAvatar", img(u.userAvatar),
                "showDate", showDate(a.createTime), "createTime", a.createTime, "title", a.title, "content", a.content,
                "coverHtml", img(a.coverHtml), "thumbnailUrl", img(Model.thumbnail(a)),
                "likes", Model.countTarget(m.likes, a.articleId), "hits", a.hits, "comments", cs.size(),
                "isLikes", Model.find(m.likes, readerId, a.articleId) != null ? 1 : 0,
                "isAttention", m.follows(readerId, a.userId) ? 1 : 0,
                "showAttentionbutton", readerId == a.userId ? 0 : 1,
                "tagStr", String.join(",", tagNames), "comment", last, "wearMetalIcon", wearIcon(a.userId),
                "isBinding", u.isBinding, "checkStatus", a.checkStatus, "typeId", a.typeId, "typeName", typeName(a.typeId),
                "subRelationArticletags", tagsOf(a));
    }

    Map<String, Object> detailView(Article a, int readerId) {
        User u = m.users.get(a.userId);
        return obj("articleId", a.articleId, "userId", a.userId, "title", a.title, "nickName", u.nickName,
                "userAvatar", img(u.userAvatar), "hits", a.hits, "showDate", showDate(a.createTime),
                "stores", Model.countTarget(m.favorites, a.articleId), "comments", m.liveComments(a.articleId).size(),
                "likes", Model.countTarget(m.likes, a.articleId), "showAttentionButton", readerId == a.userId ? 0 : 1,
                "isStore", Model.find(m.favorites, readerId, a.articleId) != null ? 1 : 0,
                "isLike", Model.find(m.likes, readerId, a.articleId) != null ? 1 : 0,
                "isAttention", m.follows(readerId, a.userId) ? 1 : 0, "content", a.content,
                "wearMetalIcon", wearIcon(a.userId), "isBinding", u.isBinding, "checkStatus", a.checkStatus);
    }

    List<Map<String, Object>> rows(List<Article> list, int readerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Article a : list) out.add(rowView(a, readerId));
        return out;
    }

    /** MetalLevelInfo: the alert of like/follow/comment/share/save replies and of selectAlertMetal. */
    Map<String, Object> alertView(Award a) {
        if (a == null) return obj("alert", obj("isAcquire", 0));
        a.shown = true;
        Metal x = m.metal(a.metalId);
        User u = m.users.get(a.userId);
        return obj("alert", obj("isAcquire", 1, "awardedId", a.awardedId, "metalName", x.metalName,
                "metalLevel", a.metalLevel, "isUpper", x.isUpper, "metalLevelDescribe", m.level(x, a.metalLevel).describe,
                "metalLevelLightIcon", lightIcon(x.metalId, a.metalLevel),
                "metalLevelDefaultIcon", greyIcon(x.metalId, a.metalLevel), "isWear", a.wear,
                "nickName", u.nickName, "userAvatar", img(u.userAvatar)));
    }

    /** The reply to an action that counts for medals: the level it just earned, if any. */
    Map<String, Object> alertAfter(int userId) {
        List<Award> earned = m.grant(userId);
        return alertView(earned.isEmpty() ? null : earned.get(earned.size() - 1));
    }

    Map<String, Object> wearView(int userId) {
        Award a = m.worn(userId);
        if (a == null) return obj("metalNum", m.metalNum(userId), "wear", false);
        Metal x = m.metal(a.metalId);
        return obj("metalNum", m.metalNum(userId), "wear", true, "metalId", x.metalId, "metalName", x.metalName,
                "metalLevel", a.metalLevel, "isUpper", x.isUpper, "metalLevelLightIcon", lightIcon(x.metalId, a.metalLevel));
    }

    List<Map<String, Object>> metalsView(int userId, String metalType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Metal x : m.seed.metals) {
            if (!x.metalType.equals(metalType)) continue;
            Award top = m.topAward(userId, x.metalId);
            Level l = m.level(x, top == null ? x.levels.get(0).level : top.metalLevel);
            out.add(obj("metalId", x.metalId, "metalName", x.metalName, "metalLevel", top == null ? 0 : top.metalLevel,
                    "isUpper", x.isUpper, "metalIcon", metalIcon(x.metalId),
                    "metalLevelLightIcon", top == null ? "" : lightIcon(x.metalId, top.metalLevel),
                    "metalLevelDescribe", l.describe));
        }
        return out;
    }

    Map<String, Object> newsView(News n) {
        User s = m.users.get(n.sendUserId);
        Article a = m.articles.get(n.articleId);
        String comment = "";
        for (Comment c : m.comments) if (c.commentId == n.commentId) comment = c.content;
        return obj("msgType", n.msgType, "sendUserId", n.sendUserId, "nickName", s.nickName, "userAvatar", img(s.userAvatar),
                "isBinding", s.isBinding, "createTime", n.createTime, "articleId", n.articleId,
                "articleTitle", a == null ? "" : a.title, "title", a == null ? "" : a.title,
                "thumbnailUrl", a == null ? "" : img(Model.thumbnail(a)), "commentContent", comment,
                "recordIsDeleted", n.recordIsDeleted, "deleted", a != null && a.deleted,
                "checkStatus", a == null ? 0 : a.checkStatus);
    }

    /** News for the user, newest first; type 0 = every type. Marks what it returns as read. */
    List<Map<String, Object>> newsFor(int userId, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = m.news.size() - 1; i >= 0; i--) {
            News n = m.news.get(i);
            if (n.toUserId != userId || (type != 0 && (n.msgType != type || n.recordIsDeleted))) continue;
            n.read = true;
            out.add(newsView(n));
        }
        return out;
    }

    Map<String, Object> areaView(Area a) {
        List<Map<String, Object>> son = new ArrayList<>();
        if (a.son != null) for (Area s : a.son) son.add(areaView(s));
        return obj("cityId", a.cityId, "fullname", a.fullname, "lat", a.lat, "lng", a.lng, "son", son);
    }

    Map<String, Object> addressView(Address a) {
        return obj("addrId", a.addrId, "consignee", a.consignee, "mobile", a.mobile, "gender", a.gender,
                "province", a.province, "city", a.city, "district", a.district, "provinceName", m.areaName(a.province),
                "cityName", m.areaName(a.city), "districtName", m.areaName(a.district), "address", a.address,
                "latitude", a.latitude == null ? "" : a.latitude, "longitude", a.longitude == null ? "" : a.longitude,
                "isDefault", a.isDefault);
    }

    Article articleFrom(Req r) {
        Article a = new Article();
        a.title = r.str("title");
        a.typeId = r.str("typeId");
        a.tags = r.strs("tags");
        a.coverHtml = toPath(r.str("coverHtml"));
        String content = r.str("content");
        try {
            a.content = content == null ? null : new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(500, "文章内容须为Base64编码");
        }
        return a;
    }

    /** Approved, not deleted articles, filtered by type ("" = all), title words and tags (any). */
    List<Article> feed(String typeId, String title, List<String> tagIds) {
        List<Article> out = new ArrayList<>();
        String[] words = title == null ? new String[0] : title.trim().toLowerCase().split("\\s+");
        for (Article a : m.articles.values()) {
            if (a.deleted || a.checkStatus != 3) continue;
            if (typeId != null && !typeId.isEmpty() && !typeId.equals(a.typeId)) continue;
            boolean ok = true;
            for (String w : words) if (!w.isEmpty() && !a.title.toLowerCase().contains(w)) ok = false;
            if (!tagIds.isEmpty()) {
                boolean any = false;
                for (String t : tagIds) if (a.tags.contains(t)) any = true;
                ok &= any;
            }
            if (ok) out.add(a);
        }
        out.sort(Comparator.comparingInt((Article a) -> a.articleId).reversed());
        return out;
    }

    int score(Article a) {
        return Model.countTarget(m.likes, a.articleId) * 3 + m.liveComments(a.articleId).size() * 2
                + Model.countTarget(m.favorites, a.articleId) * 2 + a.hits / 10;
    }

    // ---- the endpoints ----

    static final String ONE_CLICK_REFUSED = "本机号码一键登录需运营商认证，替身服务器无法校验，请使用短信验证码登录";

    static String unionidOf(String weixinCode) {
        // WeChat exchanges a login code once with its own servers for the account's identity. Here
        // the unionid is only the code behind a fixed prefix, so every code is accepted and the
        // same code gives the same account on every call.
        return "wx-union-" + weixinCode;
    }

    private void routes() {
        // sign-in
        on("GET", "app/sendSmsCode/{mobile}/{type}", r -> {
            String code = m.sendSmsCode(r.vars.get("mobile"));
            StandinServer.smsSent(r.vars.get("mobile"), code);
            return null;
        });
        on("POST", "auth/oauth/token", r -> {
            String id = r.str("client_id");
            if (id == null || !r.str("client_secret").equals(m.seed.clients.get(id))) throw new Fail(500, "客户端认证失败");
            String grant = String.valueOf(r.str("grant_type"));
            switch (grant) {
                case "sms": {
                    User u = m.smsLogin(r.str("phoneNum"), r.str("smsCode"), r.str("loginType"), r.str("weixinUnionid"));
                    return loginView(u, m.issueTokens(u.userId));
                }
                case "refresh_token": {
                    User u = m.user(m.refresh(r.str("refresh_token")));
                    return loginView(u, m.issueTokens(u.userId));
                }
                case "one_click":
                    throw new Fail(500, ONE_CLICK_REFUSED);
                default:
                    throw new Fail(500, "不支持的登录方式：" + grant);
            }
        });
        on("POST", "app/authSmsCode", r -> {
            User u = m.smsLogin(r.str("phoneNum"), r.str("smsCode"), r.str("loginType"), r.str("weixinUnionid"));
            return loginView(u, m.issueTokens(u.userId));
        });
        // The carrier can't be had: the number behind a one-click token is refused as the one_click grant is.
        on("POST", "app/getMobile", r -> {
            throw new Fail(500, ONE_CLICK_REFUSED);
        });
        // WeChat's platform can't be had: a code stands for one WeChat account, its unionid worked out from the code.
        on("GET", "app/wxLogin/{grant}", r -> {
            String unionid = unionidOf(r.vars.get("grant"));
            for (User u : m.users.values()) {
                if (unionid.equals(u.weixinUnionid)) return loginView(u, m.issueTokens(u.userId));
            }
            return obj("weixinUnionid", unionid); // no account yet: the app binds a phone with it (loginType "2")
        });
        on("GET", "app/user/bindingWeixin/{code}", r -> {
            String unionid = unionidOf(r.vars.get("code"));
            for (User u : m.users.values()) {
                if (unionid.equals(u.weixinUnionid) && u != r.me()) throw new Fail(500, "该微信已绑定其他账号");
            }
            r.me().weixinUnionid = unionid;
            return null;
        });
        on("GET", "app/user/unbindingWeixin", r -> {
            if (r.me().weixinUnionid == null || r.me().weixinUnionid.isEmpty()) throw new Fail(500, "尚未绑定微信");
            r.me().weixinUnionid = "";
            return null;
        });

        // people
        on("GET", "app/user/userInfo", r -> userView(r.me(), r.me().userId));
        on("GET", "app/otherUser/userInfo/{userId}", r -> userView(m.user(r.num("userId")), readerId(r)));
        on("POST", "app/user/updateUserInfo", r -> {
            User u = r.me();
            String nick = r.str("nickName");
            if (nick == null || nick.trim().isEmpty()) throw new Fail(500, "昵称不能为空");
            u.nickName = nick.trim();
            String avatar = toPath(r.str("userAvatar"));
            if (!avatar.isEmpty()) u.userAvatar = avatar;
            u.userGender = r.num("userGender");
            u.introduce = r.str("introduce") == null ? "" : r.str("introduce");
            u.birthTime = r.str("birthTime") == null ? "" : r.str("birthTime");
            if (r.num("provinceId") != 0) u.provinceId = r.num("provinceId");
            if (r.num("cityId") != 0) u.cityId = r.num("cityId");
            if (r.num("countyId") != 0) u.countyId = r.num("countyId");
            return userView(u, u.userId);
        });
        on("GET", "app/user/focusList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Link l : m.follows) {
                if (l.userId != r.me().userId) continue;
                User u = m.users.get(l.targetId);
                rows.add(0, obj("userId", u.userId, "nickName", u.nickName, "userAvatar", img(u.userAvatar), "isFocus", 1,
                        "isEachFocus", m.follows(u.userId, l.userId) ? 1 : 0, "isBinding", u.isBinding));
            }
            return page(r, rows);
        });
        on("GET", "app/user/fansList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Link l : m.follows) {
                if (l.targetId != r.me().userId) continue;
                User u = m.users.get(l.userId);
                int back = m.follows(l.targetId, u.userId) ? 1 : 0;
                rows.add(0, obj("userId", u.userId, "nickName", u.nickName, "userAvatar", img(u.userAvatar), "isFocus", back,
                        "isEachFocus", back, "isBinding", u.isBinding));
            }
            return page(r, rows);
        });
        on("POST", "app/user/bindingArrangeUser", r -> {
            if (!m.seed.organizerCodes.contains(String.valueOf(r.str("code")))) throw new Fail(500, "邀请码无效");
            r.me().isBinding = 1;
            r.me().realName = r.str("realName");
            return userView(r.me(), r.me().userId);
        });
        on("GET", "app/area/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Area a : m.seed.areas) out.add(areaView(a));
            return out;
        });
        on("GET", "app/user/addressList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Address a : m.addresses) {
                if (a.userId != r.me().userId) continue;
                if (a.isDefault == 1) rows.add(0, addressView(a));
                else rows.add(addressView(a));
            }
            return page(r, rows);
        });
        on("POST", "app/user/saveAddress", r -> {
            Address a = new Address();
            a.addrId = r.num("addrId");
            a.consignee = r.str("consignee");
            a.mobile = r.str("mobile");
            a.gender = r.str("gender");
            a.province = r.num("province");
            a.city = r.num("city");
            a.district = r.num("district");
            a.address = r.str("address");
            a.latitude = r.str("latitude");
            a.longitude = r.str("longitude");
            a.isDefault = r.num("isDefault");
            return addressView(m.saveAddress(r.me().userId, a));
        });
        on("GET", "app/user/deleteAddress/{addrId}", r -> {
            m.deleteAddress(r.me().userId, r.num("addrId"));
            return null;
        });

        // dictionaries and platform
        on("GET", "app/dictDate/list/{type}", r -> {
            switch (r.vars.get("type")) {
                case "dic_article_type": return m.seed.articleTypes;
                case "dic_article_tag": return m.seed.articleTags;
                case "dic_metal_type": return m.seed.metalTypes;
                default: throw new Fail(500, "字典不存在：" + r.vars.get("type"));
            }
        });
        on("GET", "app/dictDate/platformData", r -> m.platform());
        on("GET", "app/listSerJumpSmallPro", r -> m.seed.smallPrograms);

        // content
        on("POST", "app/articleinfo/listRecommandArticle", r -> {
            List<Article> list = feed("", r.str("title"), r.strs("tagIdList"));
            list.sort(Comparator.comparingInt(this::score).reversed());
            return page(r, rows(list, readerId(r)));
        });
        on("POST", "app/articleinfo/listArticleByType", r ->
                page(r, rows(feed(r.str("typeId"), r.str("title"), r.strs("tagIdList")), readerId(r))));
        on("GET", "app/articleinfo/listBanner", r -> {
            List<Article> list = new ArrayList<>();
            for (Article a : feed("", "", new ArrayList<>())) if (a.coverHtml != null && !a.coverHtml.isEmpty()) list.add(a);
            list.sort(Comparator.comparingInt((Article a) -> a.hits).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Article a : list.subList(0, Math.min(5, list.size()))) {
                User u = m.users.get(a.userId);
                out.add(obj("bannerUrl", img(a.coverHtml), "title", a.title, "nickName", u.nickName, "hits", a.hits,
                        "userAvatar", img(u.userAvatar), "articleId", a.articleId));
            }
            return out;
        });
        on("GET", "app/articleinfo/selectArticleDetail/{articleId}", r -> {
            Article a = m.article(r.num("articleId"));
            if (a.deleted) throw new Fail(500, "文章已删除");
            if (a.checkStatus != 3 && a.userId != readerId(r)) throw new Fail(500, "文章正在审核或未通过审核");
            a.hits++;
            return detailView(a, readerId(r));
        });
        on("GET", "app/articleinfo/updateHits", r -> {
            if (r.num("articleId") != 0) m.article(r.num("articleId")).hits++;
            return null;
        });
        on("GET", "app/articleinfo/getArticleStatus/{articleId}", r -> {
            Article a = m.article(r.num("articleId"));
            return obj("articleId", a.articleId, "checkStatus", a.checkStatus, "deleted", a.deleted);
        });
        on("GET", "app/listCommentsByArticleId/{articleId}", r -> {
            m.article(r.num("articleId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment c : m.liveComments(r.num("articleId"))) {
                User u = m.users.get(c.userId);
                rows.add(0, obj("commentId", c.commentId, "commentNickName", u.nickName, "commentUserAvatar", img(u.userAvatar),
                        "content", c.content, "showDate", showDate(c.createTime), "showDeleteButton", c.userId == readerId(r) ? 1 : 0));
            }
            return page(r, rows);
        });
        on("POST", "app/user/addComments", r -> {
            m.comment(r.me().userId, r.num("articleId"), r.str("content"));
            return alertAfter(r.me().userId);
        });
        on("GET", "app/user/deleteComment/{articleId}/{commentId}", r -> {
            m.deleteComment(r.me().userId, r.num("articleId"), r.num("commentId"));
            return null;
        });
        on("POST", "app/user/addRelationLikes", r -> {
            m.like(r.me().userId, r.num("articleId"));
            return alertAfter(r.me().userId);
        });
        // The app passes the article's id as the likeId.
        on("GET", "app/user/removeLike/{articleId}", r -> {
            m.unlike(r.me().userId, r.num("articleId"));
            return null;
        });
        on("POST", "app/user/addSerMyFavorites", r -> {
            if (!"1".equals(r.str("favtypeId"))) throw new Fail(500, "不支持的收藏类型");
            m.favorite(r.me().userId, r.num("favoriteId"));
            return null;
        });
        on("GET", "app/user/removeStore/{favoriteId}/{favtypeId}", r -> {
            if (!"1".equals(r.vars.get("favtypeId"))) throw new Fail(500, "不支持的收藏类型");
            m.unfavorite(r.me().userId, r.num("favoriteId"));
            return null;
        });
        on("GET", "app/user/listMyFavorites/{favtypeId}", r -> {
            if (!"1".equals(r.vars.get("favtypeId"))) throw new Fail(500, "不支持的收藏类型");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Link l : m.favorites) {
                if (l.userId != r.me().userId) continue;
                Article a = m.articles.get(l.targetId);
                rows.add(0, obj("articleId", a.articleId, "deleted", a.deleted, "checkStatus", a.checkStatus, "title", a.title,
                        "content", a.content, "coverHtml", img(a.coverHtml), "showDate", showDate(a.createTime), "hits", a.hits));
            }
            return page(r, rows);
        });
        on("POST", "app/user/addAttention", r -> {
            m.follow(r.me().userId, r.num("toUid"));
            return alertAfter(r.me().userId);
        });
        on("GET", "app/user/removeAttention/{toUid}", r -> {
            m.unfollow(r.me().userId, r.num("toUid"));
            return null;
        });
        on("POST", "app/user/share/insert", r -> {
            m.share(r.me().userId, r.num("articleId"));
            return alertAfter(r.me().userId);
        });

        // own and other users' articles
        on("GET", "app/user/articleList", r -> {
            List<Article> list = new ArrayList<>();
            for (Article a : m.articles.values()) if (a.userId == r.me().userId && !a.deleted) list.add(0, a);
            return page(r, rows(list, r.me().userId));
        });
        on("GET", "app/otherUser/articleList/{userId}", r -> {
            m.user(r.num("userId"));
            List<Article> list = new ArrayList<>();
            for (Article a : feed("", "", new ArrayList<>())) if (a.userId == r.num("userId")) list.add(a);
            return page(r, rows(list, readerId(r)));
        });
        on("POST", "app/user/saveArticle", r -> {
            m.saveArticle(r.me().userId, articleFrom(r));
            return alertAfter(r.me().userId);
        });
        on("POST", "app/user/updateArticle", r -> {
            Article a = m.updateArticle(r.me().userId, r.num("articleId"), articleFrom(r));
            m.grant(r.me().userId);
            return rowView(a, r.me().userId);
        });
        on("GET", "app/user/deleteArticle/{articleId}", r -> {
            m.deleteArticle(r.me().userId, r.num("articleId"));
            return null;
        });

        // messages
        on("GET", "app/user/myNewsList", r -> page(r, newsFor(r.me().userId, 0)));
        on("GET", "app/user/myNewsLikeList", r -> page(r, newsFor(r.me().userId, 1)));
        on("GET", "app/user/myNewsCommentList", r -> page(r, newsFor(r.me().userId, 3)));
        on("GET", "app/user/myNewsCount", r -> {
            int n = 0;
            for (News x : m.news) if (x.toUserId == r.me().userId && !x.read) n++;
            return n;
        });
        on("GET", "app/user/getNoticeList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            for (int i = m.notices.size() - 1; i >= 0; i--) {
                Notice n = m.notices.get(i);
                if (n.userId != r.me().userId) continue;
                n.read = true;
                Article a = m.articles.get(n.articleId);
                boolean latest = !seen.contains(n.articleId);
                seen.add(n.articleId);
                rows.add(obj("title", n.checkStatus == 3 ? "你的文章已审核通过" : n.checkStatus == 2 ? "你的文章未通过审核" : "你的文章正在审核中",
                        "checkTime", n.checkTime, "checkStatus", n.checkStatus, "reason", n.reason,
                        "updated", latest && n.checkStatus == 2, "deleted", a.deleted, "articleId", a.articleId,
                        "innerTitle", a.title, "content", a.content, "coverHtml", img(a.coverHtml), "typeId", a.typeId,
                        "typeName", typeName(a.typeId), "thumbnailUrl", img(Model.thumbnail(a)), "subRelationArticletags", tagsOf(a)));
            }
            return page(r, rows);
        });
        on("GET", "app/user/listAppNotice", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = m.awards.size() - 1; i >= 0; i--) {
                Award a = m.awards.get(i);
                if (a.userId != r.me().userId) continue;
                a.read = true;
                Metal x = m.metal(a.metalId);
                rows.add(obj("metalName", x.metalName, "metalLevel", a.metalLevel, "isUpper", x.isUpper,
                        "metalLevelDescribe", m.level(x, a.metalLevel).describe,
                        "metalLevelLightIcon", lightIcon(x.metalId, a.metalLevel), "awardedTime", a.awardedTime));
            }
            return page(r, rows);
        });
        on("GET", "app/user/countWebNotice", r -> {
            int me = r.me().userId;
            int count = 0, noticeCount = 0, metalCount = 0;
            Map<String, Object> later = null, noticeRecent = null, metalRecent = null;
            for (News n : m.news) {
                if (n.toUserId != me) continue;
                if (!n.read) count++;
                later = obj("msgType", n.msgType, "nickName", m.users.get(n.sendUserId).nickName);
            }
            for (Notice n : m.notices) {
                if (n.userId != me) continue;
                if (!n.read) noticeCount++;
                noticeRecent = obj("checkStatus", n.checkStatus);
            }
            for (Award a : m.awards) {
                if (a.userId != me) continue;
                if (!a.read) metalCount++;
                metalRecent = obj("isUpper", m.metal(a.metalId).isUpper, "metalLevel", a.metalLevel);
            }
            return obj("count", count, "noticeCount", noticeCount, "metalCount", metalCount, "myNewsLater", later,
                    "noticeRecent", noticeRecent, "metalRecent", metalRecent);
        });

        // medals
        on("GET", "app/user/getWearMetal", r -> wearView(r.me().userId));
        on("GET", "app/otherUser/getOtherWearMetal/{userId}", r -> wearView(m.user(r.num("userId")).userId));
        on("GET", "app/user/listMyMetals/{metalType}", r -> metalsView(r.me().userId, r.vars.get("metalType")));
        on("GET", "app/otherUser/listMetals/{userId}/{metalType}", r ->
                metalsView(m.user(r.num("userId")).userId, r.vars.get("metalType")));
        on("GET", "app/user/listMetalLevel/{metalId}", r -> {
            Metal x = m.metal(r.num("metalId"));
            User u = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Level l : x.levels) {
                Award a = m.award(u.userId, x.metalId, l.level);
                out.add(obj("metalLevel", l.level, "metalName", x.metalName, "isUpper", x.isUpper, "isAcquire", a == null ? 0 : 1,
                        "isWear", a != null && a.wear, "awardedId", a == null ? 0 : a.awardedId,
                        "metalLevelLightIcon", lightIcon(x.metalId, l.level), "metalLevelDefaultIcon", greyIcon(x.metalId, l.level),
                        "metalLevelDescribe", l.describe, "nickName", u.nickName, "userAvatar", img(u.userAvatar)));
            }
            return out;
        });
        on("POST", "app/user/updateWear/{awardedId}", r -> obj("isWear", m.toggleWear(r.me().userId, r.num("awardedId"))));
        on("GET", "app/user/selectAlertMetal", r -> alertView(m.nextUnshown(r.me().userId)));

        // storage credentials
        on("GET", "file/oss/getStsToken", r -> {
            Model.Sts s = m.newSts(r.me().userId);
            return obj("credentials", obj("accessKeyId", s.keyId, "accessKeySecret", s.secret, "securityToken", s.token,
                    "expiration", s.expires.truncatedTo(ChronoUnit.SECONDS).toString()));
        });
    }

}
