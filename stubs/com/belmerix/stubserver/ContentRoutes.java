/*
 * Stand-in for the maker's content servers (part of StubServer): news search and top news (JSON
 * and RSS) with the articles' pages, news topics, sponsored articles, their pages and feeds, app offers (ATA and CPA), podcasts,
 * videos, jobs search, wallpapers (a Pexels-like API), remote config values and search (site suggestions, quick links,
 * trending searches). Each answers from its data file, filtered by the request's query and paged.
 */
package com.belmerix.stubserver;

import com.belmerix.stubserver.StubServer.Failure;
import com.belmerix.stubserver.StubServer.Request;
import com.belmerix.stubserver.StubServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import static com.belmerix.stubserver.StubServer.any;
import static com.belmerix.stubserver.StubServer.array;
import static com.belmerix.stubserver.StubServer.hits;
import static com.belmerix.stubserver.StubServer.items;
import static com.belmerix.stubserver.StubServer.num;
import static com.belmerix.stubserver.StubServer.route;
import static com.belmerix.stubserver.StubServer.slice;
import static com.belmerix.stubserver.StubServer.str;
import static com.belmerix.stubserver.StubServer.text;

final class ContentRoutes {

    private static final int VALID_FOR = 300;

    private ContentRoutes() {
    }

    static void register() {
        route("v3/news/(search|top)", ContentRoutes::news);
        route("v1/news/top", ContentRoutes::newsRss);
        route("v1/topics", ContentRoutes::topics);
        route("articles/([^/]+)", ContentRoutes::articlePage);
        route("getInfo", r -> Response.json(byId(items("news/articles.json"), "id", String.valueOf(r.get("id")))));
        route("api/v1/sponsored/targeted", ContentRoutes::sponsored);
        route("api/v1/content/(articles|pages)/([^/]+)", ContentRoutes::content);
        route("api/v1/content/feeds/([^/]+)", ContentRoutes::contentFeed);
        route("api/v1/ata/offers", ContentRoutes::ataOffers);
        route("api/v1/ata/offers/(id|name)/([^/]+)", ContentRoutes::ataOffer);
        route("api/v1/cpa/offers", ContentRoutes::cpaOffers);
        route("api/v1/cpa/categories", ContentRoutes::cpaCategories);
        route("podcasts/(genre|top|bible|search|latest|trending)", ContentRoutes::podcasts);
        route("podcasts/([^/]+\\.mp3)", ContentRoutes::episodeAudio);
        route("api/v2/videos/(info|trending|related|search)", ContentRoutes::videos);
        route("video/([^/]+)/config", ContentRoutes::playerConfig);
        route("jobs/v1", ContentRoutes::jobs);
        route("v1/(curated|search)", ContentRoutes::photos);
        route("v1/photos/(\\d+)", r -> Response.json(byId(items("wallpapers/photos.json"), "id", r.match.group(1))));
        route("v1/collections/featured", ContentRoutes::collections);
        route("v1/collections/([^/]+)", ContentRoutes::collection);
        route("search/v1/suggestions", ContentRoutes::siteSuggestions);
        route("search/v1/quicklinks", ContentRoutes::quickLinks);
        route("search/v1/trending", ContentRoutes::trendingSearches);
        route("remoteconfig/v1/([^/]+)", ContentRoutes::remoteConfig);
    }

    static JsonObject byId(List<JsonObject> list, String field, String id) {
        for (JsonObject o : list) {
            if (id.equalsIgnoreCase(str(o, field))) {
                return o;
            }
        }
        throw new Failure(404, "no item " + id);
    }

    // ---- news ----------------------------------------------------------------------------------

    private static SimpleDateFormat newsDate() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    /** The articles that match the query (topic, q, sources, country, lang, ranks, period), dates shifted to now. */
    private static List<JsonObject> articles(Request r) throws IOException, ParseException {
        SimpleDateFormat format = newsDate();
        List<String> notSources = r.list("not_sources");
        List<String> sources = r.list("sources");
        int fromRank = r.num("from_rank", 0);
        int toRank = r.num("to_rank", Integer.MAX_VALUE);
        long since = Long.MIN_VALUE;
        String period = r.get("period");
        if (period != null && period.matches("\\d+[mhd]")) {
            long n = Long.parseLong(period.substring(0, period.length() - 1));
            char unit = period.charAt(period.length() - 1);
            since = System.currentTimeMillis() - n * (unit == 'm' ? 60_000L : unit == 'h' ? 3_600_000L : 86_400_000L);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items("news/articles.json")) {
            long published = format.parse(str(o, "publishedDate")).getTime() + StubServer.shift;
            double rank = num(o, "rank", 0);
            boolean fromSource = any(o, "cleanURL", sources) || any(o, "nameSource", sources);
            boolean excluded = !notSources.isEmpty() && (any(o, "cleanURL", notSources) || any(o, "nameSource", notSources));
            if (any(o, "topic", r.list("topic")) && any(o, "country", r.list("country"))
                    && any(o, "language", r.list("lang")) && fromSource && !excluded
                    && text(o, r.get("q"), "title", "excerpt") && rank >= fromRank && rank <= toRank
                    && published >= since) {
                JsonObject a = o.deepCopy();
                a.addProperty("publishedDate", format.format(new Date(published)));
                // The publishers' pages are not to be had: the link is this server's copy of the page.
                a.addProperty("link", "http://" + r.host + "/articles/" + str(o, "id") + "?ref=feed");
                out.add(a);
            }
        }
        String sortBy = r.get("sortBy");
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject o) -> str(o, "publishedDate")).reversed();
        if ("rank".equals(sortBy)) {
            out.sort(Comparator.comparingDouble(o -> num(o, "rank", 0)));
        } else if ("relevancy".equals(sortBy)) {
            out.sort(Comparator.comparingInt((JsonObject o) -> -hits(o, r.get("q"), "title", "excerpt")).thenComparing(byDate));
        } else {
            out.sort(byDate);
        }
        return out;
    }

    private static Response news(Request r) throws Exception {
        List<JsonObject> found = articles(r);
        int max = Math.max(1, r.num("max", 100));
        JsonObject res = new JsonObject();
        res.addProperty("resultID", Integer.toHexString(r.params.hashCode()));
        res.addProperty("totalResults", found.size());
        res.addProperty("validFor", VALID_FOR);
        res.add("articles", array(slice(found, (Math.max(1, r.num("page", 1)) - 1) * max, max)));
        return Response.json(res);
    }

    /** An article's page (the link of the news articles): its title, site, picture, author and text. */
    private static Response articlePage(Request r) throws IOException {
        JsonObject a = byId(items("news/articles.json"), "id", r.match.group(1));
        String page = "<!DOCTYPE html><html><head><title>" + xml(str(a, "title")) + "</title>"
                + "<meta property=\"og:site_name\" content=\"" + xml(str(a, "nameSource")) + "\">"
                + "<meta property=\"og:image\" content=\"" + xml(str(a, "media")) + "\">"
                + "<meta name=\"byl\" content=\"" + xml(str(a, "author")) + "\"></head><body><article><h1>"
                + xml(str(a, "title")) + "</h1><p>" + xml(str(a, "excerpt")) + "</p></article></body></html>";
        return new Response(200, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The same articles as an RSS 2.0 feed (asked for with res=xml). */
    private static Response newsRss(Request r) throws Exception {
        SimpleDateFormat in = newsDate();
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        String topic = r.get("topic");
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>\n")
                .append("<title>Top stories").append(topic == null ? "" : ": " + xml(topic)).append("</title>\n")
                .append("<link>http://127.0.0.1/</link><description>Top stories</description>\n");
        for (JsonObject a : slice(articles(r), 0, Math.max(1, r.num("max", 50)))) {
            b.append("<item><title>").append(xml(str(a, "title"))).append("</title><link>").append(xml(str(a, "link")))
                    .append("</link><guid isPermaLink=\"false\">").append(xml(str(a, "id"))).append("</guid><description>")
                    .append(xml(str(a, "excerpt"))).append("</description><pubDate>")
                    .append(rfc822.format(in.parse(str(a, "publishedDate")))).append("</pubDate><author>")
                    .append(xml(str(a, "author"))).append("</author><source url=\"https://").append(xml(str(a, "cleanURL")))
                    .append("\">").append(xml(str(a, "nameSource"))).append("</source>");
            if (str(a, "media") != null) {
                b.append("<media:content url=\"").append(xml(str(a, "media"))).append("\" medium=\"image\"/>");
            }
            b.append("</item>\n");
        }
        return Response.xml(b.append("</channel></rss>\n").toString());
    }

    /** The topics that the articles carry, as a JSON array of strings. */
    private static Response topics(Request r) throws IOException {
        Set<String> topics = new LinkedHashSet<>();
        for (JsonObject o : items("news/articles.json")) {
            topics.add(str(o, "topic"));
        }
        topics.remove(null);
        return Response.json(topics);
    }

    // ---- sponsored articles and offers ---------------------------------------------------------

    /** Paged list in the ad server's envelope (resultId, startResult, endResult, totalResults). */
    private static JsonObject envelope(List<JsonObject> all, int start, int size, String listName, Request r) {
        List<JsonObject> page = slice(all, start, size);
        JsonObject res = new JsonObject();
        res.add("errors", new JsonArray());
        res.addProperty("resultId", r.get("resultId") != null ? r.get("resultId") : Integer.toHexString(r.params.hashCode()));
        res.addProperty("startResult", Math.min(start, all.size()));
        res.addProperty("endResult", Math.min(start, all.size()) + page.size());
        res.addProperty("totalResults", all.size());
        res.addProperty("validFor", VALID_FOR);
        res.add(listName, array(page));
        return res;
    }

    /** Sponsored articles aimed at the screen (screenName) or at every screen, newest first or best paying first (sort=rpm). */
    private static Response sponsored(Request r) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("sponsored/articles.json")) {
            if (!o.has("screens") || any(o, "screens", r.list("screenName"))) {
                found.add(o);
            }
        }
        found.sort("rpm".equals(r.get("sort")) ? Comparator.comparingDouble((JsonObject o) -> -num(o, "rpm", 0))
                : Comparator.comparing((JsonObject o) -> str(o, "pubDate")).reversed());
        return Response.json(envelope(found, r.num("startFrom", 0), r.num("pageSize", 10), "articles", r));
    }

    private static JsonObject single(JsonObject content) {
        JsonObject res = new JsonObject();
        res.addProperty("resultId", str(content, "id"));
        res.addProperty("validFor", VALID_FOR);
        res.add("content", content);
        return res;
    }

    /** One article page, by id (articles/ID) or by its name (pages/SLUG). */
    private static Response content(Request r) throws IOException {
        boolean byId = "articles".equals(r.match.group(1));
        return Response.json(single(byId(items("content/articles.json"), byId ? "id" : "name", r.match.group(2))));
    }

    /** The articles of one feed (feeds/NAME), a page at a time: page counts from 1, size per page. */
    private static Response contentFeed(Request r) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("content/articles.json")) {
            if (any(o, "feeds", List.of(r.match.group(1)))) {
                found.add(o);
            }
        }
        int size = Math.max(1, r.num("size", 10));
        int page = Math.max(1, r.num("page", 1));
        JsonObject res = new JsonObject();
        res.addProperty("resultId", Integer.toHexString(r.params.hashCode()));
        res.addProperty("validFor", VALID_FOR);
        res.addProperty("pageSize", size);
        res.addProperty("pageNumber", page);
        res.addProperty("totalPages", (found.size() + size - 1) / size);
        res.addProperty("totalElements", found.size());
        res.add("content", array(slice(found, (page - 1) * size, size)));
        return Response.json(res);
    }

    private static Response ataOffers(Request r) throws IOException {
        List<JsonObject> all = items("ata/offers.json");
        int size = Math.max(1, r.num("limit", 10));
        int page = Math.max(1, r.num("page", 1));
        JsonObject res = new JsonObject();
        res.addProperty("resultId", Integer.toHexString(r.params.hashCode()));
        res.addProperty("validFor", VALID_FOR);
        res.addProperty("pageSize", size);
        res.addProperty("pageNumber", page);
        res.addProperty("totalPages", (all.size() + size - 1) / size);
        res.addProperty("totalElements", all.size());
        res.add("content", array(slice(all, (page - 1) * size, size)));
        return Response.json(res);
    }

    private static Response ataOffer(Request r) throws IOException {
        return Response.json(single(byId(items("ata/offers.json"), r.match.group(1), r.match.group(2))));
    }

    /** CPA offers, of one category (categoryId) when asked, best paying first. */
    private static Response cpaOffers(Request r) throws IOException {
        String category = r.get("categoryId") == null ? null
                : str(byId(items("cpa/categories.json"), "id", r.get("categoryId")), "name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("cpa/offers.json")) {
            if (category == null || category.equalsIgnoreCase(str(o, "appCategory")) || category.equalsIgnoreCase(str(o, "subCategory"))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "order", 0)).thenComparingDouble(o -> -num(o, "rpm", 0)));
        return Response.json(envelope(found, r.num("startFrom", 0), r.num("pageSize", 20), "offers", r));
    }

    /** The categories, each with the count of offers in it. */
    private static Response cpaCategories(Request r) throws IOException {
        List<JsonObject> offers = items("cpa/offers.json");
        JsonArray out = new JsonArray();
        for (JsonObject c : items("cpa/categories.json")) {
            int count = 0;
            for (JsonObject o : offers) {
                String name = str(c, "name");
                count += name != null && (name.equalsIgnoreCase(str(o, "appCategory")) || name.equalsIgnoreCase(str(o, "subCategory"))) ? 1 : 0;
            }
            c.addProperty("count", count);
            out.add(c);
        }
        return Response.json(out);
    }

    // ---- podcasts, videos, jobs ----------------------------------------------------------------

    private static Response podcasts(Request r) throws IOException {
        String kind = r.match.group(1);
        List<JsonObject> all = items("podcasts/podcasts.json");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            boolean keep = switch (kind) {
                case "genre" -> any(o, "genres", r.list("genre"));
                case "search" -> r.get("q") != null && text(o, r.get("q"), "title", "author", "description");
                case "latest" -> any(o, "id", r.list("podcastIds"));
                case "trending" -> o.has("trendingRank");
                case "bible" -> o.has("bible") && o.get("bible").getAsBoolean();
                default -> true;
            };
            if (keep) {
                found.add(o);
            }
        }
        JsonObject res = new JsonObject();
        if (kind.equals("bible")) {
            JsonArray ids = new JsonArray();
            found.forEach(o -> ids.add(str(o, "id")));
            res.add("ids", ids);
            return Response.json(res);
        }
        String order = kind.equals("trending") ? "trendingRank" : "rank";
        found.sort(Comparator.comparingDouble(o -> num(o, order, Double.MAX_VALUE)));
        res.add("podcasts", array(slice(found, 0, r.num("pageSize", 50))));
        return Response.json(res);
    }

    /**
     * An episode's audio, as its feed's enclosure names it: silent MPEG-1 Layer III frames (32 kHz
     * mono, 32 kbit/s, 36 ms each) for the duration that the feed gives the episode.
     */
    private static Response episodeAudio(Request r) throws IOException {
        File[] feeds = new File(StubServer.dataDir, "files/podcasts").listFiles((d, n) -> n.endsWith(".xml"));
        for (File feed : feeds == null ? new File[0] : feeds) {
            Matcher m = Pattern.compile("/" + Pattern.quote(r.match.group(1)) + "\"[^<]*<itunes:duration>(\\d+)<")
                    .matcher(Files.readString(feed.toPath()));
            if (m.find()) {
                int frames = (int) (Long.parseLong(m.group(1)) * 1000 / 36);
                byte[] audio = new byte[frames * 144];
                for (int i = 0; i < audio.length; i += 144) {
                    audio[i] = (byte) 0xFF;
                    audio[i + 1] = (byte) 0xFB;
                    audio[i + 2] = (byte) 0x18;
                    audio[i + 3] = (byte) 0xC0;
                }
                return new Response(200, "audio/mpeg", audio);
            }
        }
        throw new Failure(404, "no episode " + r.match.group(1));
    }

    /** A video's player config (title, owner, poster and its streams by quality), as Vimeo's player gives it. */
    private static Response playerConfig(Request r) throws IOException {
        JsonObject o = byId(items("videos/videos.json"), "id", r.match.group(1));
        JsonObject owner = new JsonObject();
        owner.add("name", o.getAsJsonObject("user").get("name"));
        owner.add("url", o.getAsJsonObject("user").get("link"));
        JsonObject thumbs = new JsonObject();
        thumbs.add("base", o.getAsJsonObject("image").get("link"));
        JsonObject video = new JsonObject();
        video.add("title", o.get("title"));
        video.add("duration", o.get("duration"));
        video.add("owner", owner);
        video.add("thumbs", thumbs);
        JsonObject files = new JsonObject();
        files.add("progressive", o.has("streams") ? o.get("streams") : new JsonArray());
        JsonObject request = new JsonObject();
        request.add("files", files);
        JsonObject res = new JsonObject();
        res.add("video", video);
        res.add("request", request);
        return Response.json(res);
    }

    private static Response videos(Request r) throws IOException {
        String kind = r.match.group(1);
        List<JsonObject> all = items("videos/videos.json");
        JsonObject res = new JsonObject();
        if (kind.equals("trending")) {
            int size = 10;
            int page = Math.max(1, r.num("page", 1));
            List<JsonObject> slice = slice(all, (page - 1) * size, size);
            res.addProperty("remaining", Math.max(0, all.size() - (page - 1) * size - slice.size()));
            res.add("items", array(slice));
            return Response.json(res);
        }
        res.addProperty("success", true);
        if (kind.equals("info")) {
            for (JsonObject o : all) {
                if (o.get("id").getAsString().equals(r.get("id")) && any(o, "provider", r.list("provider"))) {
                    res.add("videos", o);
                    return Response.json(res);
                }
            }
            throw new Failure(404, "no video " + r.get("id"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            boolean keep = kind.equals("search") ? r.get("query") != null && text(o, r.get("query"), "title")
                    : !o.get("id").getAsString().equals(r.get("id")) && sharesTag(o, all, r.get("id"));
            if (keep) {
                found.add(o);
            }
        }
        res.add("videos", array(found));
        return Response.json(res);
    }

    /** True when the video shares a tag with the video of the given id. */
    private static boolean sharesTag(JsonObject o, List<JsonObject> all, String id) {
        for (JsonObject v : all) {
            if (str(v, "id").equals(id) && v.has("tags")) {
                List<String> tags = new ArrayList<>();
                v.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
                return any(o, "tags", tags);
            }
        }
        return false;
    }

    /** Jobs matching the words (search) near a place (location "City, ST", radius_miles), paged. */
    private static Response jobs(Request r) throws IOException {
        String location = r.get("location");
        double[] centre = location == null ? null : WeatherRoutes.place(location);
        double radius = r.num("radius_miles", 25);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("jobs/jobs.json")) {
            boolean near = location == null || (centre != null && o.has("latitude")
                    ? WeatherRoutes.km(centre[0], centre[1], num(o, "latitude", 0), num(o, "longitude", 0)) <= radius * 1.609344
                    : text(o, location, "location"));
            JsonObject probe = o.deepCopy();
            probe.addProperty("company", o.has("hiring_company") ? str(o.getAsJsonObject("hiring_company"), "name") : "");
            if (near && text(probe, r.get("search"), "name", "snippet", "industry_name", "category", "company")) {
                found.add(o);
            }
        }
        int size = Math.max(1, r.num("jobs_per_page", 20));
        JsonObject res = new JsonObject();
        res.addProperty("success", true);
        res.addProperty("total_jobs", found.size());
        res.addProperty("num_paginable_jobs", found.size());
        res.add("jobs", array(slice(found, (Math.max(1, r.num("page", 1)) - 1) * size, size)));
        return Response.json(res);
    }

    // ---- wallpapers (Pexels-like) --------------------------------------------------------------

    private static JsonObject pexelsPage(List<JsonObject> found, String listName, Request r) {
        int size = Math.max(1, Math.min(80, r.num("per_page", 15)));
        int page = Math.max(1, r.num("page", 1));
        JsonObject res = new JsonObject();
        res.addProperty("page", page);
        res.addProperty("per_page", size);
        res.addProperty("total_results", found.size());
        res.add(listName, array(slice(found, (page - 1) * size, size)));
        if (page * size < found.size()) {
            res.addProperty("next_page", "http://127.0.0.1" + r.path + "?page=" + (page + 1) + "&per_page=" + size
                    + (r.get("query") == null ? "" : "&query=" + java.net.URLEncoder.encode(r.get("query"), java.nio.charset.StandardCharsets.UTF_8)));
        }
        return res;
    }

    private static Response photos(Request r) throws IOException {
        boolean search = "search".equals(r.match.group(1));
        if (search && r.get("query") == null) {
            throw new Failure(400, "missing query");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("wallpapers/photos.json")) {
            if (!search || text(o, r.get("query"), "alt", "photographer")) {
                found.add(o);
            }
        }
        return Response.json(pexelsPage(found, "photos", r));
    }

    private static Response collections(Request r) throws IOException {
        List<JsonObject> photos = items("wallpapers/photos.json");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : items("wallpapers/collections.json")) {
            int count = 0;
            for (JsonObject p : photos) {
                count += any(p, "collections", List.of(str(c, "id"))) ? 1 : 0;
            }
            c.addProperty("photos_count", count);
            c.addProperty("media_count", count);
            // videos_count is always 0 here, and media_count equals photos_count. Pexels counts a
            // collection's videos as well.
            c.addProperty("videos_count", 0);
            found.add(c);
        }
        return Response.json(pexelsPage(found, "collections", r));
    }

    private static Response collection(Request r) throws IOException {
        String id = r.match.group(1);
        byId(items("wallpapers/collections.json"), "id", id);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : items("wallpapers/photos.json")) {
            if (any(p, "collections", List.of(id))) {
                p.addProperty("type", "Photo");
                found.add(p);
            }
        }
        JsonObject res = pexelsPage(found, "media", r);
        res.addProperty("id", id);
        return Response.json(res);
    }

    // ---- search --------------------------------------------------------------------------------

    /** Sites whose brand starts with the typed text (q), at most limit. */
    private static Response siteSuggestions(Request r) throws IOException {
        String q = r.get("q") == null ? "" : r.get("q").toLowerCase(Locale.ROOT).trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("search/sites.json")) {
            String brand = String.valueOf(str(o, "brand")).toLowerCase(Locale.ROOT);
            String url = String.valueOf(str(o, "durl")).toLowerCase(Locale.ROOT).replaceFirst("^https?://(www\\.)?", "");
            if (!q.isEmpty() && (brand.startsWith(q) || url.startsWith(q))) {
                found.add(o);
            }
        }
        JsonObject ads = new JsonObject();
        ads.add("ad", array(slice(found, 0, r.num("limit", 5))));
        JsonObject res = new JsonObject();
        res.add("ads", ads);
        return Response.json(res);
    }

    private static Response quickLinks(Request r) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("search/quicklinks.json")) {
            if (any(o, "countries", r.list("country"))) {
                found.add(o);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("error", 0);
        res.add("errormsg", null);
        res.add("data", array(slice(found, 0, r.num("limit", 8))));
        return Response.json(res);
    }

    private static Response trendingSearches(Request r) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items("search/trending.json")) {
            if (any(o, "geo", r.list("geo"))) {
                found.add(o);
            }
        }
        JsonObject res = new JsonObject();
        res.add("data", array(slice(found, 0, r.num("limit", 20))));
        return Response.json(res);
    }

    // ---- remote config -------------------------------------------------------------------------

    /**
     * An app's Remote Config values (remoteconfig/PACKAGE.json: its template version and entries):
     * NO_CHANGE when the app already holds that version, NO_TEMPLATE for an app without one.
     */
    private static Response remoteConfig(Request r) throws IOException {
        String name = "remoteconfig/" + r.match.group(1) + ".json";
        JsonObject out = new JsonObject();
        if (!new java.io.File(StubServer.dataDir, name).isFile()) {
            out.addProperty("state", "NO_TEMPLATE");
            return Response.json(out);
        }
        JsonObject template = StubServer.read(name).getAsJsonObject();
        String version = str(template, "templateVersion");
        out.addProperty("templateVersion", version);
        if (version.equals(r.get("templateVersion"))) {
            out.addProperty("state", "NO_CHANGE");
        } else {
            out.addProperty("state", "UPDATE");
            out.add("entries", template.getAsJsonObject("entries"));
        }
        return Response.json(out);
    }
}
