/*
 * Keeps two boolean settings in one shared instance: the first get() parses the JSON file with
 * Gson, or takes the field defaults when no file exists, then writes the result straight back so
 * the file exists after startup; later calls return that same object.
 */
package ralnerex.crystaloptimizer.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;

/**
 * The two settings, kept in config/crystaloptimizer.json under the game directory.
 */
public class CrystalConfig {

    /**
     * Relative, so it resolves against the process's working directory.
     */
    private static final Path FILE = Path.of("config", "crystaloptimizer.json");
    private static final Gson GSON = new Gson();
    private static CrystalConfig instance;

    public boolean crystal = true;
    public boolean crystalClientSideExplosion = false;

    public static CrystalConfig get() {
        if (instance == null) {
            try {
                instance = Files.exists(FILE) ? GSON.fromJson(Files.readString(FILE), CrystalConfig.class) : new CrystalConfig();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            instance.save();
        }
        return instance;
    }

    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
