/*
 * Tells the sender how many players are connected across the whole proxy, not just on the sender's
 * server, with a blank line above and below.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

public class ListCommand extends Command {
	public ListCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		CommandSender p = sender;
		String Prefix = Methoden.getPrefix();
		p.sendMessage(new TextComponent(""));
		// The count is taken fresh from getPlayers() on every call.
		p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Momentan sind §a§l"
				+ BungeeSystem.bungeesystem.getProxy().getPlayers().size() + " Spieler §7online"));
		p.sendMessage(new TextComponent(""));
	}
}
