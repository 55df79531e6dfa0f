/*
 * Stand-in for the app's API server (a sign-in stand-in), which is not part of this project and
 * stays out of the app's build. Run: java stubs/ApiServer.java PORT EMAIL PASSWORD
 * auth/login accepts only the user it was started with, giving fresh tokens; auth/logout ends
 * that session; webhook accepts only the live access token and prints what it received.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    static String accessToken;
    static String refreshToken;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/auth/login", exchange -> {
            String body = read(exchange);
            if (args[1].equals(field(body, "shunnoId")) && args[2].equals(field(body, "password"))) {
                accessToken = UUID.randomUUID().toString();
                refreshToken = UUID.randomUUID().toString();
                answer(exchange, "{\"status\":true,\"message\":\"Logged in\",\"data\":{\"accessToken\":\""
                        + accessToken + "\",\"refreshToken\":\"" + refreshToken + "\"}}");
            } else {
                answer(exchange, "{\"status\":false,\"message\":\"Wrong email or password\"}");
            }
        });
        server.createContext("/auth/logout", exchange -> {
            if (refreshToken != null && refreshToken.equals(field(read(exchange), "refreshToken"))) {
                accessToken = null;
                refreshToken = null;
            }
            answer(exchange, "{\"status\":true,\"message\":\"Logged out\"}");
        });
        server.createContext("/webhook", exchange -> {
            String body = read(exchange);
            if (accessToken != null && ("Bearer " + accessToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                System.out.println("SMS from " + field(body, "from") + ": " + field(body, "message"));
                answer(exchange, "{\"status\":true,\"message\":\"Received\"}");
            } else {
                answer(exchange, "{\"status\":false,\"message\":\"Not logged in\"}");
            }
        });
        server.start();
        System.out.println("API stand-in on http://localhost:" + args[0] + "/");
    }

    static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // The JSON string value of a field, with its escapes undone; null when there is none
    static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!matcher.find()) {
            return null;
        }
        String text = matcher.group(1);
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if ("btnfr".indexOf(c) >= 0) {
                    c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                }
            }
            value.append(c);
        }
        return value.toString();
    }
}
