/*
 * Handles a command that takes a server name, looks it up in the proxy's server table and connects
 * the sending player to it. It answers with a usage line when no argument is given, and with an
 * error when the name is unknown.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

/**
 * Moves the sender to the server named in the argument. It is what the clicks in the /joinme and
 * /report messages run.
 */
public class ConnectCommand extends Command {
	public ConnectCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		// Precondition: the sender must be a player, because the cast fails for any other
		// CommandSender.
		ProxiedPlayer p = (ProxiedPlayer) sender;
		String Prefix = Methoden.getPrefix();
		if (args.length == 0) {
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/connecttoserver32 <Server>"));
			return;
		}
		// Only args[0] is used and any further arguments are ignored. getServerInfo gives null for
		// a name not in the proxy's server list, which the next check turns into an error message.
		ServerInfo server = BungeeSystem.bungeesystem.getProxy().getServerInfo(args[0]);
		if (server == null) {
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Server existiert nicht"));
			return;
		}
		p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Du wirst mit §b§l" + server.getName() + " §7verbunden"));
		p.connect(server);
	}
}
