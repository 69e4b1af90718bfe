/*
 * Stand-in for the maker's weather and geolocation servers (part of StubServer): forecasts, air
 * quality, alerts, hurricanes and reverse geocoding for a point, taken from the nearest place of
 * the data set and given in the asked units; IP location, cities near a point and city name
 * completion.
 */
package com.belmerix.stubserver;

import com.belmerix.stubserver.StubServer.Failure;
import com.belmerix.stubserver.StubServer.Request;
import com.belmerix.stubserver.StubServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.belmerix.stubserver.StubServer.any;
import static com.belmerix.stubserver.StubServer.array;
import static com.belmerix.stubserver.StubServer.items;
import static com.belmerix.stubserver.StubServer.num;
import static com.belmerix.stubserver.StubServer.route;
import static com.belmerix.stubserver.StubServer.slice;
import static com.belmerix.stubserver.StubServer.str;

final class WeatherRoutes {

    private static final Set<String> TEMPERATURES = Set.of("temp", "feels_like", "dew_point", "temp_min", "temp_max",
            "day", "night", "eve", "morn", "min", "max");
    private static final Set<String> SPEEDS = Set.of("wind_speed", "wind_gust", "speed", "gust");
    private static final Set<String> TIMES = Set.of("dt", "sunrise", "sunset", "moonrise", "moonset", "start", "end",
            "dateSent", "dateEffective", "dateOnset", "dateExpires", "timestamp");

    private WeatherRoutes() {
    }

    static void register() {
        route("geolocation/v1/iplocate", WeatherRoutes::ipLocate);
        route("geocoding/v1/cities", WeatherRoutes::citiesNear);
        route("autocomplete/v1/cities", WeatherRoutes::autocomplete);
        route("v3/owm/weather/onecall", r -> weather(r, "onecall"));
        route("v3/owm/weather/current", r -> weather(r, "current"));
        route("v3/owm/weather/uvi", WeatherRoutes::uvIndex);
        route("v3/owm/weather/forecast/(daily|hourly)", r -> weather(r, r.match.group(1)));
        route("v3/owm/weather/air_pollution(/forecast)?", WeatherRoutes::air);
        route("v1/owm/geo/reverse", WeatherRoutes::reverse);
        route("v1/gov/alerts", WeatherRoutes::alerts);
        route("v1/gov/alerts/active/zone/([^/]+)", WeatherRoutes::alerts);
        route("v1/hurricanes/latestData", WeatherRoutes::hurricanes);
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static double km(JsonObject o, String latKey, String lonKey, double lat, double lon) {
        return km(lat, lon, num(o, latKey, 0), num(o, lonKey, 0));
    }

    /** The coordinates of a city named "City" or "City, ST" in the cities file, or null. */
    static double[] place(String name) throws IOException {
        double[] found = place(name.split(","));
        int space = name.trim().lastIndexOf(' ');
        // "Austin TX", as the app's location picker labels a US place
        return found != null || name.contains(",") || space < 0 ? found
                : place(new String[]{name.substring(0, space), name.substring(space + 1)});
    }

    private static double[] place(String[] parts) throws IOException {
        for (JsonObject c : items("geo/cities.json")) {
            boolean city = parts[0].trim().equalsIgnoreCase(str(c, "name")) || parts[0].trim().equalsIgnoreCase(str(c, "asciiName"));
            boolean area = parts.length < 2 || parts[1].trim().equalsIgnoreCase(str(c, "area1Code"))
                    || parts[1].trim().equalsIgnoreCase(str(c, "area1Name"));
            if (city && area) {
                return new double[]{num(c, "latitude", 0), num(c, "longitude", 0)};
            }
        }
        return null;
    }

    // ---- geolocation ---------------------------------------------------------------------------

    /** The city whose ips list holds the caller's address. */
    private static Response ipLocate(Request r) throws IOException {
        for (JsonObject c : items("geo/cities.json")) {
            if (any(c, "ips", List.of(r.client))) {
                c.remove("ips");
                return Response.json(c);
            }
        }
        throw new Failure(404, "no location for " + r.client);
    }

    /** Cities within 100 km of the point, nearest first. */
    private static Response citiesNear(Request r) throws IOException {
        double lat = r.required("latitude");
        double lon = r.required("longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : items("geo/cities.json")) {
            if (km(c, "latitude", "longitude", lat, lon) <= 100) {
                c.remove("ips");
                found.add(c);
            }
        }
        found.sort(Comparator.comparingDouble(c -> km(c, "latitude", "longitude", lat, lon)));
        return Response.json(array(slice(found, 0, r.num("limit", 10))));
    }

    /** Cities whose name starts with the prefix, largest first. */
    private static Response autocomplete(Request r) throws IOException {
        String prefix = r.get("prefix") == null ? "" : r.get("prefix").toLowerCase(Locale.ROOT).trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : items("geo/cities.json")) {
            String name = String.valueOf(str(c, "name")).toLowerCase(Locale.ROOT);
            String ascii = String.valueOf(str(c, "asciiName")).toLowerCase(Locale.ROOT);
            if (!prefix.isEmpty() && (name.startsWith(prefix) || ascii.startsWith(prefix))) {
                c.remove("ips");
                found.add(c);
            }
        }
        found.sort(Comparator.comparingDouble(c -> -num(c, "popSize", 0)));
        return Response.json(array(slice(found, 0, r.num("limit", 10))));
    }

    // ---- weather -------------------------------------------------------------------------------

    /** The place of the weather data nearest to the request's lat and lon. */
    private static JsonObject nearest(Request r) throws IOException {
        double lat = r.required("lat");
        double lon = r.required("lon");
        return items("weather/places.json").stream()
                .min(Comparator.comparingDouble(p -> km(p, "lat", "lon", lat, lon)))
                .orElseThrow(() -> new Failure(404, "no weather data"));
    }

    /**
     * Gives the data (kept in metric units) in the asked units, and moves its times to now: the
     * data set's clock (asof.txt) plus whole hours, so that hourly entries stay on the hour.
     */
    private static JsonElement adjust(JsonElement e, String key, String units) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                // a nested temperature object ("temp": {"day": …}) keeps converting its members
                out.add(f.getKey(), adjust(f.getValue(), TEMPERATURES.contains(key) ? key : f.getKey(), units));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(v -> out.add(adjust(v, key, units)));
            return out;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            return e;
        }
        double v = e.getAsDouble();
        if (TIMES.contains(key)) {
            long hours = StubServer.shift / 3_600_000L;
            return new JsonPrimitive(e.getAsLong() + (v > 1e11 ? hours * 3_600_000L : hours * 3_600L));
        }
        if (TEMPERATURES.contains(key)) {
            v = "imperial".equals(units) ? v * 9 / 5 + 32 : "standard".equals(units) || units == null ? v + 273.15 : v;
            return new JsonPrimitive(Math.round(v * 100) / 100.0);
        }
        if (SPEEDS.contains(key) && "imperial".equals(units)) {
            return new JsonPrimitive(Math.round(v * 2.236936 * 100) / 100.0);
        }
        return e;
    }

    private static JsonObject coord(JsonObject place) {
        JsonObject c = new JsonObject();
        c.add("lat", place.get("lat"));
        c.add("lon", place.get("lon"));
        return c;
    }

    private static Response weather(Request r, String kind) throws IOException {
        JsonObject place = nearest(r);
        String units = r.get("units");
        JsonObject out = new JsonObject();
        JsonObject current = (JsonObject) adjust(place.get("current"), "current", units);
        JsonArray hourly = (JsonArray) adjust(place.get("hourly"), "hourly", units);
        JsonArray daily = (JsonArray) adjust(place.get("daily"), "daily", units);
        if (kind.equals("onecall")) {
            out.add("lat", place.get("lat"));
            out.add("lon", place.get("lon"));
            out.add("timezone", place.get("timezone"));
            out.add("timezone_offset", place.get("timezone_offset"));
            out.add("current", current);
            out.add("hourly", hourly);
            out.add("daily", daily);
            JsonArray alerts = new JsonArray();
            for (JsonObject a : activeAlerts(num(place, "lat", 0), num(place, "lon", 0), null)) {
                JsonObject o = new JsonObject();
                o.add("sender_name", a.get("senderName"));
                o.add("event", a.get("event"));
                o.addProperty("start", a.get("dateOnset").getAsLong() / 1000);
                o.addProperty("end", a.get("dateExpires").getAsLong() / 1000);
                o.add("description", a.get("description"));
                alerts.add(o);
            }
            out.add("alerts", alerts);
            return Response.json(out);
        }
        JsonObject city = new JsonObject();
        city.add("name", place.get("name"));
        city.add("coord", coord(place));
        city.add("country", place.get("country"));
        city.add("timezone", place.get("timezone_offset"));
        if (kind.equals("current")) {
            out.add("coord", coord(place));
            out.add("weather", current.get("weather"));
            out.add("main", main(current));
            out.add("visibility", current.get("visibility"));
            out.add("wind", wind(current));
            out.add("clouds", clouds(current));
            out.add("dt", current.get("dt"));
            JsonObject sys = new JsonObject();
            sys.add("country", place.get("country"));
            sys.add("sunrise", current.get("sunrise"));
            sys.add("sunset", current.get("sunset"));
            out.add("sys", sys);
            out.add("timezone", place.get("timezone_offset"));
            out.add("name", place.get("name"));
            return Response.json(out);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : kind.equals("daily") ? daily : hourly) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("dt", p.get("dt"));
            if (kind.equals("daily")) {
                for (String k : new String[]{"sunrise", "sunset", "temp", "feels_like", "pressure", "humidity", "weather", "clouds", "pop", "rain", "snow"}) {
                    if (p.has(k)) {
                        item.add(k, p.get(k));
                    }
                }
                item.add("speed", p.get("wind_speed"));
                item.add("deg", p.get("wind_deg"));
                item.add("gust", p.get("wind_gust"));
            } else {
                item.add("main", main(p));
                item.add("weather", p.get("weather"));
                item.add("clouds", clouds(p));
                item.add("wind", wind(p));
                item.add("visibility", p.get("visibility"));
                item.add("pop", p.get("pop"));
            }
            list.add(item);
        }
        List<JsonElement> kept = new ArrayList<>();
        list.forEach(kept::add);
        out.add("city", city);
        out.add("list", array(slice(kept, 0, r.num("cnt", kept.size()))));
        out.addProperty("cnt", out.getAsJsonArray("list").size());
        return Response.json(out);
    }

    /** The UV index now at the nearest place. */
    private static Response uvIndex(Request r) throws IOException {
        JsonObject place = nearest(r);
        JsonObject out = coord(place);
        out.add("uvi", place.getAsJsonObject("current").get("uvi"));
        return Response.json(out);
    }

    private static JsonObject main(JsonObject p) {
        JsonObject m = new JsonObject();
        m.add("temp", p.get("temp"));
        m.add("feels_like", p.get("feels_like"));
        m.add("pressure", p.get("pressure"));
        m.add("humidity", p.get("humidity"));
        return m;
    }

    private static JsonObject wind(JsonObject p) {
        JsonObject w = new JsonObject();
        w.add("speed", p.get("wind_speed"));
        w.add("deg", p.get("wind_deg"));
        w.add("gust", p.get("wind_gust"));
        return w;
    }

    private static JsonObject clouds(JsonObject p) {
        JsonObject c = new JsonObject();
        c.add("all", p.get("clouds"));
        return c;
    }

    /** Air quality of the nearest place: the first reading now, or all of them as the forecast. */
    private static Response air(Request r) throws IOException {
        JsonObject place = nearest(r);
        JsonArray readings = (JsonArray) adjust(place.get("air"), "air", "metric");
        List<JsonElement> list = new ArrayList<>();
        readings.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("coord", coord(place));
        out.add("list", array(r.match.group(1) == null ? slice(list, 0, 1) : list));
        return Response.json(out);
    }

    private static Response reverse(Request r) throws IOException {
        JsonObject place = nearest(r);
        JsonObject g = new JsonObject();
        for (String k : new String[]{"name", "lat", "lon", "country", "state"}) {
            g.add(k, place.get(k));
        }
        JsonArray out = new JsonArray();
        out.add(g);
        return Response.json(out);
    }

    /** Alerts not yet expired, for a point inside their polygon or for a zone. */
    private static List<JsonObject> activeAlerts(double lat, double lon, String zone) throws IOException {
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : (JsonArray) adjust(StubServer.read("weather/alerts.json"), "alerts", "metric")) {
            JsonObject a = e.getAsJsonObject();
            boolean here = zone != null ? zone(a, zone) : inside(a.getAsJsonArray("polygon"), lat, lon);
            if (here && a.get("dateExpires").getAsLong() > now) {
                found.add(a);
            }
        }
        return found;
    }

    private static boolean zone(JsonObject alert, String zone) {
        for (JsonElement z : alert.getAsJsonArray("affectedZoneIDs")) {
            if (zone.equalsIgnoreCase(str(z.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    /** Ray casting over a polygon of [lon, lat] points. */
    private static boolean inside(JsonArray polygon, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = polygon == null ? 0 : polygon.size() - 1; polygon != null && i < polygon.size(); j = i++) {
            double xi = polygon.get(i).getAsJsonArray().get(0).getAsDouble(), yi = polygon.get(i).getAsJsonArray().get(1).getAsDouble();
            double xj = polygon.get(j).getAsJsonArray().get(0).getAsDouble(), yj = polygon.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                in = !in;
            }
        }
        return in;
    }

    private static Response alerts(Request r) throws IOException {
        List<JsonObject> found;
        if (r.match.groupCount() > 0) {
            found = activeAlerts(0, 0, r.match.group(1));
        } else if ("false".equals(r.get("active"))) {
            found = new ArrayList<>();
            for (JsonElement e : (JsonArray) adjust(StubServer.read("weather/alerts.json"), "alerts", "metric")) {
                if (inside(e.getAsJsonObject().getAsJsonArray("polygon"), r.required("lat"), r.required("lon"))) {
                    found.add(e.getAsJsonObject());
                }
            }
        } else {
            found = activeAlerts(r.required("lat"), r.required("lon"), null);
        }
        JsonObject out = new JsonObject();
        out.add("alerts", array(found));
        return Response.json(out);
    }

    /**
     * Storms born in minBirthYear or later, only the active ones when filterIsActiveOnly. A storm's
     * year and its position's time move with the data set's clock.
     */
    private static Response hurricanes(Request r) throws IOException {
        boolean activeOnly = "true".equals(r.get("filterIsActiveOnly"));
        int minYear = r.num("minBirthYear", 0);
        long now = System.currentTimeMillis();
        int years = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).getYear()
                - Instant.ofEpochMilli(now - StubServer.shift).atZone(ZoneOffset.UTC).getYear();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items("weather/hurricanes.json")) {
            JsonObject h = (JsonObject) adjust(item, "hurricane", "metric");
            JsonObject profile = h.getAsJsonObject("profile");
            profile.addProperty("year", profile.get("year").getAsInt() + years);
            if ((!activeOnly || profile.get("isActive").getAsBoolean()) && num(profile, "year", 0) >= minYear) {
                found.add(h);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("error", null);
        out.add("response", array(found));
        return Response.json(out);
    }
}
