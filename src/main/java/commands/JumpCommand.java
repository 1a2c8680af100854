/*
 * Moves the sending player to whichever server a named online player is currently on, after
 * checking the bungee.jump permission and that a name was given. Only args[0] is used, and extra
 * arguments are ignored.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

public class JumpCommand extends Command {
	public JumpCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		if (p.hasPermission("bungee.jump")) {
			if (args.length == 0) {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/jump <Name>"));
			} else {
				ProxiedPlayer jump = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
				if (jump == null) {
					String Prefix = Methoden.getPrefix();
					p.sendMessage(
							new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist nicht online"));
					return;
				}
				// The target's server name is looked up again through getServerInfo to get the
				// ServerInfo. connect starts the switch and returns without waiting, so the
				// confirmation below is sent whether or not the move succeeds.
				p.connect(BungeeSystem.getInstance().getProxy().getServerInfo(jump.getServer().getInfo().getName()));
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)
						+ "Du bist auf den Server von §b§l" + jump.getName() + " §7gesprungen"));
			}
		} else {
			p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
		}
	}
}
