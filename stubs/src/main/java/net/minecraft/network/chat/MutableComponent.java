// Stand-in for Minecraft's MutableComponent, here a translated key: en_us.json of each loaded mod, else the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.neoforged.fml.ModList;

public class MutableComponent implements Component {
    private final String key;

    MutableComponent(String key) { this.key = key; }

    @Override
    public String getString() {
        for (String modId : ModList.get().getLoadedMods()) {
            try (InputStream in = getClass().getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
                if (in == null) continue;
                Map<?, ?> lang = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
                if (lang.get(key) instanceof String text) return text;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return key;
    }
}
