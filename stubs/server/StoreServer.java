// Stands in for the book-store server (https://www.books.example/) that cannot be had: serves the app's API from stubs/server/data/.
// Run: java stubs/server/StoreServer.java <port> [dataDir]   (port 0 = any free port; prints "listening on <port>" first)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.*;

public class StoreServer {
    static final int PAGE_SIZE = 10;
    static final String WRONG_LOGIN = "用户名或密码错误";
    static final int[] PALETTE = {0xC0392B, 0x2E86C1, 0x27AE60, 0x8E44AD, 0xD68910, 0x16A085, 0x34495E, 0xCA6F1E, 0x7D3C98, 0x1F618D};

    record Subject(int id, int parent, String title) {}
    record Chapter(String title, List<String> paragraphs) {}
    record Volume(String title, List<Chapter> chapters) {}

    static class Book {
        int id, subject, downloads, recommend;
        String title, author, price, rate, favCount, rateCount, reviewCount, added, intro = "";
        List<Volume> volumes = new ArrayList<>();
        byte[] cover, epub;
    }

    /** row: the users.txt fields (username|password|id|uid|email|rmb|shubi|user_type|user_level|groupid|day_limit|...). */
    record User(String[] row, Map<Integer, List<Integer>> lists) { // lists: 1 downloads, 2 favourites, 3 shares
        String password() { return row[1]; }
        String uid() { return row[3]; }
    }

    final Map<Integer, Subject> subjects = new LinkedHashMap<>();
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<String> tags;
    final Properties update = new Properties();
    final byte[] apk;
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StoreServer store = new StoreServer(Path.of(args.length > 1 ? args[1] : "stubs/server/data"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", store::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    // ---------------------------------------------------------------- data files

    StoreServer(Path dir) throws IOException {
        for (String[] f : rows(dir.resolve("subjects.txt"))) {
            subjects.put(Integer.parseInt(f[0]), new Subject(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2]));
        }
        for (String[] f : rows(dir.resolve("books.txt"))) {
            Book b = new Book();
            b.id = Integer.parseInt(f[0]);
            b.subject = Integer.parseInt(f[1]);
            b.title = f[2];
            b.author = f[3];
            b.price = f[4];
            b.rate = f[5];
            b.downloads = Integer.parseInt(f[6]);
            b.recommend = Integer.parseInt(f[7]);
            b.favCount = f[8];
            b.rateCount = f[9];
            b.reviewCount = f[10];
            b.added = f[11];
            readText(b, Files.readAllLines(dir.resolve("books/" + b.id + ".txt")));
            b.cover = png(120, 160, PALETTE[b.id % PALETTE.length]);
            b.epub = epub(b);
            books.put(b.id, b);
        }
        for (String[] f : rows(dir.resolve("users.txt"))) {
            User u = new User(f, new HashMap<>());
            for (int type = 1; type <= 3; type++) {
                List<Integer> ids = new ArrayList<>();
                for (String id : f[10 + type].split(",")) if (!id.equals("-")) ids.add(Integer.parseInt(id.trim()));
                u.lists.put(type, ids);
            }
            users.put(f[0], u);
        }
        tags = lines(dir.resolve("tags.txt"));
        try (Reader r = Files.newBufferedReader(dir.resolve("update.properties"))) {
            update.load(r);
        }
        apk = zip(Map.of("README.txt", Files.readAllBytes(dir.resolve("update-apk.txt"))));
    }

    /** Non-empty lines that are not "#" comments. */
    static List<String> lines(Path file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(file)) if (!line.isBlank() && !line.startsWith("#")) out.add(line.trim());
        return out;
    }

    static List<String[]> rows(Path file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : lines(file)) out.add(line.split("\\|", -1));
        return out;
    }

    /** Book text: introduction lines, then "# volume" and "## chapter" headings, each followed by paragraphs. */
    static void readText(Book b, List<String> text) {
        for (String line : text) {
            if (line.isBlank()) continue;
            if (line.startsWith("## ")) {
                b.volumes.get(b.volumes.size() - 1).chapters().add(new Chapter(line.substring(3).trim(), new ArrayList<>()));
            } else if (line.startsWith("# ")) {
                b.volumes.add(new Volume(line.substring(2).trim(), new ArrayList<>()));
            } else if (b.volumes.isEmpty()) {
                b.intro = b.intro.isEmpty() ? line.trim() : b.intro + "\n" + line.trim();
            } else {
                List<Chapter> chapters = b.volumes.get(b.volumes.size() - 1).chapters();
                chapters.get(chapters.size() - 1).paragraphs().add(line.trim());
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            switch (path) {
                case "/api/books/new", "/api/books/hot", "/api/books/recommend" -> {
                    List<Book> list = storeList(path.substring("/api/books/".length()), p.get("keyword"));
                    json(ex, 200, map("book_list", items(page(list, page(p)), base)));
                }
                case "/api/subjects" -> json(ex, 200, map("subjectList", subjectTree()));
                case "/api/login" -> {
                    User u = login(p);
                    json(ex, 200, u == null ? map("data", null, "errorCode", 1, "errorMsg", WRONG_LOGIN)
                            : map("data", userJson(u), "errorCode", 0, "errorMsg", ""));
                }
                case "/api/search/tags" -> {
                    List<Object> data = new ArrayList<>();
                    for (String tag : tags) data.add(map("name", tag));
                    json(ex, 200, map("data", data));
                }
                case "/api/search" -> {
                    String keyword = p.getOrDefault("keyword", "");
                    json(ex, 200, result(matching(new ArrayList<>(books.values()), keyword), page(p), base));
                }
                case "/api/user/books" -> userBooks(ex, p, base);
                case "/api/books/detail" -> {
                    Book b = books.get(intParam(p, "book_id", -1));
                    if (b == null) json(ex, 404, map("errorCode", 4, "errorMsg", "书籍不存在"));
                    else json(ex, 200, map("fav_count", b.favCount, "introduction", b.intro, "price", b.price,
                            "rate_count", b.rateCount, "review_count", b.reviewCount));
                }
                case "/api/download/check" -> checkDownload(ex, p);
                case "/api/update/latest" -> json(ex, 200, map("build", update.getProperty("build"),
                        "version", update.getProperty("version"), "changelog", update.getProperty("changelog"),
                        "updated_at", Long.parseLong(update.getProperty("updated_at")),
                        "update_url", base + "api/update/apk", "file_size", apk.length,
                        "id", update.getProperty("id"), "name", update.getProperty("name")));
                case "/api/update/apk" -> file(ex, apk, "application/vnd.android.package-archive");
                default -> files(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, map("errorCode", 500, "errorMsg", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    void files(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/opds3/download/")) {
            Integer bookId = tokens.get(path.substring("/opds3/download/".length()));
            if (bookId != null) {
                file(ex, books.get(bookId).epub, "application/epub+zip");
                return;
            }
        } else if (path.matches("/cover/\\d+\\.png") && books.containsKey(Integer.parseInt(path.replaceAll("\\D", "")))) {
            file(ex, books.get(Integer.parseInt(path.replaceAll("\\D", ""))).cover, "image/png");
            return;
        } else if (path.startsWith("/avatar/") && path.endsWith(".png")) {
            String uid = path.substring("/avatar/".length(), path.length() - 4);
            for (User u : users.values()) {
                if (u.uid().equals(uid)) {
                    file(ex, png(64, 64, PALETTE[Math.floorMod(uid.hashCode() * 3, PALETTE.length)]), "image/png");
                    return;
                }
            }
        }
        json(ex, 404, map("errorCode", 404, "errorMsg", "not found"));
    }

    /** Query string and url-encoded form body, merged (form fields win). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        decodeForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static int intParam(Map<String, String> p, String name, int fallback) {
        try {
            return Integer.parseInt(p.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static int page(Map<String, String> p) {
        return Math.max(1, intParam(p, "page", 1));
    }

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A file answer that also serves HEAD and a single "Range: bytes=a-b", for download managers. */
    static void file(HttpExchange ex, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = data.length - 1, status = 200;
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] r = range.substring(6).split("-", -1);
            from = r[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            if (!r[0].isEmpty() && !r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        int length = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, length);
            ex.getResponseBody().write(data, from, length);
        }
    }

    // ---------------------------------------------------------------- API logic

    /** new: latest added first; hot: most downloaded first; recommend: recommended ones, highest score first. */
    List<Book> storeList(String kind, String keyword) {
        Set<Integer> ids = new HashSet<>();
        for (String s : (keyword == null ? "" : keyword).split("[-,\\s]+")) if (s.matches("\\d+")) ids.add(Integer.parseInt(s));
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            boolean inSubject = keyword == null || keyword.isBlank() || ids.contains(b.subject) || ids.contains(subjects.get(b.subject).parent());
            if (inSubject && (!kind.equals("recommend") || b.recommend > 0)) list.add(b);
        }
        Comparator<Book> order = switch (kind) {
            case "hot" -> Comparator.comparingInt((Book b) -> b.downloads).reversed();
            case "recommend" -> Comparator.comparingInt((Book b) -> b.recommend).reversed();
            default -> Comparator.comparing((Book b) -> b.added).thenComparingInt(b -> b.id).reversed();
        };
        list.sort(order);
        return list;
    }

    /** Books whose title, author, catalog name or introduction contains the keyword (case-insensitive); all for an empty keyword. */
    List<Book> matching(List<Book> list, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Book> out = new ArrayList<>();
        for (Book b : list) {
            String text = (b.title + "\n" + b.author + "\n" + subjects.get(b.subject).title() + "\n" + b.intro).toLowerCase(Locale.ROOT);
            if (text.contains(k)) out.add(b);
        }
        return out;
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** OnlineRearchResultBean: one page of the list with its paging numbers. */
    Map<String, Object> result(List<Book> all, int page, String base) {
        List<Book> items = page(all, page);
        Map<String, Object> data = map("curPage", page, "datas", items(items, base), "offset", (page - 1) * PAGE_SIZE,
                "pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "size", items.size(), "total", all.size());
        return map("data", data, "errorCode", 0, "errorMsg", "");
    }

    void userBooks(HttpExchange ex, Map<String, String> p, String base) throws IOException {
        User u = login(p);
        int type = intParam(p, "type", 0);
        if (u == null) {
            json(ex, 200, map("data", null, "errorCode", 1, "errorMsg", WRONG_LOGIN));
        } else if (type < 1 || type > 3) {
            json(ex, 200, map("data", null, "errorCode", 2, "errorMsg", "参数错误"));
        } else {
            List<Book> list = new ArrayList<>();
            synchronized (u) {
                for (int id : u.lists.get(type)) list.add(books.get(id));
            }
            json(ex, 200, result(matching(list, p.get("keyword")), page(p), base));
        }
    }

    void checkDownload(HttpExchange ex, Map<String, String> p) throws IOException {
        Book b = books.get(intParam(p, "book_id", -1));
        User u = login(p);
        if (p.getOrDefault("username", "").isEmpty()) {
            json(ex, 200, map("errorCode", 1, "errorMsg", "请先登录", "downloadToken", null));
        } else if (u == null) {
            json(ex, 200, map("errorCode", 1, "errorMsg", WRONG_LOGIN, "downloadToken", null));
        } else if (b == null) {
            json(ex, 200, map("errorCode", 4, "errorMsg", "书籍不存在", "downloadToken", null));
        } else if (!hashMatches(p.get("hash"), fnv1a64(String.valueOf(b.id)))) {
            json(ex, 200, map("errorCode", 3, "errorMsg", "校验失败，请重试", "downloadToken", null));
        } else {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            String token = HexFormat.of().formatHex(bytes);
            tokens.put(token, b.id);
            synchronized (u) {
                if (!u.lists.get(1).contains(b.id)) u.lists.get(1).add(0, b.id);
            }
            json(ex, 200, map("errorCode", 0, "errorMsg", "", "downloadToken", token));
        }
    }

    /** The user whose name and password (Base64 of the UTF-8 bytes) match, or null. */
    User login(Map<String, String> p) {
        User u = users.get(p.getOrDefault("username", ""));
        if (u == null || p.get("password") == null) return null;
        try {
            // A form client that left "+" unescaped turns it into a space; put it back.
            byte[] plain = Base64.getDecoder().decode(p.get("password").trim().replace(' ', '+'));
            return new String(plain, StandardCharsets.UTF_8).equals(u.password()) ? u : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 64-bit FNV-1a of the UTF-8 bytes. */
    static long fnv1a64(String s) {
        long h = 0xcbf29ce484222325L;
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            h ^= b & 0xff;
            h *= 0x100000001b3L;
        }
        return h;
    }

    /** Accepts the lowercase hex with or without leading zeros. */
    static boolean hashMatches(String hex, long expected) {
        if (hex == null || !hex.matches("[0-9a-f]{1,16}")) return false;
        return Long.parseUnsignedLong(hex, 16) == expected;
    }

    List<Object> subjectTree() {
        List<Object> top = new ArrayList<>();
        for (Subject s : subjects.values()) {
            if (s.parent() != 0) continue;
            List<Object> children = new ArrayList<>();
            StringBuilder ids = new StringBuilder(String.valueOf(s.id()));
            for (Subject c : subjects.values()) {
                if (c.parent() != s.id()) continue;
                children.add(map("id", c.id(), "title", c.title(), "ids", String.valueOf(c.id())));
                ids.append('-').append(c.id());
            }
            top.add(map("id", s.id(), "title", s.title(), "ids", ids.toString(), "sub_subjects", children));
        }
        return top;
    }

    List<Object> items(List<Book> list, String base) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) {
            out.add(map("id", b.id, "book_id", b.id, "title", b.title, "author", b.author, "rate", b.rate,
                    "cover", base + "cover/" + b.id + ".png", "update", b.added, "size", size(b.epub.length),
                    "price", b.price, "copyright_type", 0, "introduction", b.intro,
                    "catalog_name", subjects.get(b.subject).title(), "catalog_id", b.subject,
                    "total_review_count", b.reviewCount));
        }
        return out;
    }

    static String size(int bytes) {
        return bytes < 1024 * 1024 ? String.format(Locale.ROOT, "%.1fK", bytes / 1024.0)
                : String.format(Locale.ROOT, "%.1fM", bytes / 1024.0 / 1024.0);
    }

    static Map<String, Object> userJson(User u) {
        String[] r = u.row();
        return map("id", Integer.parseInt(r[2]), "uid", r[3], "username", r[0], "avatar_big", "avatar/" + r[3] + ".png",
                "email", r[4], "rmb", Double.parseDouble(r[5]), "shubi", Integer.parseInt(r[6]), "user_type", r[7],
                "user_level", Integer.parseInt(r[8]), "groupid", Integer.parseInt(r[9]), "day_limit", r[10]);
    }

    // ---------------------------------------------------------------- JSON writing

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(toJson(k) + ":" + toJson(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : c) j.add(toJson(v));
            return j.toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : o.toString().toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
        }
        return sb.append('"').toString();
    }

    // ---------------------------------------------------------------- PNG, ZIP, EPUB

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            z.write(raw);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit, RGB, deflate, no filter, no interlace
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", header.toByteArray());
        chunk(o, "IDAT", pixels.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A zip of the entries in order; an entry named "mimetype" is stored uncompressed, as EPUB wants. */
    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                if (e.getKey().equals("mimetype")) {
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(e.getValue().length);
                    entry.setCompressedSize(e.getValue().length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(e.getValue());
            }
        }
        return bytes.toByteArray();
    }

    /** EPUB 2: mimetype first and stored, container, OPF, NCX (volumes holding chapters), cover, XHTML pages. */
    static byte[] epub(Book b) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("mimetype", utf8("application/epub+zip"));
        files.put("META-INF/container.xml", utf8("""
                <?xml version="1.0" encoding="UTF-8"?>
                <container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
                  <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
                </container>
                """));
        StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
        Map<String, byte[]> pages = new LinkedHashMap<>();
        int order = 0, chapterNo = 0;
        for (int v = 1; v <= b.volumes.size(); v++) {
            Volume volume = b.volumes.get(v - 1);
            String vid = "vol" + v;
            pages.put(vid, utf8(xhtml(volume.title(), "<h1>" + esc(volume.title()) + "</h1>")));
            nav.append(navPoint(vid, ++order, volume.title()));
            for (Chapter c : volume.chapters()) {
                String cid = "chap" + (++chapterNo);
                StringBuilder body = new StringBuilder("<h2>" + esc(c.title()) + "</h2>\n");
                for (String para : c.paragraphs()) body.append("<p>").append(esc(para)).append("</p>\n");
                pages.put(cid, utf8(xhtml(c.title(), body.toString())));
                nav.append("  ").append(navPoint(cid, ++order, c.title())).append("</navPoint>\n");
            }
            nav.append("</navPoint>\n");
        }
        for (String id : pages.keySet()) {
            manifest.append("<item id=\"").append(id).append("\" href=\"").append(id).append(".xhtml\" media-type=\"application/xhtml+xml\"/>\n");
            spine.append("<itemref idref=\"").append(id).append("\"/>\n");
            files.put("OEBPS/" + id + ".xhtml", pages.get(id));
        }
        String uid = "urn:welrelor:book:" + b.id;
        files.put("OEBPS/content.opf", utf8("""
                <?xml version="1.0" encoding="UTF-8"?>
                <package xmlns="http://www.idpf.org/2007/opf" version="2.0" unique-identifier="bookid">
                <metadata xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:opf="http://www.idpf.org/2007/opf">
                <dc:identifier id="bookid">%s</dc:identifier>
                <dc:title>%s</dc:title>
                <dc:creator opf:role="aut">%s</dc:creator>
                <dc:language>zh-CN</dc:language>
                <dc:description>%s</dc:description>
                <meta name="cover" content="cover-image"/>
                </metadata>
                <manifest>
                <item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>
                <item id="cover-image" href="cover.png" media-type="image/png"/>
                %s</manifest>
                <spine toc="ncx">
                %s</spine>
                </package>
                """.formatted(uid, esc(b.title), esc(b.author), esc(b.intro), manifest, spine)));
        files.put("OEBPS/toc.ncx", utf8("""
                <?xml version="1.0" encoding="UTF-8"?>
                <ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1">
                <head><meta name="dtb:uid" content="%s"/><meta name="dtb:depth" content="2"/><meta name="dtb:totalPageCount" content="0"/><meta name="dtb:maxPageNumber" content="0"/></head>
                <docTitle><text>%s</text></docTitle>
                <docAuthor><text>%s</text></docAuthor>
                <navMap>
                %s</navMap>
                </ncx>
                """.formatted(uid, esc(b.title), esc(b.author), nav)));
        files.put("OEBPS/cover.png", b.cover);
        return zip(files);
    }

    /** An opening navPoint; the caller closes it after any nested ones. */
    static String navPoint(String id, int order, String label) {
        return "<navPoint id=\"" + id + "\" playOrder=\"" + order + "\"><navLabel><text>" + esc(label)
                + "</text></navLabel><content src=\"" + id + ".xhtml\"/>\n";
    }

    static String xhtml(String title, String body) {
        return """
                <?xml version="1.0" encoding="UTF-8"?>
                <html xmlns="http://www.w3.org/1999/xhtml" xml:lang="zh-CN">
                <head><title>%s</title></head>
                <body>
                %s
                </body>
                </html>
                """.formatted(esc(title), body);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
