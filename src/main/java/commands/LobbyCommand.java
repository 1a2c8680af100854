/*
 * Reads the hub server name and the message prefix from the plugin's config.yml on every call,
 * announces the move and then connects the sending player to that server.
 */
package commands;

import java.io.File;
import java.io.IOException;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Moves the sender to the server named by HubServer in config.yml. /lobby, /l and /back forward
 * here.
 */
public class LobbyCommand extends Command {
	public LobbyCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		File file = new File("plugins//BungeeSystem//config.yml");
		try {
			// The file is loaded fresh on each call, so edits to HubServer or Prefix take effect
			// without a restart. If reading fails, only the stack trace is printed and the player
			// is not moved.
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			ServerInfo hub = BungeeSystem.bungeesystem.getProxy().getServerInfo(cfg.getString("HubServer"));
			String Prefix = cfg.getString("Prefix");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Du wirst mit §b§l" + hub.getName() + " §7verbunden"));
			p.connect(hub);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
