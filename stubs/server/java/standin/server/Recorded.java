// Plain stand-in for the app's web server (a host that can't be had here); holds no logic of the real server.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** One request as the stand-in server received it, with the status it answered. */
public final class Recorded {
    public final String method;
    /** Decoded path after the host, e.g. "/whapp/api/layouts/getWarehouses". */
    public final String path;
    /** Raw query string as sent, "" when there is none. */
    public final String query;
    /** Content-Type header, "" when there is none. */
    public final String contentType;
    public final byte[] body;
    public final int status;

    Recorded(String method, String path, String query, String contentType, byte[] body, int status) {
        this.method = method;
        this.path = path;
        this.query = query == null ? "" : query;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
        this.status = status;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Bytes of the multipart/form-data part with this name, or null. */
    public byte[] part(String name) {
        int[] p = findPart(name);
        return p == null ? null : Arrays.copyOfRange(body, p[0], p[1]);
    }

    /** File name of the multipart/form-data part with this name, or null. */
    public String partFileName(String name) {
        int[] p = findPart(name);
        return p == null ? null : param(disposition(p[2], p[0]), "filename");
    }

    /** Returns {contentStart, contentEnd, headersStart} of the named part, or null. */
    private int[] findPart(String name) {
        String boundary = param(contentType, "boundary");
        if (boundary == null || !contentType.toLowerCase().startsWith("multipart/")) return null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int after = pos + delim.length;
            if (after + 1 < body.length && body[after] == '-' && body[after + 1] == '-') return null; // closing delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), after);
            if (headersEnd < 0) return null;
            int start = headersEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) return null;
            if (name.equals(param(disposition(after, start), "name"))) {
                return new int[] {start, end, after};
            }
            pos = end + 2; // at the next "--boundary"
        }
        return null;
    }

    /** The Content-Disposition line among the part headers in body[from, to), or "". */
    private String disposition(int from, int to) {
        for (String line : new String(body, from, Math.max(0, to - from), StandardCharsets.UTF_8).split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) return line;
        }
        return "";
    }

    /** Value of a ';'-separated header parameter (quotes removed), or null. */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq < 0 || !piece.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = piece.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : "?" + query) + " -> " + status;
    }
}
