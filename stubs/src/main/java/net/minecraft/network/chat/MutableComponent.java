// Stand-in for Minecraft's MutableComponent, here a translated key: en_us.json of each loaded mod, else the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.ModList;

public class MutableComponent implements Component {
    /** Each mod's language table, read once, as the game reads them once at start. */
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();
    private final String key;

    MutableComponent(String key) { this.key = key; }

    @Override
    public String getString() {
        for (String modId : ModList.get().getLoadedMods()) {
            if (LANGUAGES.computeIfAbsent(modId, MutableComponent::read).get(key) instanceof String text) return text;
        }
        return key;
    }

    private static Map<?, ?> read(String modId) {
        try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
