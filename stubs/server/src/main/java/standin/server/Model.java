// Stand-in for the app's server: its in-memory state, seeded from stubs/server/seed.json, and the rules that change
// it (sign-in codes and tokens, review of articles, news, medals, storage credentials).
package standin.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Model {

    static final Path SEED = Paths.get("stubs", "server", "seed.json");

    static class Dict { int dictCode; String dictLabel; String dictValue; }
    static class Area { int cityId; String fullname; String lat; String lng; List<Area> son; }
    static class Platform { int versionType; String version; String content; String downloadUrl; }
    static class SmallPro { String smallType; int isEnable; String name; }
    static class Level { int level; int threshold; String describe; }
    static class Metal { int metalId; String metalName; String metalType; String action; int isUpper; List<Level> levels; }
    static class User {
        int userId; String mobile; String nickName; String userAvatar; int userGender; String birthTime; String introduce;
        int provinceId; int cityId; int countyId; int isBinding; String weixinUnionid; String realName;
    }
    static class Article {
        int articleId; int userId; String typeId; String title; String content; String coverHtml; List<String> tags;
        int checkStatus; String reason; int hits; String createTime; boolean deleted;
    }
    static class Comment { int commentId; int articleId; int userId; String content; String createTime; boolean deleted; }
    /** A like, favourite or share (target = article) or a follow (target = user). */
    static class Link { int userId; int targetId; String createTime; Link(int u, int t) { userId = u; targetId = t; createTime = now(); } }
    static class News {
        int newsId; int msgType; int sendUserId; int toUserId; int articleId; int commentId; String createTime;
        boolean read; boolean recordIsDeleted;
    }
    static class Notice { int noticeId; int userId; int articleId; int checkStatus; String reason; String checkTime; boolean read; }
    static class Award { int awardedId; int userId; int metalId; int metalLevel; String awardedTime; boolean shown; boolean read; boolean wear; }
    static class Address {
        int addrId; int userId; String consignee; String mobile; String gender; int province; int city; int district;
        String address; String latitude; String longitude; int isDefault;
    }
    static class SeedAction { String type; int userId; int articleId; int toUid; String content; }
    static class Seed {
        List<String> bannedWords; List<String> organizerCodes; Map<String, String> clients; List<String> buckets;
        Platform platform; List<SmallPro> smallPrograms; List<Dict> articleTypes; List<Dict> articleTags; List<Dict> metalTypes;
        List<Metal> metals; List<Area> areas; List<User> users; List<Article> articles; List<SeedAction> actions;
        List<Address> addresses;
    }
    static class Token { int userId; Instant expires; String other; }
    static class SmsCode { String code; Instant expires; }
    static class Sts { int userId; String keyId; String secret; String token; Instant expires; }

    /** A business refusal: answered as {code, msg} with HTTP 200. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Seed seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Link> likes = new ArrayList<>();
    final List<Link> favorites = new ArrayList<>();
    final List<Link> follows = new ArrayList<>();
    final List<Link> shares = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Award> awards = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final Map<Integer, Area> areaById = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, Token> accessTokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    final Map<String, Sts> stsKeys = new HashMap<>();
    private int nextId = 1000;

    Model() throws IOException {
        seed = new Gson().fromJson(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8), Seed.class);
        indexAreas(seed.areas);
        for (User u : seed.users) users.put(u.userId, u);
        for (Article a : seed.articles) {
            articles.put(a.articleId, a);
            if (a.checkStatus != 3) addNotice(a);
        }
        for (Address a : seed.addresses) addresses.add(a);
        for (SeedAction s : seed.actions) {
            switch (s.type) {
                case "like": like(s.userId, s.articleId); break;
                case "favorite": favorite(s.userId, s.articleId); break;
                case "follow": follow(s.userId, s.toUid); break;
                case "comment": comment(s.userId, s.articleId, s.content); break;
                case "share": share(s.userId, s.articleId); break;
                default: throw new IllegalArgumentException("seed action " + s.type);
            }
        }
        // What the seed's history earned is already known to its users: no pop-up for it.
        for (User u : users.values()) {
            for (Award a : grant(u.userId)) a.shown = true;
        }
    }

    private void indexAreas(List<Area> list) {
        if (list == null) return;
        for (Area a : list) {
            areaById.put(a.cityId, a);
            indexAreas(a.son);
        }
    }

    int newId() { return ++nextId; }

    static String now() { return LocalDateTime.now().format(TIME); }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Read anew on every call, so that editing the file announces an update without a restart. */
    Platform platform() {
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8), Seed.class).platform;
        } catch (IOException e) {
            return seed.platform;
        }
    }

    // ---- sign-in ----

    String sendSmsCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(500, "手机号码格式不正确");
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.expires = Instant.now().plusSeconds(300);
        smsCodes.put(mobile, c);
        return c.code;
    }

    User smsLogin(String mobile, String code, String loginType, String weixinUnionid) {
        SmsCode c = mobile == null ? null : smsCodes.get(mobile);
        if (c == null || code == null || !c.code.equals(code.trim()) || Instant.now().isAfter(c.expires)) {
            throw new Fail(500, "验证码错误或已过期");
        }
        smsCodes.remove(mobile);
        User user = null;
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) user = u;
        }
        if (user == null) {
            user = new User();
            user.userId = newId();
            user.mobile = mobile;
            user.nickName = "用户" + mobile.substring(mobile.length() - 4);
            user.userAvatar = "/img/seed/avatar-default.png";
            user.introduce = "";
            user.birthTime = "";
            users.put(user.userId, user);
        }
        if ("2".equals(loginType) && weixinUnionid != null && !weixinUnionid.isEmpty() && !"null".equals(weixinUnionid)) {
            user.weixinUnionid = weixinUnionid;
        }
        return user;
    }

    /** Issues a new access/refresh token pair; returns {access, refresh}. */
    String[] issueTokens(int userId) {
        Token access = new Token();
        Token refresh = new Token();
        String a = hex(16);
        String r = hex(16);
        access.userId = userId;
        access.expires = Instant.now().plusSeconds(2 * 3600);
        access.other = r;
        refresh.userId = userId;
        refresh.expires = Instant.now().plusSeconds(30L * 24 * 3600);
        refresh.other = a;
        accessTokens.put(a, access);
        refreshTokens.put(r, refresh);
        return new String[]{a, r};
    }

    int refresh(String refreshToken) {
        Token t = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (t == null || Instant.now().isAfter(t.expires)) throw new Fail(401, "登录已失效，请重新登录");
        accessTokens.remove(t.other);
        return t.userId;
    }

    User userByToken(String token) {
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null || Instant.now().isAfter(t.expires)) return null;
        return users.get(t.userId);
    }

    Sts newSts(int userId) {
        Sts s = new Sts();
        s.userId = userId;
        s.keyId = "STS." + hex(12);
        s.secret = hex(20);
        s.token = hex(40);
        s.expires = Instant.now().plusSeconds(3600);
        stsKeys.put(s.keyId, s);
        return s;
    }

    // ---- lookups ----

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail(500, "用户不存在");
        return u;
    }

    Article article(int id) {
        Article a = articles.get(id);
        if (a == null) throw new Fail(500, "文章不存在");
        return a;
    }

    Article liveArticle(int id) {
        Article a = article(id);
        if (a.deleted) throw new Fail(500, "文章已删除");
        if (a.checkStatus != 3) throw new Fail(500, "文章审核通过后才能操作");
        return a;
    }

    static Link find(List<Link> list, int userId, int targetId) {
        for (Link l : list) {
            if (l.userId == userId && l.targetId == targetId) return l;
        }
        return null;
    }

    static int countTarget(List<Link> list, int targetId) {
        int n = 0;
        for (Link l : list) if (l.targetId == targetId) n++;
        return n;
    }

    static int countUser(List<Link> list, int userId) {
        int n = 0;
        for (Link l : list) if (l.userId == userId) n++;
        return n;
    }

    boolean follows(int from, int to) { return find(follows, from, to) != null; }

    List<Comment> liveComments(int articleId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.articleId == articleId && !c.deleted) out.add(c);
        return out;
    }

    Dict dict(List<Dict> list, String value) {
        for (Dict d : list) if (d.dictValue.equals(value)) return d;
        return null;
    }

    String areaName(int id) {
        Area a = areaById.get(id);
        return a == null ? "" : a.fullname;
    }

    // ---- actions of users ----

    private void addNews(int type, int from, int to, int articleId, int commentId) {
        if (from == to) return;
        News n = new News();
        n.newsId = newId();
        n.msgType = type;
        n.sendUserId = from;
        n.toUserId = to;
        n.articleId = articleId;
        n.commentId = commentId;
        n.createTime = now();
        news.add(n);
    }

    private void retractNews(int type, int from, int articleId, int toUserId, int commentId) {
        for (News n : news) {
            if (n.msgType == type && n.sendUserId == from && n.articleId == articleId && n.commentId == commentId
                    && (type != 4 || n.toUserId == toUserId)) {
                n.recordIsDeleted = true;
            }
        }
    }

    void like(int userId, int articleId) {
        Article a = liveArticle(articleId);
        if (find(likes, userId, articleId) != null) throw new Fail(500, "已经点过赞了");
        likes.add(new Link(userId, articleId));
        addNews(1, userId, a.userId, articleId, 0);
    }

    void unlike(int userId, int articleId) {
        Link l = find(likes, userId, articleId);
        if (l == null) throw new Fail(500, "还没有点赞");
        likes.remove(l);
        retractNews(1, userId, articleId, 0, 0);
    }

    void favorite(int userId, int articleId) {
        Article a = liveArticle(articleId);
        if (find(favorites, userId, articleId) != null) throw new Fail(500, "已经收藏过了");
        favorites.add(new Link(userId, articleId));
        addNews(2, userId, a.userId, articleId, 0);
    }

    void unfavorite(int userId, int articleId) {
        Link l = find(favorites, userId, articleId);
        if (l == null) throw new Fail(500, "还没有收藏");
        favorites.remove(l);
        retractNews(2, userId, articleId, 0, 0);
    }

    void follow(int userId, int toUid) {
        user(toUid);
        if (userId == toUid) throw new Fail(500, "不能关注自己");
        if (follows(userId, toUid)) throw new Fail(500, "已经关注了");
        follows.add(new Link(userId, toUid));
        addNews(4, userId, toUid, 0, 0);
    }

    void unfollow(int userId, int toUid) {
        Link l = find(follows, userId, toUid);
        if (l == null) throw new Fail(500, "还没有关注");
        follows.remove(l);
        retractNews(4, userId, 0, toUid, 0);
    }

    Comment comment(int userId, int articleId, String content) {
        Article a = liveArticle(articleId);
        if (content == null || content.trim().isEmpty()) throw new Fail(500, "评论内容不能为空");
        Comment c = new Comment();
        c.commentId = newId();
        c.articleId = articleId;
        c.userId = userId;
        c.content = content.trim();
        c.createTime = now();
        comments.add(c);
        addNews(3, userId, a.userId, articleId, c.commentId);
        return c;
    }

    void deleteComment(int userId, int articleId, int commentId) {
        for (Comment c : comments) {
            if (c.commentId == commentId && c.articleId == articleId && !c.deleted) {
                if (c.userId != userId) throw new Fail(500, "只能删除自己的评论");
                c.deleted = true;
                retractNews(3, userId, articleId, 0, commentId);
                return;
            }
        }
        throw new Fail(500, "评论不存在");
    }

    void share(int userId, int articleId) {
        liveArticle(articleId);
        shares.add(new Link(userId, articleId));
    }

    // ---- articles and their review ----

    Article saveArticle(int userId, Article given) {
        checkArticle(given);
        Article a = new Article();
        a.articleId = newId();
        a.userId = userId;
        a.createTime = now();
        copy(given, a);
        articles.put(a.articleId, a);
        review(a);
        return a;
    }

    Article updateArticle(int userId, int articleId, Article given) {
        Article a = article(articleId);
        if (a.userId != userId) throw new Fail(500, "只能修改自己的文章");
        if (a.deleted) throw new Fail(500, "文章已删除");
        checkArticle(given);
        copy(given, a);
        review(a);
        return a;
    }

    void deleteArticle(int userId, int articleId) {
        Article a = article(articleId);
        if (a.userId != userId) throw new Fail(500, "只能删除自己的文章");
        if (a.deleted) throw new Fail(500, "文章已删除");
        a.deleted = true;
    }

    private void checkArticle(Article a) {
        if (a.title == null || a.title.trim().isEmpty()) throw new Fail(500, "标题不能为空");
        if (a.content == null || a.content.trim().isEmpty()) throw new Fail(500, "内容不能为空");
        if (dict(seed.articleTypes, a.typeId) == null) throw new Fail(500, "请选择文章分类");
        for (String t : a.tags) {
            if (dict(seed.articleTags, t) == null) throw new Fail(500, "未知的标签：" + t);
        }
    }

    private static void copy(Article from, Article to) {
        to.title = from.title.trim();
        to.content = from.content;
        to.coverHtml = from.coverHtml;
        to.typeId = from.typeId;
        to.tags = new ArrayList<>(from.tags);
    }

    /** The stand-in's review decides at once: refused when the title or text holds a banned word. */
    private void review(Article a) {
        String text = a.title + " " + plainText(a.content);
        a.checkStatus = 3;
        a.reason = "";
        for (String w : seed.bannedWords) {
            if (text.contains(w)) {
                a.checkStatus = 2;
                a.reason = "内容含有违规词“" + w + "”";
                break;
            }
        }
        addNotice(a);
    }

    private void addNotice(Article a) {
        Notice n = new Notice();
        n.noticeId = newId();
        n.userId = a.userId;
        n.articleId = a.articleId;
        n.checkStatus = a.checkStatus;
        n.reason = a.reason == null ? "" : a.reason;
        n.checkTime = a.checkStatus == 1 ? a.createTime : now();
        notices.add(n);
    }

    static String plainText(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
    }

    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /** The picture a feed shows: the cover, else the first picture in the text. */
    static String thumbnail(Article a) {
        if (a.coverHtml != null && !a.coverHtml.isEmpty()) return a.coverHtml;
        Matcher m = IMG.matcher(a.content == null ? "" : a.content);
        return m.find() ? m.group(1) : "";
    }

    // ---- medals ----

    int actionCount(int userId, String action) {
        switch (action) {
            case "like": return countUser(likes, userId);
            case "follow": return countUser(follows, userId);
            case "share": return countUser(shares, userId);
            case "comment": {
                int n = 0;
                for (Comment c : comments) if (c.userId == userId && !c.deleted) n++;
                return n;
            }
            case "article": {
                int n = 0;
                for (Article a : articles.values()) if (a.userId == userId && !a.deleted && a.checkStatus == 3) n++;
                return n;
            }
            default: return 0;
        }
    }

    Metal metal(int metalId) {
        for (Metal m : seed.metals) if (m.metalId == metalId) return m;
        throw new Fail(500, "勋章不存在");
    }

    Level level(Metal m, int level) {
        for (Level l : m.levels) if (l.level == level) return l;
        return m.levels.get(0);
    }

    Award award(int userId, int metalId, int level) {
        for (Award a : awards) {
            if (a.userId == userId && a.metalId == metalId && a.metalLevel == level) return a;
        }
        return null;
    }

    /** The highest level of a medal the user holds, or null. */
    Award topAward(int userId, int metalId) {
        Award top = null;
        for (Award a : awards) {
            if (a.userId == userId && a.metalId == metalId && (top == null || a.metalLevel > top.metalLevel)) top = a;
        }
        return top;
    }

    Award worn(int userId) {
        for (Award a : awards) if (a.userId == userId && a.wear) return a;
        return null;
    }

    int metalNum(int userId) {
        int n = 0;
        for (Metal m : seed.metals) if (topAward(userId, m.metalId) != null) n++;
        return n;
    }

    /** Counts the user's actions against every level's threshold and awards what is newly reached. */
    List<Award> grant(int userId) {
        List<Award> earned = new ArrayList<>();
        for (Metal m : seed.metals) {
            int count = actionCount(userId, m.action);
            for (Level l : m.levels) {
                if (count >= l.threshold && award(userId, m.metalId, l.level) == null) {
                    Award a = new Award();
                    a.awardedId = newId();
                    a.userId = userId;
                    a.metalId = m.metalId;
                    a.metalLevel = l.level;
                    a.awardedTime = now();
                    awards.add(a);
                    earned.add(a);
                }
            }
        }
        return earned;
    }

    Award nextUnshown(int userId) {
        for (Award a : awards) if (a.userId == userId && !a.shown) return a;
        return null;
    }

    boolean toggleWear(int userId, int awardedId) {
        for (Award a : awards) {
            if (a.awardedId == awardedId) {
                if (a.userId != userId) throw new Fail(500, "只能佩戴自己的勋章");
                boolean wear = !a.wear;
                for (Award b : awards) if (b.userId == userId) b.wear = false;
                a.wear = wear;
                return wear;
            }
        }
        throw new Fail(500, "还没有获得这枚勋章");
    }

    // ---- addresses ----

    Address saveAddress(int userId, Address given) {
        if (given.consignee == null || given.consignee.trim().isEmpty()) throw new Fail(500, "请填写收货人");
        if (given.mobile == null || !given.mobile.matches("1\\d{10}")) throw new Fail(500, "手机号码格式不正确");
        if (given.address == null || given.address.trim().isEmpty()) throw new Fail(500, "请填写详细地址");
        Address a = null;
        if (given.addrId != 0) {
            for (Address x : addresses) if (x.addrId == given.addrId) a = x;
            if (a == null || a.userId != userId) throw new Fail(500, "地址不存在");
        } else {
            a = new Address();
            a.addrId = newId();
            a.userId = userId;
            addresses.add(a);
        }
        a.consignee = given.consignee.trim();
        a.mobile = given.mobile;
        a.gender = given.gender;
        a.province = given.province;
        a.city = given.city;
        a.district = given.district;
        a.address = given.address.trim();
        a.latitude = given.latitude;
        a.longitude = given.longitude;
        a.isDefault = given.isDefault == 1 ? 1 : 0;
        if (a.isDefault == 1) {
            for (Address x : addresses) if (x.userId == userId && x != a) x.isDefault = 0;
        }
        return a;
    }

    void deleteAddress(int userId, int addrId) {
        for (Address x : addresses) {
            if (x.addrId == addrId && x.userId == userId) {
                addresses.remove(x);
                return;
            }
        }
        throw new Fail(500, "地址不存在");
    }
}
