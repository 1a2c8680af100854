/*
 * Stores and queries each player's ban and chat-ban record in plugins/BungeeSystem/data.yml, under
 * GebannteSpieler.<uuid>, where the UUID comes from UUIDFetcher for the given name. Every method
 * loads the whole file and reads or changes the Gebannt, ChatBan, Ende and Grund entries; the
 * writers save the file straight back, so nothing is kept in memory between calls. Ban and ChatBan
 * set the two flags to opposite values. Ende holds an end time in epoch milliseconds, or -1 for no
 * end. An IOException is printed, and readers then fall back to false or null.
 */
package utils;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BanManager {

	
	/**
	 * Clears both flags but leaves Ende and Grund untouched, whereas Unban also moves Ende into
	 * the past.
	 */
	public static void resetUnbanBoolean(String Name) {

		File file = new File("plugins//BungeeSystem//data.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", false);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", false);

			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	public static void Unban(String Name) {

		File file = new File("plugins//BungeeSystem//data.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			long current = System.currentTimeMillis();
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", false);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", false);
			// Ende becomes one millisecond before now, so the stored end already lies in the past.
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende", current - 1);

			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void ChatBan(String Name, long minuten, String Grund) {

		long current = System.currentTimeMillis();
		// Minutes become milliseconds, so minuten 30 gives end = now + 1,800,000.
		long end = current + (minuten * 60000);
		// -1 marks a chat ban with no end; the product computed above is discarded and Ende is
		// stored as -1.
		if (minuten == -1) {
			end = -1;
		}
		File file = new File("plugins//BungeeSystem//data.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			// A chat ban clears the full-ban flag, and Ban does the reverse, so both flags are
			// never true from these writers.
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", false);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", true);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende", end);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Grund", Grund);

			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	

	public static void Ban(String Name, long minuten, String Grund) {

		long current = System.currentTimeMillis();
		long end = current + (minuten * 60000);
		if (minuten == -1) {
			end = -1;
		}
		File file = new File("plugins//BungeeSystem//data.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", true);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", false);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende", end);
			cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Grund", Grund);

			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static boolean isBanned(String Name) {

		File file = new File("plugins//BungeeSystem//data.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			// A missing key reads as false through getBoolean's default, so a player who was never
			// recorded counts as not banned.
			if (cfg.getBoolean("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt") == false) {
				return false;
			} else {
				return true;
			}
			

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException.
		return false;

	}

	public static boolean isChatBanned(String Name) {

		File file = new File("plugins//BungeeSystem//data.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			if (cfg.getBoolean("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan") == false) {
				return false;
			} else {
				return true;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;

	}

	public static Long getEnde(String Name) {
		File file = new File("plugins//BungeeSystem//data.yml");

		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			// getLong yields 0 for a missing entry.
			return cfg.getLong("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende");

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getGrund(String Name) {
		File file = new File("plugins//BungeeSystem//data.yml");

		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			// Yields null when no Grund is stored.
			return (String) cfg.get("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Grund");

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVerbleibendeZeit(String Name) {

		long current = System.currentTimeMillis();
		long end = getEnde(Name);
		// When Ende is -1 or already passed, millis is negative, every loop below is skipped and
		// all four fields print as 0.
		long millis = end - current;
		long sekunden = 0;
		long minuten = 0;
		long stunden = 0;
		long tage = 0;
		// Each loop carries one unit per pass, and the leftover milliseconds are dropped: 90,500
		// ms leaves 90 seconds, which the next loop turns into 1 minute 30 seconds.
		while (millis > 1000) {
			millis = millis - 1000;
			sekunden += 1;
		}
		while (sekunden > 60) {
			sekunden = sekunden - 60;
			minuten += 1;
		}
		while (minuten > 60) {
			minuten = minuten - 60;
			stunden += 1;
		}
		while (stunden > 24) {
			stunden = stunden - 24;
			tage += 1;
		}

		// §4 and §c are Minecraft colour codes, which alternate the colour of the numbers and the
		// labels.
		return "§4" + tage + " §cTag(e) §4" + stunden + " §cStunde(n) §4" + minuten + " §cMinute(n) §4" + sekunden
				+ " §cSekunde(n)";
	}

}
