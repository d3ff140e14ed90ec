// Stand-in for the app's content API server, which cannot be had here: a small HTTP server on the
// JDK's own server, on this machine, that serves the items of a JSON data file as the app reads
// them. The list is paged by a page size of its own; images are served from the data file's folder.
package contentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Serves, under base (the app's apiURL):
 * contents?page=N, one page of {"meta":{"is_next","next"},"objects":[{id,title,image,type,detail}]};
 * contents/ID, {"objects":{title,type,spot,content,image,gallery}} with the keys the item has;
 * images/NAME, that file beside the data file. Image names in the data file become URLs here.
 */
public class ContentApi {
    private final HttpServer server;
    private final String base;
    private final Path folder;
    private final JSONArray items;
    private final int pageSize;

    public ContentApi(String base, Path dataFile, int pageSize) throws Exception {
        this.base = base;
        this.folder = dataFile.toAbsolutePath().getParent();
        this.items = new JSONArray(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        this.pageSize = pageSize;
        URI uri = URI.create(base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        String query = exchange.getRequestURI().getQuery();
        try {
            if (path.equals("contents")) {
                int page = query == null ? 1 : Integer.parseInt(query.replace("page=", ""));
                send(exchange, 200, page(page).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("contents/")) {
                JSONObject detail = new JSONObject(item(path.substring("contents/".length())).toString());
                detail.remove("id");
                imageUrl(detail);
                JSONArray gallery = detail.optJSONArray("gallery");
                for (int i = 0; gallery != null && i < gallery.length(); i++) {
                    imageUrl(gallery.getJSONObject(i));
                }
                send(exchange, 200, new JSONObject().put("objects", detail).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("images/")) {
                send(exchange, 200, Files.readAllBytes(folder.resolve(path.substring("images/".length()))));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 404, new byte[0]);
        }
    }

    private JSONObject page(int page) throws Exception {
        JSONArray objects = new JSONArray();
        int end = Math.min(page * pageSize, items.length());
        for (int i = (page - 1) * pageSize; i < end; i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject row = new JSONObject();
            for (String key : new String[] {"id", "title", "image", "type"}) {
                if (item.has(key)) {
                    row.put(key, item.get(key));
                }
            }
            imageUrl(row);
            objects.put(row.put("detail", base + "contents/" + item.getString("id")));
        }
        JSONObject meta = new JSONObject().put("is_next", end < items.length() ? "1" : "0");
        if (end < items.length()) {
            meta.put("next", "contents?page=" + (page + 1));
        }
        return new JSONObject().put("meta", meta).put("objects", objects);
    }

    private JSONObject item(String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new Exception("no item " + id);
    }

    private void imageUrl(JSONObject object) throws Exception {
        if (object.has("image")) {
            object.put("image", base + "images/" + object.getString("image"));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
