/*
 * Shows a player their current latency, framed by blank lines and preceded by the configured
 * prefix.
 */
package commands;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import utils.Methoden;

public class PingCommand extends Command{

	public PingCommand(String name) {
		super(name);
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// getPing is a ProxiedPlayer method, so the sender is cast to ProxiedPlayer before use.
		ProxiedPlayer p = (ProxiedPlayer)sender;

		File file = new File("plugins//BungeeSystem//config.yml");
		try {
			// The config is loaded before any message is sent, so if loading throws an
			// IOException, a stack trace is printed and the player sees nothing.
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(""));
			// getPing returns the connection latency in milliseconds, which is shown with an ms
			// suffix.
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Dein Ping: §e§l" + p.getPing() + "ms"));
			p.sendMessage(new TextComponent(""));
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
