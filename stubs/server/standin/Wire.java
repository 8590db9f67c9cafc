// Stand-in for the app's API server, which can't be had; written here for tests and the start
// command. This file holds the small wire helpers: query strings, JSON bodies and answers,
// multipart bodies and generated solid-colour PNGs.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Wire {
    /** Nulls are left out of answers; html characters stay as they are. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Wire() {
    }

    /** An answer with a status other than 200, thrown by handlers and sent by the dispatcher. */
    static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One part of a multipart body. */
    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Parses a URL-encoded query string. Repeated keys keep every value. */
    static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    static String decode(String raw) {
        try {
            return URLDecoder.decode(raw, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return raw;
        }
    }

    /** The body as a JSON object; an empty body is an empty object, anything else not JSON is 400. */
    static JsonObject jsonObject(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new HttpError(400, "body is not JSON: " + e.getMessage());
        }
        if (!element.isJsonObject()) {
            throw new HttpError(400, "body is not a JSON object");
        }
        return element.getAsJsonObject();
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Splits a multipart/form-data body into its parts. The boundary comes from the content type;
     * each part's name, file name and content type from its headers.
     */
    static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String piece : contentType.split(";")) {
                piece = piece.trim();
                if (piece.regionMatches(true, 0, "boundary=", 0, 9)) {
                    boundary = unquote(piece.substring(9));
                }
            }
        }
        if (boundary == null) {
            throw new HttpError(400, "multipart body without a boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            // "--" after the delimiter closes the body
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart = skipLineBreak(body, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            // the line break before the next delimiter belongs to the delimiter
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            Part part = new Part();
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Disposition")) {
                    for (String piece : value.split(";")) {
                        piece = piece.trim();
                        if (piece.startsWith("name=")) {
                            part.name = unquote(piece.substring(5));
                        } else if (piece.startsWith("filename=")) {
                            part.fileName = unquote(piece.substring(9));
                        }
                    }
                } else if (name.equalsIgnoreCase("Content-Type")) {
                    part.contentType = value;
                }
            }
            part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            if (part.name != null) {
                parts.put(part.name, part);
            }
            start = next;
        }
        return parts;
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static int skipLineBreak(byte[] body, int at) {
        if (at + 1 < body.length && body[at] == '\r' && body[at + 1] == '\n') {
            return at + 2;
        }
        return at;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A PNG of the given size filled with one colour. */
    static byte[] solidPng(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = color.getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException("could not write a PNG", e);
        }
        return out.toByteArray();
    }

    /** Width and height of an image, or null when the bytes are not an image ImageIO reads. */
    static int[] imageSize(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(data));
            return image == null ? null : new int[] {image.getWidth(), image.getHeight()};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
