/*
 * Implements a proxy-wide chat clear: a sender holding the right permission triggers a broadcast
 * of many empty chat lines to every connected player, followed by one announcement naming who
 * cleared the chat. The proxy calls execute through the BungeeCord Command base class, passing the
 * sender and the arguments. execute reaches the proxy through the shared plugin instance in
 * BungeeSystem.bungeesystem and gets the message prefix from Methoden. Arguments are ignored, so
 * extra words after the command change nothing.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

/**
 * Takes its name from whatever the caller passes to the constructor. The class holds no state, so
 * repeated or concurrent uses do not interfere with each other.
 */
public class ClearChat extends Command {
	/**
	 * Only forwards the command name to the Command base class. No aliases or permission are set
	 * here; the permission gate lives inside execute instead.
	 */
	public ClearChat(String name) {
		super(name);
	}

	/**
	 * Without "bungee.clearchat", only the sender gets an error and nothing is broadcast.
	 */
	public void execute(CommandSender sender, String[] args) {
		// The sender stays a plain CommandSender rather than being cast to a player, so the
		// console can also run this, and its name then appears in the announcement.
		CommandSender p = sender;
		// The check queries the sender's current permissions on every use, so granting or revoking
		// the node takes effect on the next run.
		if (p.hasPermission("bungee.clearchat")) {
			// The prefix is fetched once up front and later passed through
			// translateAlternateColorCodes, so it may be written with '&' colour codes. The rest
			// of the announcement already uses '§' codes directly.
			String Prefix = Methoden.getPrefix();

			// push the existing chat out of view with empty lines
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			// Counting the call just above, this run sends exactly 100 empty components through
			// the proxy broadcast, which delivers each one to every player currently connected.
			// Changing the count changes how many lines old messages are pushed up by.
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			// The blanks are independent calls with no loop or delay, so all 100 go out back to
			// back on whichever thread runs the command.
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));
			// This is the last of the 100 blank lines. Nothing is sent between the blanks and the
			// announcement, which keeps the announcement as the newest line each player sees.
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(""));

			// The announcement is built after the blanks so it stays visible at the bottom.
			// Example: with a prefix of '&8[&bNet&8] ' and a sender named Player1, the line shows
			// the translated prefix, then grey 'Der Chat wurde von', Player1 in bold green, and
			// grey 'geleert'.
			BungeeSystem.bungeesystem.getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Der Chat wurde von " + "§a§l"
							+ p.getName() + " " + "§7geleert"));
		} else {
			// This goes only to the sender and is not broadcast. The text is fixed and does not
			// use the configured prefix, unlike the success path.
			p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
		}
	}
}
