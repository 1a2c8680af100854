/*
 * Disconnects an online player from the proxy with a reason screen and then reports the kick to
 * every online player holding bungee.ban. The argument count picks the branch: none prints usage,
 * one kicks with a fixed 'no reason given' text, and two or more use args[1] as the reason. The
 * sender stays a plain CommandSender, so the console can kick too.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

public class KickCommand extends Command {
	public KickCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		CommandSender p = sender;
		if (p.hasPermission("bungee.kick")) {
			if (args.length == 0) {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/kick <Name> <Grund>"));
			} else if (args.length == 1) {
				ProxiedPlayer kicked = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
				if (kicked == null) {
					String Prefix = Methoden.getPrefix();
					p.sendMessage(
							new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist nicht online"));
					return;
				}
				String Prefix = Methoden.getPrefix();

				kicked.disconnect(new TextComponent("§cDu wurdest gekickt \n\n§7Grund: §c§lKein Grund angegeben"));
				for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
					// Staff are selected by bungee.ban, which is a different node from the
					// bungee.kick needed to run the command.
					if (all.hasPermission("bungee.ban")) {
						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + kicked.getName()
								+ " §7wurde von §b§l" + p.getName() + " §7gekickt wegen §4KEIN GRUND ANGEGEBEN"));
					}
				}
			} else {

				ProxiedPlayer kicked = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
				// Only the second argument becomes the reason. For example, '/kick Player1 spam
				// bot' gives args = [Player1, spam, bot] and the reason 'spam'.
				String Grund = args[1];
				if (kicked == null) {
					String Prefix = Methoden.getPrefix();
					p.sendMessage(
							new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist nicht online"));
					return;
				}
				String Prefix = Methoden.getPrefix();

				// The '\n\n' puts a blank line between the headline and the reason on the
				// disconnect screen.
				kicked.disconnect(new TextComponent("§cDu wurdest gekickt \n\n§7Grund: §c§l" + Grund));
				for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
					if (all.hasPermission("bungee.ban")) {

						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + kicked.getName()
								+ " §7wurde von §b§l" + p.getName() + " §7gekickt wegen §4" + Grund));
					}
				}
			}
		} else {
			p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
		}
	}
}
