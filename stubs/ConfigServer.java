/*
 * Stand-in for the app's config server: answers and logs the login with what config.properties gives
 * for the request's package and channel, and serves the offer page and the icons and apks here.
 * Run from the project root: java stubs/ConfigServer.java <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class ConfigServer {

    static final Properties DATA = new Properties();

    public static void main(String[] args) throws IOException {
        DATA.load(Files.newBufferedReader(Paths.get("stubs/config.properties")));
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/wallpaper/", ConfigServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String name = uri.getPath().substring("/wallpaper/".length());
        Map<String, String> query = new TreeMap<>();
        for (String pair : String.valueOf(uri.getRawQuery()).split("&"))
            query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/wallpaper/";
        String app = query.get("packageName") + "." + query.get("chanel") + ".";
        String need = DATA.getProperty(app + "need_points");
        StringBuilder body = new StringBuilder();
        if (name.equals("login.do") && "login".equals(query.get("action")) && need != null) {
            System.out.println("login " + query);
            body.append("{\"need_points\":").append(Integer.parseInt(need))
                    .append(",\"umeng_config_on\":").append(Boolean.parseBoolean(DATA.getProperty(app + "umeng_config_on")))
                    .append(",\"more_url\":\"").append(base).append(DATA.getProperty(app + "more_url")).append("\",\"offers\":[");
            for (String id : DATA.getProperty(app + "offers").split(","))
                body.append(String.format("{\"title\":\"%s\",\"slogan\":\"%s\",\"icon\":\"%s%s\",\"url\":\"%s%s\",\"packageName\":\"%s\"},",
                        offer(id, "title"), offer(id, "slogan"), base, offer(id, "icon"), base, offer(id, "url"), offer(id, "packageName")));
            body.setCharAt(body.length() - 1, ']');
            body.append('}');
        } else if (name.equals("myoffer.do") && "offer".equals(query.get("action")) && need != null) {
            body.append("<html><body><ul>");
            for (String id : DATA.getProperty(app + "offers").split(","))
                if (!offer(id, "packageName").isEmpty())
                    body.append(String.format("<li><a href=\"%s%s\">%s</a> %s", base, offer(id, "url"), offer(id, "title"), offer(id, "slogan")));
            body.append("</ul></body></html>");
        } else if (name.matches("\\w+\\.(png|apk)") && Files.isRegularFile(Paths.get("stubs", name))) {
            send(exchange, Files.readAllBytes(Paths.get("stubs", name)));
            return;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String offer(String id, String field) {
        return DATA.getProperty("offer." + id + "." + field, "");
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
