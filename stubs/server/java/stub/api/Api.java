/*
 * Keeps a recipe app's backend state in memory and answers its API calls. The constructor reads
 * seed.json with Gson, rewrites its /static/ paths to absolute URLs, indexes users, tags, foods
 * and recipes, and registers one handler per path. Each call goes through handle, which finds the
 * handler, turns the token into the caller's user id and returns the handler's data (null for a
 * bare status), or throws Fail with an error status. System recipes and users' notes share one
 * recipes map and differ only by owner, while collections, read history and hot-word counts live
 * in the seed's own lists and change in place. The four package-visible methods are synchronized
 * on the Api, so no two handlers run at once.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import www.codecate.cate.model.Article;
import www.codecate.cate.model.Food;
import www.codecate.cate.model.FoodTag;
import www.codecate.cate.model.Goods;
import www.codecate.cate.model.HomeLoop;
import www.codecate.cate.model.HomeRecipe;
import www.codecate.cate.model.Hotword;
import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeCollect;
import www.codecate.cate.model.RecipeDay;
import www.codecate.cate.model.RecipeDayFood;
import www.codecate.cate.model.RecipeDayWFood;
import www.codecate.cate.model.RecipeReadHistory;
import www.codecate.cate.model.RecipeTag;
import www.codecate.cate.model.RecipeTagGroup;
import www.codecate.cate.model.RecipeWFood;
import www.codecate.cate.model.User;
import www.codecate.cate.request.article.model.IArticleKnowledgeListRespModel;
import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.request.goods.respmodel.IGoodsListRespModel;
import www.codecate.cate.request.hotword.respmodel.IHotwordRespModel;
import www.codecate.cate.request.recipe.respmodel.IRecipeCollectListRespModel;
import www.codecate.cate.request.recipe.respmodel.IRecipeReadHistoryRespModel;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteListRespModel;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteSearchRespModel;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteUpdateRespModel;
import www.codecate.cate.request.respmodel.IFoodDetailRespModel;
import www.codecate.cate.request.respmodel.IFoodListRespModel;
import www.codecate.cate.request.respmodel.IFoodSearchRespModel;
import www.codecate.cate.request.respmodel.IFoodTagListRespModel;
import www.codecate.cate.request.respmodel.IHomeListRespModel;
import www.codecate.cate.request.respmodel.IRecipeBaseRecipeRespModel;
import www.codecate.cate.request.respmodel.IRecipeDayRespModel;
import www.codecate.cate.request.respmodel.IRecipeDetailRespModel;
import www.codecate.cate.request.respmodel.IRecipeListRespModel;
import www.codecate.cate.request.respmodel.IRecipeSearchRespModel;
import www.codecate.cate.request.respmodel.IRecipeTagGroupRespModel;
import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;
import www.codecate.cate.request.user.respmodel.IUserUpdateInfoRespModel;

/** The API server stand-in's state (loaded from seed.json) and its endpoints; ApiServer does the HTTP. */
final class Api {
    /**
     * Answer statuses; each failure code travels in a Fail thrown by a handler or by handle.
     */
    static final int OK = 200, SERVER_ERROR = 1000, EXISTS = 1001, BAD_PARAM = 1002, LOGIN_FAIL = 1003,
            NOT_LOGGED_IN = 1005, NOT_FOUND = 1006;
    /**
     * Text for a recipe's cookTime, indexed by it: view maps 1 to 4 to their own entry and
     * anything else, 0 included, to index 2, so cookTime 3 reads "30-60分钟" and cookTime 0 or 9
     * reads "15-30分钟".
     */
    private static final String[] COOK_TIMES = {"", "15分钟以内", "15-30分钟", "30-60分钟", "60分钟以上"};
    /**
     * How long a sent SMS code stays usable: 5 × 60 × 1000 = 300000 ms, five minutes from
     * sendcode.
     */
    private static final long CODE_MILLIS = 5 * 60 * 1000;

    static final class Fail extends RuntimeException {
        /**
         * The failing status; handle does not catch the exception, so it reaches handle's caller
         * unchanged.
         */
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One call: the JSON body (or the multipart text fields), the caller (null when anonymous), the uploads. */
    static final class Call {
        /**
         * Starts empty, so a call without a body reads every field as absent (null) through str.
         */
        JsonObject body = new JsonObject();
        /**
         * Set by handle from the token before the handler runs; null means anonymous, and login()
         * then fails.
         */
        Long uid;
        /**
         * Both keyed by the multipart field name; changeInfo reads the upload under "file" and
         * takes the extension from its file name.
         */
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
    }

    static final class Acct {
        Long id;
        /**
         * salt and pwdHash are set together by setPassword; accounts made by SMS or QQ login start
         * with no pwdHash, so password login fails for them until resetpwd. qqOpenId ties an
         * account to QQ login.
         */
        String mobile, name, headImgUrl, salt, pwdHash, qqOpenId;
    }

    /** A recipe as stored: its tags by id, the "basic recipe" flag, and the owner of a note (type 1). */
    static final class Rec extends Recipe {
        /**
         * Ids only; view looks them up in tags and drops any id with no tag.
         */
        List<Long> tagIds = new ArrayList<>();
        /**
         * Marks the recipes the base endpoint lists.
         */
        boolean base;
        /**
         * Null for a system recipe; a user's id for that user's note, which recipe() hides from
         * everyone else and the public lists skip.
         */
        Long owner;
    }

    static final class FTag extends FoodTag {
        /**
         * Ids in display order; foodsOf drops ids with no food.
         */
        List<Long> foodIds;
    }

    static final class Day {
        /**
         * breakfast, lunch and dinner are recipe ids, and each must be in recipes, since
         * recipeDays views them without a check.
         */
        Long id, breakfast, lunch, dinner;
        String title, snackCover;
        List<RecipeDayWFood> snack;
    }

    static final class Version {
        /**
         * versionNum is the newest version, minVersionNum the oldest one that is not forced to
         * update.
         */
        long versionNum, minVersionNum;
        String versionName, url, msg;
    }

    /** A collection or a read-history entry. */
    static final class Link {
        /**
         * Links made at run time take their id from nextId, so a later link has a larger id and
         * newest-first paging lists it first.
         */
        Long id, userId, recipeId;

        Link(Long id, Long userId, Long recipeId) {
            this.id = id;
            this.userId = userId;
            this.recipeId = recipeId;
        }
    }

    /**
     * The shape Gson reads seed.json into; hotwords, collects and history are also the live state
     * and change in place. hotwords is a LinkedHashMap so the order words were first seen, which
     * hotwords() uses for ids, is kept.
     */
    static final class Seed {
        boolean showMall;
        Long teachRecipeId;
        Version version;
        List<Acct> users;
        List<RecipeTagGroup> tagGroups;
        List<Rec> recipes;
        List<FTag> foodTags;
        List<Food> foods;
        List<Day> days;
        List<Goods> goods;
        List<HomeLoop> loops;
        List<Article> articles;
        LinkedHashMap<String, Integer> hotwords;
        List<Link> collects, history;
    }

    /**
     * One page of a list and the id to send back as lastId for the next page.
     */
    private static final class Page<T> {
        final List<T> items = new ArrayList<>();
        Long lastId;
    }

    private final Gson gson = new Gson();
    /**
     * Draws the SMS codes and the password salts.
     */
    private final SecureRandom random = new SecureRandom();
    private final String url;
    private final int pageSize;
    private final Seed seed;
    /**
     * Ordered by id so newAcct can take lastKey() + 1.
     */
    private final TreeMap<Long, Acct> users = new TreeMap<>();
    /**
     * Token to user id; tokens are only ever added here, so each one issued stays valid while this
     * Api lives.
     */
    private final Map<String, Long> tokens = new HashMap<>();
    /**
     * The pending code per mobile; takeCode removes it once used.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Expiry, in epoch milliseconds, of the pending code in codes; removed together with it.
     */
    private final Map<String, Long> codeExpiry = new HashMap<>();
    /**
     * The last code sent per mobile, kept after the code is used; smsCode reads it.
     */
    private final Map<String, String> sentCodes = new HashMap<>();
    /**
     * System recipes and users' notes together, iterated in ascending id.
     */
    private final TreeMap<Long, Rec> recipes = new TreeMap<>();
    /**
     * Every tag of every seed group, by id.
     */
    private final Map<Long, RecipeTag> tags = new HashMap<>();
    private final TreeMap<Long, Food> foods = new TreeMap<>();
    private final List<String> feedback = new ArrayList<>();
    /**
     * Avatar bytes by the generated file name that changeInfo puts into headImgUrl.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    /**
     * One counter for both new link ids and new note ids.
     */
    private long nextId = 1000;

    Api(String url, int pageSize, String seedJson) {
        this.url = url;
        this.pageSize = pageSize;
        seed = gson.fromJson(seedJson.replace("\"/static/", "\"" + url + "/static/"), Seed.class);
        seed.users.forEach(u -> users.put(u.id, u));
        // Each tag gets a fixed picture and a description made from its name, then is indexed for
        // recipe views.
        seed.tagGroups.forEach(g -> g.tags.forEach(t -> {
            t.imgUrl = url + "/static/img/tag.png";
            t.tagDesc = t.name + "：精选食谱";
            tags.put(t.id, t);
        }));
        // Foods and loops carry only a goods id from the seed; it is replaced by the full Goods
        // with that id, or null when no goods has it. Collectors.toMap throws if two goods share
        // an id.
        Map<Long, Goods> goods = seed.goods.stream().collect(Collectors.toMap(g -> g.id, g -> g));
        seed.foods.forEach(f -> {
            f.goods = f.goods == null ? null : goods.get(f.goods.id);
            f.shareUrl = url + "/share/food/" + f.id;
            foods.put(f.id, f);
        });
        seed.loops.forEach(l -> l.goods = l.goods == null ? null : goods.get(l.goods.id));
        seed.recipes.forEach(r -> {
            r.shareUrl = url + "/share/recipe/" + r.id;
            recipes.put(r.id, r);
        });
        // Paths map one to one to handlers; a handler gets the Call and returns the answer's data.
        route("/ycys/api/v1/home/list", this::homeList);
        route("/ycys/api/v1/recipe/tag/group/list", c -> tagGroups());
        route("/ycys/api/v1/recipe/list", this::recipeList);
        route("/ycys/api/v1/recipe/base", this::baseRecipes);
        route("/ycys/api/v2/recipe/search", this::recipeSearch);
        route("/ycys/api/v1/recipe/detail", this::recipeDetail);
        route("/ycys/api/v1/food/tag/list", c -> foodTags());
        route("/ycys/api/v1/food/list", this::foodList);
        route("/ycys/api/v1/food/search", this::foodSearch);
        route("/ycys/api/v1/food/detail", this::foodDetail);
        route("/ycys/api/v1/recipe/day", this::recipeDays);
        route("/ycys/api/v1/goods/list", this::goodsList);
        route("/ycys/api/v1/article/knowledge/list", this::articles);
        route("/ycys/api/v1/hotword/list", c -> hotwords());
        route("/ycys/api/v1/checkupdate", this::checkUpdate);
        route("/ycys/api/v1/feedback", this::feedback);
        route("/ycys/api/v1/user/sendcode", this::sendCode);
        route("/ycys/api/v1/user/smslogin", this::smsLogin);
        route("/ycys/api/v1/user/login", this::pwdLogin);
        route("/ycys/api/v1/user/resetpwd", this::resetPwd);
        route("/ycys/api/v1/user/threelogin", this::threeLogin);
        route("/ycys/api/v1/user/token/login", this::tokenLogin);
        route("/ycys/api/v1/user/bind/phone", this::bindPhone);
        route("/ycys/api/v1/user/info/change", this::changeInfo);
        route("/ycys/api/v1/recipe/addcollect", this::addCollect);
        route("/ycys/api/v1/recipe/delcollect", this::delCollect);
        route("/ycys/api/v1/recipe/collect", this::collects);
        route("/ycys/api/v1/recipe/readhis", this::history);
        route("/ycys/api/v1/user/recipenote/list", this::noteList);
        route("/ycys/api/v1/user/recipenote/search", this::noteSearch);
        route("/ycys/api/v1/user/recipenote/update", this::noteUpdate);
        route("/ycys/api/v1/user/recipenote/del", this::noteDel);
    }

    private void route(String path, Function<Call, Object> handler) {
        routes.put(path, handler);
    }

    /** The answer's data for the path (null for a bare {status, msg}); throws Fail for a failing status. */
    synchronized Object handle(String path, Call call, String token) {
        Function<Call, Object> handler = routes.get(path);
        // An unregistered path fails with NOT_FOUND before any token lookup.
        if (handler == null) {
            throw new Fail(NOT_FOUND, "no such api: " + path);
        }
        // A missing or unknown token leaves uid null, so anonymous endpoints still answer and
        // login() refuses the rest.
        call.uid = token == null ? null : tokens.get(token);
        return handler.apply(call);
    }

    synchronized String smsCode(String mobile) {
        return sentCodes.get(mobile);
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** The page behind a recipe's or a food's shareUrl. */
    synchronized String sharePage(String kind, long id) {
        Rec r = "recipe".equals(kind) ? recipes.get(id) : null;
        Food f = "food".equals(kind) ? foods.get(id) : null;
        // Only system recipes have a page: a note, an unknown id, a kind of "recipe" with a food's
        // id, or any other kind give null.
        if (r != null && r.owner == null) {
            return html(r.title, r.recipeDesc);
        }
        return f == null ? null : html(f.name, f.foodDesc);
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    // ---- request helpers

    private static String str(Call c, String key) {
        JsonElement e = c.body.get(key);
        // Absent keys and JSON null both read as null; a number is read in its text form, so 5
        // gives "5".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long num(Call c, String key) {
        String s = str(c, key);
        try {
            // An absent or empty value gives null, "12" gives 12, and anything else, " 12"
            // included, fails with BAD_PARAM.
            return s == null || s.isEmpty() ? null : Long.valueOf(s);
        } catch (NumberFormatException e) {
            throw new Fail(BAD_PARAM, key + " is not a number");
        }
    }

    private static String required(Call c, String key) {
        String s = str(c, key);
        // Blank after trimming fails, so "  " is refused; the value returned is trimmed.
        if (s == null || s.trim().isEmpty()) {
            throw new Fail(BAD_PARAM, key + " is empty");
        }
        return s.trim();
    }

    private static long login(Call c) {
        if (c.uid == null) {
            throw new Fail(NOT_LOGGED_IN, "not logged in");
        }
        return c.uid;
    }

    private static boolean has(String text, String key) {
        // Case-insensitive substring test; a null text never matches, and an empty key matches
        // every non-null text, so an empty search returns everything that has a name.
        return text != null && text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    /** Keyset paging: ascending ids after lastId, or (newestFirst) descending ids before it; 0 or null = first page. */
    private <T> Page<T> page(List<T> all, Function<T, Long> id, Long lastId, boolean newestFirst) {
        // Trace with pageSize 2 and ids 3, 5, 8 ascending: lastId null gives 3 and 5 with lastId
        // 5, then lastId 5 gives 8 with lastId 8, then lastId 8 gives nothing and echoes 8. Newest
        // first from 0 gives 8 and 5 with lastId 5, then 3. The list is copied before sorting so
        // the caller's list keeps its order.
        long last = lastId == null ? 0 : lastId;
        Page<T> page = new Page<>();
        page.lastId = last;
        List<T> sorted = new ArrayList<>(all);
        Comparator<T> order = Comparator.comparing(id);
        sorted.sort(newestFirst ? order.reversed() : order);
        for (T t : sorted) {
            long i = id.apply(t);
            // Once pageSize items are taken the loop keeps going but adds nothing more.
            if (page.items.size() < pageSize && (last == 0 || (newestFirst ? i < last : i > last))) {
                page.items.add(t);
                page.lastId = i;
            }
        }
        return page;
    }

    // ---- recipes

    private List<Rec> system(Predicate<Rec> filter) {
        return recipes.values().stream().filter(r -> r.owner == null && filter.test(r)).collect(Collectors.toList());
    }

    private List<Rec> notesOf(long uid, Predicate<Rec> filter) {
        // Objects.equals matches only this user's notes; system recipes have a null owner and
        // never match.
        return recipes.values().stream().filter(r -> Objects.equals(r.owner, uid) && filter.test(r))
                .collect(Collectors.toList());
    }

    /** What a client sees of a stored recipe: full tags, cook time text, non-null lists, haveCollect for the caller. */
    private Recipe view(Rec r, Long uid) {
        // Round-trips through JSON to get a separate copy, so the fixes below never change the
        // stored recipe; Rec's own fields are dropped when read back as Recipe.
        Recipe v = gson.fromJson(gson.toJson(r), Recipe.class);
        v.tags = r.tagIds.stream().map(tags::get).filter(Objects::nonNull).collect(Collectors.toList());
        v.cookTimeStr = v.cookTime > 0 && v.cookTime < COOK_TIMES.length ? COOK_TIMES[v.cookTime] : COOK_TIMES[2];
        v.mainMaterial = v.mainMaterial == null ? new ArrayList<>() : v.mainMaterial;
        v.chargeMixture = v.chargeMixture == null ? new ArrayList<>() : v.chargeMixture;
        v.steps = v.steps == null ? new ArrayList<>() : v.steps;
        // True only for a signed-in caller who has a collection link to this recipe.
        v.haveCollect = uid != null && link(seed.collects, uid, r.id) != null;
        return v;
    }

    private List<Recipe> views(List<Rec> list, Long uid) {
        return list.stream().map(r -> view(r, uid)).collect(Collectors.toList());
    }

    private Rec recipe(Long id, Long uid) {
        Rec r = id == null ? null : recipes.get(id);
        // A null or unknown id, or another user's note, all give NOT_FOUND; the caller's own notes
        // and every system recipe pass.
        if (r == null || (r.owner != null && !r.owner.equals(uid))) {
            throw new Fail(NOT_FOUND, "no such recipe");
        }
        return r;
    }

    private Object homeList(Call c) {
        IHomeListRespModel.Data d = new IHomeListRespModel.Data();
        Page<Rec> p = page(system(r -> true), r -> r.id, num(c, "lastId"), false);
        d.lastId = p.lastId;
        d.recipes = p.items.stream().map(this::homeRecipe).collect(Collectors.toList());
        // The caller's newest notes, always the first page whatever lastId was sent; anonymous
        // callers get an empty list.
        d.recipeNotes = c.uid == null ? new ArrayList<>() : page(notesOf(c.uid, r -> true), r -> r.id, 0L, true)
                .items.stream().map(this::homeRecipe).collect(Collectors.toList());
        d.loops = seed.loops;
        d.knowledges = seed.articles;
        d.teachRecipeId = seed.teachRecipeId;
        d.showMall = seed.showMall;
        return d;
    }

    private HomeRecipe homeRecipe(Rec r) {
        // Viewed without a caller, since a home entry has no collection flag; a null kcal becomes
        // 0.
        Recipe v = view(r, null);
        HomeRecipe h = new HomeRecipe();
        h.id = v.id;
        h.title = v.title;
        h.kcal = v.kcal == null ? 0 : v.kcal;
        h.fPeopleStr = v.fPeopleStr;
        h.coverUrl = v.coverImgUrl;
        h.cookTime = (long) v.cookTime;
        h.cookTimeStr = v.cookTimeStr;
        return h;
    }

    private Object tagGroups() {
        IRecipeTagGroupRespModel.Data d = new IRecipeTagGroupRespModel.Data();
        d.groups = seed.tagGroups;
        return d;
    }

    private Object recipeList(Call c) {
        Long tagId = num(c, "tagId");
        RecipeTag tag = tagId == null ? null : tags.get(tagId);
        // A missing or unknown tagId fails with NOT_FOUND.
        if (tag == null) {
            throw new Fail(NOT_FOUND, "no such tag");
        }
        Page<Rec> p = page(system(r -> r.tagIds.contains(tagId)), r -> r.id, num(c, "lastId"), false);
        IRecipeListRespModel.Data d = new IRecipeListRespModel.Data();
        d.tag = tag;
        d.recipeList = views(p.items, c.uid);
        d.lastId = p.lastId;
        return d;
    }

    private Object baseRecipes(Call c) {
        Page<Rec> p = page(system(r -> r.base), r -> r.id, num(c, "lastId"), false);
        IRecipeBaseRecipeRespModel.Data d = new IRecipeBaseRecipeRespModel.Data();
        d.recipeList = views(p.items, c.uid);
        d.lastId = p.lastId;
        return d;
    }

    /** A recipe matches a word in its title, its tags' names or its ingredients' names. */
    private boolean matches(Rec r, String key) {
        // A recipe matches on its title, any tag name, or any main material or mixture name.
        if (has(r.title, key) || r.tagIds.stream().map(tags::get).anyMatch(t -> t != null && has(t.name, key))) {
            return true;
        }
        List<RecipeWFood> all = new ArrayList<>();
        if (r.mainMaterial != null) all.addAll(r.mainMaterial);
        if (r.chargeMixture != null) all.addAll(r.chargeMixture);
        return all.stream().anyMatch(w -> has(w.name, key));
    }

    private Object recipeSearch(Call c) {
        String key = str(c, "key") == null ? "" : str(c, "key").trim();
        Long lastId = num(c, "lastId");
        // A word counts toward the hot words only on the first page (lastId absent or 0), so
        // paging through one search counts it once; a new word joins the end of the map's order.
        if (!key.isEmpty() && (lastId == null || lastId == 0)) {
            seed.hotwords.merge(key, 1, Integer::sum);
        }
        Page<Rec> p = page(system(r -> matches(r, key)), r -> r.id, lastId, false);
        IRecipeSearchRespModel.Data d = new IRecipeSearchRespModel.Data();
        d.recipeList = views(p.items, c.uid);
        d.lastId = p.lastId;
        return d;
    }

    private Object recipeDetail(Call c) {
        Rec r = recipe(num(c, "id"), c.uid);
        if (c.uid != null) {
            // A signed-in read moves the recipe to the top of the caller's history: the old link
            // goes and a new one with a fresh, larger id is added, so a recipe read again at
            // nextId 1012 lists before one read at 1005.
            seed.history.removeIf(l -> l.userId.equals(c.uid) && l.recipeId.equals(r.id));
            seed.history.add(new Link(nextId++, c.uid, r.id));
        }
        IRecipeDetailRespModel.Data d = new IRecipeDetailRespModel.Data();
        d.recipe = view(r, c.uid);
        return d;
    }

    private Object recipeDays(Call c) {
        Page<Day> p = page(seed.days, day -> day.id, num(c, "lastId"), false);
        IRecipeDayRespModel.Data d = new IRecipeDayRespModel.Data();
        d.recipeDayList = new ArrayList<>();
        for (Day day : p.items) {
            RecipeDay rd = new RecipeDay();
            rd.id = day.id;
            rd.title = day.title;
            rd.breakfastRecipe = view(recipes.get(day.breakfast), c.uid);
            rd.lunchRecipe = view(recipes.get(day.lunch), c.uid);
            rd.dannerRecipe = view(recipes.get(day.dinner), c.uid);
            RecipeDayFood s = new RecipeDayFood();
            s.coverUrl = day.snackCover;
            s.protein = s.carbon = s.fat = 0.0;
            s.foods = new ArrayList<>();
            // Each snack food id must be in foods, since its values are read without a check.
            for (RecipeDayWFood w : day.snack) {
                Food f = foods.get(w.foodId);
                RecipeDayWFood out = new RecipeDayWFood();
                out.foodId = w.foodId;
                out.foodName = f.name;
                out.gNum = w.gNum;
                out.unitNum = w.unitNum;
                out.food = f;
                s.foods.add(out);
                // Food values are per 100 g, so each is scaled by gNum / 100: 150 g of a food with
                // protein 4.0 and kcal 52 adds 6.0 protein and Math.round(78.0) = 78 kcal. kcal is
                // rounded per food, the other values once after the loop.
                double part = w.gNum / 100.0;
                s.protein += f.protein * part;
                s.carbon += f.carbon * part;
                s.fat += f.fat * part;
                s.kcal += Math.round(f.kcal * part);
            }
            // Rounds to one decimal: 6.04 becomes Math.round(60.4) / 10.0 = 6.0.
            s.protein = Math.round(s.protein * 10) / 10.0;
            s.carbon = Math.round(s.carbon * 10) / 10.0;
            s.fat = Math.round(s.fat * 10) / 10.0;
            // A day's total is the three recipes' kcal plus the snack's.
            rd.kcal = rd.breakfastRecipe.kcal + rd.lunchRecipe.kcal + rd.dannerRecipe.kcal + s.kcal;
            rd.snackFood = s;
            d.recipeDayList.add(rd);
        }
        d.lastId = p.lastId;
        return d;
    }

    // ---- foods, goods, articles, hot words, update, feedback

    private List<Food> foodsOf(FTag tag) {
        return tag.foodIds.stream().map(foods::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private Object foodTags() {
        IFoodTagListRespModel.Data d = new IFoodTagListRespModel.Data();
        d.tagList = new ArrayList<>();
        for (FTag t : seed.foodTags) {
            // Only id and name are sent, not the tag's food ids.
            FoodTag out = new FoodTag();
            out.id = t.id;
            out.name = t.name;
            d.tagList.add(out);
        }
        // The first tag's foods come preloaded; no tags gives an empty list.
        d.foodList = seed.foodTags.isEmpty() ? new ArrayList<>() : foodsOf(seed.foodTags.get(0));
        return d;
    }

    private Object foodList(Call c) {
        Long tagId = num(c, "tagId");
        // A missing tagId matches no tag, as t.id.equals(null) is false, and so fails with
        // NOT_FOUND like an unknown one.
        FTag tag = seed.foodTags.stream().filter(t -> t.id.equals(tagId)).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "no such food tag"));
        IFoodListRespModel.Data d = new IFoodListRespModel.Data();
        d.foodList = foodsOf(tag);
        return d;
    }

    private Object foodSearch(Call c) {
        String key = str(c, "key") == null ? "" : str(c, "key").trim();
        // Matches the name or the alias name; an empty key matches every food that has either.
        List<Food> found = foods.values().stream().filter(f -> has(f.name, key) || has(f.aliasName, key))
                .collect(Collectors.toList());
        Page<Food> p = page(found, f -> f.id, num(c, "lastId"), false);
        IFoodSearchRespModel.Data d = new IFoodSearchRespModel.Data();
        d.foodList = p.items;
        d.lastId = p.lastId;
        return d;
    }

    private Object foodDetail(Call c) {
        Long id = num(c, "id");
        Food f = id == null ? null : foods.get(id);
        if (f == null) {
            throw new Fail(NOT_FOUND, "no such food");
        }
        IFoodDetailRespModel.Data d = new IFoodDetailRespModel.Data();
        d.food = f;
        // Every system recipe that lists the food as main material or mixture, unpaged.
        d.recommandRecipes = views(system(r -> uses(r, id)), c.uid);
        return d;
    }

    private static boolean uses(Rec r, long foodId) {
        List<RecipeWFood> all = new ArrayList<>();
        if (r.mainMaterial != null) all.addAll(r.mainMaterial);
        if (r.chargeMixture != null) all.addAll(r.chargeMixture);
        return all.stream().anyMatch(w -> w.foodId != null && w.foodId == foodId);
    }

    private Object goodsList(Call c) {
        Page<Goods> p = page(seed.goods, g -> g.id, num(c, "lastId"), false);
        IGoodsListRespModel.Data d = new IGoodsListRespModel.Data();
        d.goodsList = p.items;
        d.lastId = p.lastId;
        return d;
    }

    private Object articles(Call c) {
        Page<Article> p = page(seed.articles, a -> a.id, num(c, "lastId"), false);
        IArticleKnowledgeListRespModel.Data d = new IArticleKnowledgeListRespModel.Data();
        d.articleList = p.items;
        d.lastId = p.lastId;
        return d;
    }

    /** The most searched words first; a word's id is its place in the order the words were first seen. */
    private Object hotwords() {
        List<String> words = new ArrayList<>(seed.hotwords.keySet());
        IHotwordRespModel.Data d = new IHotwordRespModel.Data();
        d.hotwords = seed.hotwords.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(8).map(e -> {
                    Hotword h = new Hotword();
                    // The id is the 1-based place in first-seen order: words a then b counted 3
                    // and 5 list as b with id 2, then a with id 1.
                    h.id = (long) words.indexOf(e.getKey()) + 1;
                    h.name = e.getKey();
                    return h;
                }).collect(Collectors.toList());
        return d;
    }

    private Object checkUpdate(Call c) {
        Long versionNum = num(c, "versionNum");
        // A missing versionNum counts as 0. With versionNum 12 and minVersionNum 10, a client at
        // 11 gets needUpdate only and one at 9 gets both flags.
        long v = versionNum == null ? 0 : versionNum;
        ICheckUpdateRespModel.Data d = new ICheckUpdateRespModel.Data();
        d.needUpdate = v < seed.version.versionNum;
        d.needForceUpdate = v < seed.version.minVersionNum;
        d.versionNum = seed.version.versionNum;
        d.versionName = seed.version.versionName;
        d.url = seed.version.url;
        d.msg = seed.version.msg;
        return d;
    }

    private Object feedback(Call c) {
        String content = required(c, "content");
        feedback.add((c.uid == null ? "anonymous" : "user " + c.uid) + ": " + content);
        System.out.println("[stub.api] feedback from " + feedback.get(feedback.size() - 1));
        // Null data makes a bare status answer.
        return null;
    }

    // ---- users

    private static String hash(String salt, String pwd) {
        try {
            // SHA-256 of the salt followed by the password, as 64 lowercase hex digits; every Java
            // platform must provide SHA-256.
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(Acct a, String pwd) {
        // A fresh eight-hex-digit salt each time a password is set; a negative int prints in
        // two's-complement form, so -1 gives "ffffffff".
        a.salt = String.format("%08x", random.nextInt());
        a.pwdHash = hash(a.salt, pwd);
    }

    private Acct byMobile(String mobile) {
        // First match in ascending id order; accounts with no mobile never match. mobile must not
        // be null.
        return users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    private Acct newAcct(String mobile, String name) {
        Acct a = new Acct();
        // Takes the largest id plus one, so the seed must hold at least one user: lastKey() throws
        // on an empty map. The new account has no password.
        a.id = users.lastKey() + 1;
        a.mobile = mobile;
        a.name = name;
        a.headImgUrl = url + "/static/img/avatar.png";
        users.put(a.id, a);
        return a;
    }

    /** Issues a fresh token for the account and answers with the user that the app stores. */
    private Object signIn(Acct a) {
        // Every sign-in adds a new token and keeps the caller's older ones working.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        IUserPwdLoginRespModel.Data d = new IUserPwdLoginRespModel.Data();
        d.user = user(a, token);
        return d;
    }

    private static User user(Acct a, String token) {
        User u = new User();
        u.id = a.id;
        u.mobile = a.mobile;
        u.token = token;
        u.name = a.name;
        u.headImgUrl = a.headImgUrl;
        return u;
    }

    /** Takes the code that sendcode made for the mobile: true once, while it is fresh. */
    private boolean takeCode(String mobile, String code) {
        // With no code sent, codes.get gives null, the equals fails and the || stops before
        // codeExpiry.get, whose null could not unbox. The typed code is trimmed, and a code is
        // good up to and including its expiry millisecond.
        if (mobile == null || code == null || !code.trim().equals(codes.get(mobile))
                || System.currentTimeMillis() > codeExpiry.get(mobile)) {
            return false;
        }
        // Removing it makes each code usable once.
        codes.remove(mobile);
        codeExpiry.remove(mobile);
        return true;
    }

    private Object sendCode(Call c) {
        String mobile = str(c, "mobile");
        // Exactly eleven digits and nothing else.
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new Fail(BAD_PARAM, "bad mobile");
        }
        // Six digits with leading zeros, so 42 becomes "000042"; sending again replaces the
        // pending code and restarts its five minutes.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        sentCodes.put(mobile, code);
        codeExpiry.put(mobile, System.currentTimeMillis() + CODE_MILLIS);
        System.out.println("[stub.api] SMS code for " + mobile + ": " + code);
        return null;
    }

    private Object smsLogin(Call c) {
        String mobile = str(c, "mobile");
        if (!takeCode(mobile, str(c, "code"))) {
            throw new Fail(LOGIN_FAIL, "wrong code");
        }
        Acct a = byMobile(mobile);
        // takeCode fails for a null mobile, so mobile is set here. An unknown mobile gets a new
        // account named after its last four digits: 13812345678 gives "用户5678".
        return signIn(a != null ? a : newAcct(mobile, "用户" + mobile.substring(mobile.length() - 4)));
    }

    private Object pwdLogin(Call c) {
        String mobile = str(c, "mobile"), pwd = str(c, "pwd");
        Acct a = mobile == null ? null : byMobile(mobile);
        // An unknown mobile, an account with no password and a wrong password all give the same
        // LOGIN_FAIL.
        if (a == null || a.pwdHash == null || pwd == null || !hash(a.salt, pwd).equals(a.pwdHash)) {
            throw new Fail(LOGIN_FAIL, "wrong mobile or password");
        }
        return signIn(a);
    }

    private Object resetPwd(Call c) {
        // pwd is checked first, so a blank one fails with BAD_PARAM and leaves the code unused;
        // the password stored is the trimmed one.
        String mobile = str(c, "mobile"), pwd = required(c, "pwd");
        Acct a = mobile == null ? null : byMobile(mobile);
        // The code is only taken when the account exists; this also gives SMS- and QQ-made
        // accounts their first password.
        if (a == null || !takeCode(mobile, str(c, "code"))) {
            throw new Fail(LOGIN_FAIL, "wrong mobile or code");
        }
        setPassword(a, pwd);
        return null;
    }

    /** QQ login: the QQ token can't be checked offline, so it only has to be there; the user is found by openId. */
    private Object threeLogin(Call c) {
        // openId and token must be non-blank and loginType exactly "qq", checked in that order.
        String openId = required(c, "openId");
        required(c, "token");
        if (!"qq".equals(str(c, "loginType"))) {
            throw new Fail(BAD_PARAM, "unknown loginType");
        }
        Acct a = users.values().stream().filter(u -> openId.equals(u.qqOpenId)).findFirst().orElse(null);
        if (a == null) {
            // An unknown openId gets a new account with no mobile.
            a = newAcct(null, "QQ用户");
            a.qqOpenId = openId;
        }
        return signIn(a);
    }

    private Object tokenLogin(Call c) {
        String token = str(c, "token");
        Long id = num(c, "id");
        // The id must be the one the token was issued for; the answer reuses that token instead of
        // issuing a new one.
        if (token == null || id == null || !id.equals(tokens.get(token))) {
            throw new Fail(NOT_LOGGED_IN, "bad token");
        }
        IUserPwdLoginRespModel.Data d = new IUserPwdLoginRespModel.Data();
        d.user = user(users.get(id), token);
        return d;
    }

    private Object bindPhone(Call c) {
        long uid = login(c);
        String mobile = str(c, "mobile");
        Acct other = mobile == null ? null : byMobile(mobile);
        // Checked before the code, so a taken mobile fails with EXISTS without using up the code;
        // binding the caller's own mobile again passes.
        if (other != null && other.id != uid) {
            throw new Fail(EXISTS, "mobile taken");
        }
        // A null mobile fails here, since takeCode refuses it; only a mobile sendcode accepted can
        // hold a code.
        if (!takeCode(mobile, str(c, "code"))) {
            throw new Fail(LOGIN_FAIL, "wrong code");
        }
        users.get(uid).mobile = mobile;
        return null;
    }

    private Object changeInfo(Call c) {
        Acct a = users.get(login(c));
        String name = str(c, "name");
        // name is optional; when sent it must have 1 to 10 characters after trimming, checked
        // before any upload is stored.
        if (name != null && (name.trim().isEmpty() || name.trim().length() > 10)) {
            throw new Fail(BAD_PARAM, "a name has 1 to 10 characters");
        }
        byte[] file = c.files.get("file");
        if (file != null) {
            String fileName = c.fileNames.get("file");
            int dot = fileName.lastIndexOf('.');
            // The stored name is a random UUID plus the upload's extension, or ".png" when it has
            // none: "me.jpg" gives a UUID followed by ".jpg".
            String stored = UUID.randomUUID() + (dot < 0 ? ".png" : fileName.substring(dot));
            uploads.put(stored, file);
            a.headImgUrl = url + "/files/" + stored;
        }
        if (name != null) {
            a.name = name.trim();
        }
        IUserUpdateInfoRespModel.Data d = new IUserUpdateInfoRespModel.Data();
        d.name = a.name;
        d.headImgUrl = a.headImgUrl;
        return d;
    }

    // ---- collections, read history, notes

    private static Link link(List<Link> links, long uid, long recipeId) {
        return links.stream().filter(l -> l.userId == uid && l.recipeId == recipeId).findFirst().orElse(null);
    }

    private Object addCollect(Call c) {
        long uid = login(c);
        // recipe() refuses other users' notes with NOT_FOUND, and the caller's own notes are
        // refused just below.
        Rec r = recipe(num(c, "recipeId"), uid);
        if (r.owner != null) {
            throw new Fail(BAD_PARAM, "a note can't be collected");
        }
        // Collecting twice keeps a single link.
        if (link(seed.collects, uid, r.id) == null) {
            seed.collects.add(new Link(nextId++, uid, r.id));
        }
        return null;
    }

    private Object delCollect(Call c) {
        long uid = login(c);
        Long recipeId = num(c, "recipeId");
        // Succeeds even when nothing matches; a missing recipeId removes nothing, as equals(null)
        // is false.
        seed.collects.removeIf(l -> l.userId == uid && l.recipeId.equals(recipeId));
        return null;
    }

    private List<Link> linksOf(List<Link> links, long uid) {
        // Drops links whose recipe no longer exists.
        return links.stream().filter(l -> l.userId == uid && recipes.containsKey(l.recipeId))
                .collect(Collectors.toList());
    }

    private Object collects(Call c) {
        // Newest collection first, by link id.
        Page<Link> p = page(linksOf(seed.collects, login(c)), l -> l.id, num(c, "lastId"), true);
        IRecipeCollectListRespModel.Data d = new IRecipeCollectListRespModel.Data();
        d.recipeCollectHisList = new ArrayList<>();
        for (Link l : p.items) {
            Rec r = recipes.get(l.recipeId);
            RecipeCollect rc = new RecipeCollect();
            rc.id = l.id;
            rc.recipeId = r.id;
            rc.title = r.title;
            // Built from the stored recipe directly, with a null kcal sent as 0.
            rc.kcal = r.kcal == null ? 0 : r.kcal;
            rc.fPeopleStr = r.fPeopleStr;
            rc.coverImgUrl = r.coverImgUrl;
            d.recipeCollectHisList.add(rc);
        }
        d.lastId = p.lastId;
        return d;
    }

    private Object history(Call c) {
        long uid = login(c);
        Page<Link> p = page(linksOf(seed.history, uid), l -> l.id, num(c, "lastId"), true);
        IRecipeReadHistoryRespModel.Data d = new IRecipeReadHistoryRespModel.Data();
        d.recipeReadHisList = new ArrayList<>();
        for (Link l : p.items) {
            // Viewed with the caller so tags are resolved from ids.
            Recipe r = view(recipes.get(l.recipeId), uid);
            RecipeReadHistory h = new RecipeReadHistory();
            h.id = l.id;
            h.recipeId = r.id;
            h.title = r.title;
            h.kcal = r.kcal;
            h.fPeopleStr = r.fPeopleStr;
            h.coverImgUrl = r.coverImgUrl;
            h.tags = r.tags;
            d.recipeReadHisList.add(h);
        }
        d.lastId = p.lastId;
        return d;
    }

    private Object noteList(Call c) {
        long uid = login(c);
        // Newest note first.
        Page<Rec> p = page(notesOf(uid, r -> true), r -> r.id, num(c, "lastId"), true);
        IRecipeNoteListRespModel.Data d = new IRecipeNoteListRespModel.Data();
        d.recipeList = views(p.items, uid);
        d.lastId = p.lastId;
        return d;
    }

    private Object noteSearch(Call c) {
        long uid = login(c);
        String key = str(c, "key") == null ? "" : str(c, "key").trim();
        // Besides title, tags and ingredients, a note also matches on its description.
        Page<Rec> p = page(notesOf(uid, r -> matches(r, key) || has(r.recipeDesc, key)), r -> r.id,
                num(c, "lastId"), true);
        IRecipeNoteSearchRespModel.Data d = new IRecipeNoteSearchRespModel.Data();
        d.recipeList = views(p.items, uid);
        d.lastId = p.lastId;
        return d;
    }

    /** Overwrites the caller's own note, or makes a new note from the posted (edited) recipe. */
    private Object noteUpdate(Call c) {
        long uid = login(c);
        JsonElement posted = c.body.get("recipe");
        if (posted == null || !posted.isJsonObject()) {
            throw new Fail(BAD_PARAM, "no recipe");
        }
        Rec note = gson.fromJson(posted, Rec.class);
        // A missing or unknown id, or one that is not the caller's note, gets a fresh id, so
        // editing a system recipe or another user's note saves a new note and leaves the original
        // alone.
        Rec old = note.id == null ? null : recipes.get(note.id);
        if (old == null || !Objects.equals(old.owner, uid)) {
            note.id = nextId++;
        }
        if (note.title == null || note.title.trim().isEmpty()) {
            // A blank title falls back to the old note's title, or to a default.
            note.title = old != null ? old.title : "我的食谱";
        }
        note.type = 1L;
        note.owner = uid;
        note.haveCollect = false;
        // Only tag ids that exist are kept; the tag objects are dropped since view rebuilds them.
        note.tagIds = note.tags == null ? new ArrayList<>()
                : note.tags.stream().map(t -> t.id).filter(tags::containsKey).collect(Collectors.toList());
        note.tags = null;
        if (note.steps != null) {
            // Steps with no picture get an empty imgUrl instead of null.
            note.steps.forEach(s -> s.imgUrl = s.imgUrl == null ? "" : s.imgUrl);
        }
        note.shareUrl = url + "/share/recipe/" + note.id;
        // Replaces the whole stored note, so fields the post leaves out are lost.
        recipes.put(note.id, note);
        IRecipeNoteUpdateRespModel.Data d = new IRecipeNoteUpdateRespModel.Data();
        d.recipeId = note.id;
        return d;
    }

    private Object noteDel(Call c) {
        long uid = login(c);
        Long id = num(c, "recipeId");
        Rec r = id == null ? null : recipes.get(id);
        if (r == null || !Objects.equals(r.owner, uid)) {
            throw new Fail(NOT_FOUND, "no such note");
        }
        recipes.remove(id);
        // Also removes every collection and history link to the note, for all users.
        seed.collects.removeIf(l -> l.recipeId.equals(id));
        seed.history.removeIf(l -> l.recipeId.equals(id));
        return null;
    }
}
