/*
 * Stand-in for the app's remote servers, which cannot be had here: one small HTTP server on
 * 127.0.0.1 that answers every request the app makes from the data files in data/ beside it.
 * Point the app at it with the AppConfig.SERVER_SETTING system property set to url().
 *
 * Valuation rule (price page and price API alike): the trim's base price in data/vehicles.json,
 * less 10 % for every year of age (this year less the purchase year, compounded), less 1 rupee for
 * every 2 km driven, never below a tenth of the base price, rounded down to a whole thousand.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    /** Configuration values to serve instead of those in data/config.json, e.g. show_amb_load. */
    public final Map<String, JsonElement> configOverrides = new HashMap<>();
    private final HttpServer http;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/getIntialDataV3.5.php")) {
                send(exchange, 200, "application/json", configuration());
            } else if (path.startsWith("/fuel/")) {
                send(exchange, 200, "text/html", fuelPage(path.split("/")[2]));
            } else if (path.equals("/price/category.php")) {
                send(exchange, 200, "application/json", priceCategory(query));
            } else if (path.equals("/price/result.php")) {
                send(exchange, 200, "text/html", pricePage(form(body(exchange))));
            } else if (path.equals("/ExampleSoft/VehiclePriceApi/GetVehiclePriceInformation.php")) {
                send(exchange, 200, "application/json", priceApi(form(body(exchange))));
            } else if (path.equals("/rto/lookup")) {
                rtoLookup(exchange);
            } else if (path.startsWith("/exam/")) {
                String language = path.substring("/exam/".length()).replace(".json", "");
                send(exchange, 200, "application/json", withRoot(text("questions-" + language + ".json")));
            } else if (path.startsWith("/pages/")) {
                send(exchange, 200, "text/html", text(path.substring("/pages/".length())));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", data(path.substring("/img/".length())));
            } else if (path.equals("/ExampleSoft/no-image-available.jpg")) {
                send(exchange, 200, "image/png", data("no-image.png"));
            } else {
                send(exchange, 404, "text/plain", "Not found: " + path);
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 404, "text/plain", "Not found: " + path);
        }
    }

    private String configuration() throws IOException {
        JsonObject config = JsonParser.parseString(withRoot(text("config.json"))).getAsJsonObject();
        configOverrides.forEach(config::add);
        return config.toString();
    }

    /** An HTML table of the city's prices in the shape the configured fuel_tag selectors pick. */
    private String fuelPage(String cityId) throws IOException {
        JsonObject prices = json("fuel.json").getAsJsonObject(cityId);
        StringBuilder html = new StringBuilder("<html><body><h1>Fuel prices</h1>");
        if (prices != null) {
            html.append("<table class=\"fuel-prices\">");
            for (Map.Entry<String, JsonElement> price : prices.entrySet()) {
                html.append("<tr><td class=\"fuel-name\">").append(price.getKey())
                        .append("</td><td class=\"fuel-price\">\u20b9 ").append(price.getValue().getAsString())
                        .append("</td></tr>");
            }
            html.append("</table>");
        } else {
            html.append("<p>No prices for this city yet.</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** Makers of the category, models of the maker, years of the model or trims of the year. */
    private String priceCategory(Map<String, String> query) throws IOException {
        JsonArray makers = json("vehicles.json").getAsJsonArray(query.get("category_id"));
        JsonArray data = new JsonArray();
        if (makers != null && !query.containsKey("make")) {
            for (JsonElement maker : makers) {
                JsonObject item = new JsonObject();
                item.add("name", maker.getAsJsonObject().get("name"));
                item.add("selectable", maker.getAsJsonObject().get("selectable"));
                data.add(item);
            }
        } else if (makers != null) {
            JsonObject models = find(makers, query.get("make"));
            JsonObject model = models == null ? null : models.getAsJsonObject(query.get("model"));
            if (models != null && model == null) {
                models.keySet().forEach(data::add);
            } else if (model != null && !query.containsKey("year")) {
                model.getAsJsonObject("years").keySet().forEach(data::add);
            } else if (model != null && model.getAsJsonObject("years").has(query.get("year"))) {
                data = model.getAsJsonObject("years").getAsJsonArray(query.get("year"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    /** The page the price task posts its form to: the valuation and a picture, or neither. */
    private String pricePage(Map<String, String> form) throws IOException {
        JsonArray makers = json("vehicles.json").getAsJsonArray(form.get("category"));
        Long value = makers == null ? null : valuation(makers, form.get("make"), form.get("model"),
                form.get("year"), form.get("trim"), form.get("kms_driven"));
        if (value == null) {
            return "<html><body><p>We could not value this vehicle.</p></body></html>";
        }
        return "<html><body><figure class=\"vehicle text-center\"><img src=\"" + url() + "img/vehicle.png\"></figure>"
                + "<div class=\"price price-scroll mainPrice\">" + rupees(value) + "</div></body></html>";
    }

    /** The price API: the same valuation, looked up in every category. */
    private String priceApi(Map<String, String> form) throws IOException {
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> category : json("vehicles.json").entrySet()) {
            Long value = valuation(category.getValue().getAsJsonArray(), form.get("maker_name"), form.get("model_name"),
                    form.get("purchase_year"), form.get("trim_name"), form.get("driven_kms"));
            if (value != null) {
                JsonObject rto = new JsonObject();
                rto.addProperty("vehicle_price", rupees(value));
                rto.addProperty("vehicle_image", url() + "img/vehicle.png");
                answer.addProperty("status", "1");
                answer.add("rto_data", rto);
                return answer.toString();
            }
        }
        answer.addProperty("status", "0");
        answer.addProperty("message", "No price available");
        return answer.toString();
    }

    private Long valuation(JsonArray makers, String make, String model, String year, String trim, String kms) {
        JsonObject models = find(makers, make);
        JsonObject found = models == null || model == null ? null : models.getAsJsonObject(model);
        if (found == null || trim == null || year == null || kms == null || !found.getAsJsonObject("prices").has(trim)) {
            return null;
        }
        long base = found.getAsJsonObject("prices").get(trim).getAsLong();
        int age = Math.max(0, Year.now().getValue() - Integer.parseInt(year.trim()));
        double value = base * Math.pow(0.9, age) - Long.parseLong(kms.trim()) / 2.0;
        return (long) Math.max(base / 10.0, value) / 1000 * 1000;
    }

    private static JsonObject find(JsonArray makers, String make) {
        for (JsonElement maker : makers) {
            if (maker.getAsJsonObject().get("name").getAsString().equals(make)) {
                return maker.getAsJsonObject().getAsJsonObject("models");
            }
        }
        return null;
    }

    private static String rupees(long value) {
        return String.format("\u20b9 %,d", value);
    }

    private void rtoLookup(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        String number = request.get("registrationNo").getAsString().replace(" ", "").toUpperCase();
        JsonObject details = json("registrations.json").getAsJsonObject(number);
        JsonObject answer = new JsonObject();
        if (details == null) {
            answer.addProperty("status", "0");
            answer.addProperty("message", "No record found for " + number);
            send(exchange, 404, "application/json", answer.toString());
        } else {
            answer.addProperty("status", "1");
            answer.add("details", details);
            send(exchange, 200, "application/json", answer.toString());
        }
    }

    private String withRoot(String text) {
        return text.replace("{root}", url());
    }

    private static JsonObject json(String name) throws IOException {
        return new Gson().fromJson(text(name), JsonObject.class);
    }

    private static String text(String name) throws IOException {
        return new String(data(name), StandardCharsets.UTF_8);
    }

    private static byte[] data(String name) throws IOException {
        if (name.contains("..") || name.contains("/")) {
            throw new IOException("No such file: " + name);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IOException("No such file: " + name);
            }
            return readAll(in);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a query string or form body; "%20" and "+" both become spaces. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
