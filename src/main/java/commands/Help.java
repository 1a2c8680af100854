/*
 * Shows the network help text by loading the plugin's config.yml from disk on every call and
 * sending the ten entries HELP.1 through HELP.10 to the sender in order, translating '&' colour
 * codes in each. Afterwards the loaded configuration is written back to the same file. An
 * IOException from loading or saving is caught and printed, so the sender simply sees whatever
 * lines were sent before the failure.
 */
package commands;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Help extends Command {
	public Help(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		CommandSender p = sender;
		// This is a relative path, resolved against the working directory of the proxy process.
		// File treats the doubled slashes as single separators.
		File file = new File("plugins//BungeeSystem//config.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			String HELP1 = cfg.getString("HELP.1");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP1)));
			
			String HELP2 = cfg.getString("HELP.2");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP2)));
			
			String HELP3 = cfg.getString("HELP.3");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP3)));
			
			String HELP4 = cfg.getString("HELP.4");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP4)));
			
			String HELP5 = cfg.getString("HELP.5");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP5)));
			
			String HELP6 = cfg.getString("HELP.6");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP6)));
			
			String HELP7 = cfg.getString("HELP.7");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP7)));
			
			String HELP8 = cfg.getString("HELP.8");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP8)));
			
			String HELP9 = cfg.getString("HELP.9");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP9)));
			
			String HELP10 = cfg.getString("HELP.10");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', HELP10)));
			
			// This runs after all ten lines were sent, so a failed save cannot hold back help text
			// that has already been delivered.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
