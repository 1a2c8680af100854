package bungeesystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Starts the stand-in host once per test JVM (Surefire forks one per test class) in the working
 * directory, with a fresh plugins/ that holds only the built plugin jar, and reads the plugin's
 * yml files.
 */
final class Host {

    static BungeeCord host;

    /** Starts the host; config lines, if given, are written to config.yml before the plugin starts. */
    static BungeeCord start(String... config) throws IOException {
        Path plugins = Paths.get("plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> files = Files.walk(plugins)) {
                // Reverse order deletes files before their directories, so each directory is empty
                // when it is deleted.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(plugins.resolve("BungeeSystem"));
        // The property plugin.jar must name the built jar. Files.copy would fail on an existing
        // target, but the folder was just emptied.
        Files.copy(Paths.get(System.getProperty("plugin.jar")), plugins.resolve("BungeeSystem.jar"));
        if (config.length > 0) {
            // Written before the host starts, so the plugin reads these lines when it is enabled.
            Files.write(plugins.resolve("BungeeSystem/config.yml"), String.join("\n", config).getBytes(StandardCharsets.UTF_8));
        }
        // Lobby and Game are the only servers; Lobby is the default HubServer.
        host = BungeeCord.start("Lobby", "Game");
        return host;
    }

    /** Runs console lines, one after the other. */
    static void run(String... lines) {
        for (String line : lines) {
            host.execute(line);
        }
    }

    /** What the player received since the given number of lines. */
    static List<String> since(String name, int seen) {
        // seen must not exceed the number of lines received, or subList throws.
        List<String> received = host.received(name);
        return received.subList(seen, received.size());
    }

    static Configuration yml(String file) throws IOException {
        return ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File("plugins/BungeeSystem/" + file));
    }

    static void set(String file, String key, Object value) throws IOException {
        Configuration yml = yml(file);
        yml.set(key, value);
        ConfigurationProvider.getProvider(YamlConfiguration.class).save(yml, new File("plugins/BungeeSystem/" + file));
    }

    /** The offline-mode UUID that the stand-in gives a player and its profile lookup. */
    static UUID uuid(String name) {
        // A type 3 UUID from the MD5 of "OfflinePlayer:" plus the name, so the test can find
        // data.yml keys without a lookup.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Host() {
    }
}
