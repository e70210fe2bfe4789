// Stand-in for the host (Minecraft): the English table, read from every assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            // Merges en_us.json from every namespace, where the game's default instance holds only
            // its built-in English file; a key found twice keeps the last one read.
            instance.load();
        }
        return instance;
    }

    public String m_6834_(String key) { return table.getOrDefault(key, key); }

    private void load() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            for (URL url : Collections.list(roots)) {
                URI uri = url.toURI();
                Path assets;
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.getFileSystem(uri);
                    } catch (FileSystemNotFoundException e) {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    }
                    assets = fs.getPath("assets");
                } else {
                    assets = Path.of(uri);
                }
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path lang = ns.resolve("lang/en_us.json");
                        if (Files.exists(lang)) {
                            try (InputStream in = Files.newInputStream(lang)) {
                                table.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot read language files", e);
        }
    }

    /** Reads a flat JSON object of string values. */
    static Map<String, String> parse(String json) {
        // Unlike a full JSON reader, takes the next quoted string as each value and turns unknown
        // escapes into the bare character.
        Map<String, String> out = new HashMap<>();
        int[] pos = {json.indexOf('{') + 1};
        while (true) {
            String key = nextString(json, pos);
            if (key == null) return out;
            pos[0] = json.indexOf(':', pos[0]) + 1;
            out.put(key, nextString(json, pos));
        }
    }

    private static String nextString(String json, int[] pos) {
        int start = json.indexOf('"', pos[0]);
        if (start < 0) return null;
        StringBuilder sb = new StringBuilder();
        int i = start + 1;
        for (char c; (c = json.charAt(i)) != '"'; i++) {
            if (c == '\\') {
                char e = json.charAt(++i);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'u' -> { sb.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16)); i += 4; }
                    default -> sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        pos[0] = i + 1;
        return sb.toString();
    }
}
