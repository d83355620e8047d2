// Stand-in for Minecraft's I18n: texts of assets/<namespace>/lang/en_us.json, else the key.
package net.minecraft;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1074 {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static String method_4662(String key, Object... args) {
        Map<String, String> texts = LANGUAGES.computeIfAbsent(key.split("\\.")[0], namespace -> {
            try (var in = class_1074.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Arguments are never filled in, unlike Minecraft, which formats them into the text.
        return texts.getOrDefault(key, key);
    }
}
