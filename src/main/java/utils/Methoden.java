/*
 * Reads single string settings from plugins/BungeeSystem/config.yml, loading the file on every
 * call and saving it back before the value is returned; on an IOException the trace is printed and
 * null is returned.
 */
package utils;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Methoden {



	public static String getPrefix() {

		File file = new File("plugins//BungeeSystem//config.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

			String Prefix = cfg.getString("Prefix");

			// Only the loaded contents are written back; nothing is changed before the save.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			return Prefix;
		} catch (IOException e) {

			e.printStackTrace();
		}

		return null;
	}

	public static String getServerName() {

		File file = new File("plugins//BungeeSystem//config.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

			String NetzwerkName = cfg.getString("NetzwerkName");

			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			return NetzwerkName;
		} catch (IOException e) {

			e.printStackTrace();
		}

		return null;
	}
}
