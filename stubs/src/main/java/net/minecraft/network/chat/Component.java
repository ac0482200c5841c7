// Stand-in for Minecraft's Component (host program): a translatable text, resolved from the loaded mods' en_us lang files.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Component {
    /** Translations of the loaded mods, filled by the mod loader. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    /** An untranslated key shows as itself, as in the game. */
    public String getString() {
        String pattern = LANG.getOrDefault(key, key);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // String.format throws on a malformed pattern or a missing argument, while Minecraft shows
        // the unformatted translation instead.
        return String.format(pattern, shown);
    }

    public JsonObject toJson() {
        JsonArray with = new JsonArray();
        for (Object a : args) {
            with.add(a instanceof Component c ? c.toJson()
                    : a instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(a)));
        }
        JsonObject json = new JsonObject();
        json.addProperty("translate", key);
        json.add("with", with);
        return json;
    }

    public static Component fromJson(JsonObject json) {
        List<Object> args = new ArrayList<>();
        for (JsonElement a : json.getAsJsonArray("with")) {
            args.add(a.isJsonObject() ? fromJson(a.getAsJsonObject())
                    : a.getAsJsonPrimitive().isNumber() ? a.getAsNumber() : a.getAsString());
        }
        // Only translate objects are read here, while Minecraft's parser also accepts text, plain
        // strings and arrays.
        return new Component(json.get("translate").getAsString(), args.toArray());
    }
}
