/*
 * Stand-in for the rental backend and its payment and photo services, which can't be had here: a
 * small HTTP server on 127.0.0.1 doing the work on in-memory data seeded from rental-data.json.
 * Answers use the envelope {code, msg, data}; code 0 is success. Payment answers unpaid unless a
 * test's own call switches it with setPaying(true). Start by hand: see README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentalBackend implements HttpHandler {

    private static final String[] CAR_FILTERS = {"typeId", "brandId", "displacementId", "transmissionId", "priceId", "seatId", "shopId"};

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> realNames = new HashMap<String, JsonObject>();
    private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
    private long nextOrderId = 1000;
    private boolean paying;
    private HttpServer server;

    public RentalBackend(String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new RentalBackend(args.length > 1 ? args[1] : "stubs/backend/rental-data.json").start(port);
        System.out.println("Rental backend stand-in on http://127.0.0.1:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Switches the payment stand-in from unpaid to paying; for tests only. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public byte[] photo(String path) {
        return photos.get(path);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        JsonElement answer;
        if (type != null && type.startsWith("multipart/")) {
            answer = upload(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
            JsonObject result = new JsonObject();
            try {
                result.add("data", route(path, p));
                result.addProperty("code", 0);
            } catch (IllegalArgumentException e) {
                result.addProperty("code", 1);
                result.addProperty("msg", e.getMessage());
            }
            answer = result;
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String path, Map<String, String> p) {
        switch (path) {
            case "/rent/cars":
                List<JsonObject> cars = new ArrayList<JsonObject>();
                for (JsonObject car : list("cars")) {
                    boolean match = true;
                    for (String filter : CAR_FILTERS) {
                        match &= p.get(filter) == null || p.get(filter).equals(car.get(filter).getAsString());
                    }
                    if (match) {
                        cars.add(car);
                    }
                }
                return page(cars, p);
            case "/rent/shops":
                return page(shops(p), p);
            case "/rent/shop/near":
                return shops(p).get(0);
            case "/rent/config":
                return data.get("config");
            case "/rent/rules":
                return gson.toJsonTree(select("rules", "pid", p.get("pid")));
            case "/rent/properties":
                return data.get("properties");
            case "/rent/screens":
                return gson.toJsonTree(select("screens", "pid", p.get("pid")));
            case "/rent/records":
                return gson.toJsonTree(select("records", "passengerId", p.get("passengerId")));
            case "/rent/realName":
                if (p.containsKey("name")) {
                    JsonObject details = fields(p);
                    details.addProperty("status", "submitted");
                    realNames.put(p.get("phone"), details);
                    return null;
                }
                if (realNames.containsKey(p.get("phone"))) {
                    return realNames.get(p.get("phone"));
                }
                JsonObject none = new JsonObject();
                none.addProperty("status", "not submitted");
                none.addProperty("phone", p.get("phone"));
                return none;
            case "/rent/order/create":
                JsonObject created = fields(p);
                created.addProperty("id", ++nextOrderId);
                created.addProperty("status", "created");
                data.getAsJsonArray("orders").add(created);
                return created.get("id");
            case "/rent/orders":
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject order : list("orders")) {
                    if (order.get("passengerId").getAsString().equals(p.get("passengerId"))
                            && order.get("passengerPhone").getAsString().equals(p.get("phone"))) {
                        mine.add(0, order);
                    }
                }
                return page(mine, p);
            case "/rent/order":
                return order(p);
            case "/rent/order/shop":
                return select("shops", "id", order(p).get("shopId").getAsString()).get(0);
            case "/rent/order/cancel":
                order(p).addProperty("status", "cancelled");
                return null;
            case "/rent/order/rate":
                JsonObject rated = order(p);
                rated.addProperty("status", "rated");
                rated.addProperty("payed", Double.parseDouble(p.get("payed")));
                rated.addProperty("content", p.get("content"));
                return null;
            case "/pay/wx":
            case "/pay/alipay":
            case "/pay/prepay":
                JsonObject paid = order(p);
                if (!paying) {
                    throw new IllegalArgumentException("unpaid: the payment service is a stand-in");
                }
                JsonObject pay = new JsonObject();
                if (path.equals("/pay/wx")) {
                    pay.addProperty("orderId", paid.get("id").getAsLong());
                    pay.addProperty("money", Double.parseDouble(p.get("money")));
                    pay.addProperty("prepayid", "wx" + paid.get("id").getAsLong());
                    return pay;
                } else if (path.equals("/pay/alipay")) {
                    pay.addProperty("orderInfo", "out_trade_no=" + paid.get("id").getAsLong() + "&total_amount=" + p.get("money"));
                    return pay;
                }
                paid.addProperty("status", "paid");
                return null;
            default:
                throw new IllegalArgumentException("no such service: " + path);
        }
    }

    private JsonObject order(Map<String, String> p) {
        List<JsonObject> found = select("orders", "id", p.get("orderId"));
        if (found.isEmpty()) {
            throw new IllegalArgumentException("订单不存在: " + p.get("orderId"));
        }
        return found.get(0);
    }

    /** The city's shops, nearest first, each with its distance in km from lat, lng. */
    private List<JsonObject> shops(Map<String, String> p) {
        List<JsonObject> shops = new ArrayList<JsonObject>();
        for (JsonObject shop : select("shops", "city", p.get("city"))) {
            JsonObject copy = shop.deepCopy();
            copy.addProperty("distance", distance(shop, p));
            shops.add(copy);
        }
        if (shops.isEmpty()) {
            throw new IllegalArgumentException("该城市暂无门店: " + p.get("city"));
        }
        Collections.sort(shops, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
            }
        });
        return shops;
    }

    private static double distance(JsonObject shop, Map<String, String> p) {
        double lat1 = Math.toRadians(shop.get("lat").getAsDouble()), lat2 = Math.toRadians(Double.parseDouble(p.get("lat")));
        double dLng = Math.toRadians(shop.get("lng").getAsDouble() - Double.parseDouble(p.get("lng")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        // no page asked for: all of them
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int rows = p.containsKey("rows") ? Integer.parseInt(p.get("rows")) : all.size();
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * rows; i >= 0 && i < all.size() && i < page * rows; i++) {
            slice.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.add("rows", slice);
        return result;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement item : data.getAsJsonArray(name)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    private List<JsonObject> select(String name, String field, String value) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject item : list(name)) {
            if (item.get(field).getAsString().equals(value)) {
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject fields(Map<String, String> p) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> field : p.entrySet()) {
            if (!field.getKey().equals("appKey")) {
                object.addProperty(field.getKey(), field.getValue());
            }
        }
        return object;
    }

    /** Keeps each uploaded photo and answers where it is kept, without the envelope. */
    private JsonElement upload(byte[] body, String boundary) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.addProperty("msg", "no photo");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("filename=\"");
            if (headerEnd > 0 && nameAt > 0 && nameAt < headerEnd) {
                String path = "/photos/" + (photos.size() + 1) + "-" + part.substring(nameAt + 10, part.indexOf('"', nameAt + 10));
                photos.put(path, part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                result.addProperty("code", 0);
                result.addProperty("msg", "ok");
                result.addProperty("path", path);
            }
        }
        return result;
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
