/*
 * Lets a permitted player announce the server they are on to everyone on the proxy, with a
 * clickable line that makes each recipient's client run a command carrying that server's name. The
 * static JoinMe list records players who have already announced, and a player found in it gets a
 * wait message instead of a second announcement. The sender is cast to ProxiedPlayer, so a console
 * sender ends in a ClassCastException before any check.
 */
package commands;

import java.util.ArrayList;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

public class JoinMe extends Command {
	/**
	 * This list is static and shared across the whole plugin. Entries are added here, and nothing
	 * in this class removes them.
	 */
	public static ArrayList<ProxiedPlayer> JoinMe = new ArrayList<>();

	public JoinMe(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		if (p.hasPermission("bungee.joinme")) {
			if (JoinMe.contains(p) == false) {
				TextComponent tc = new TextComponent();
				tc.setText("KLICKEN ZUM NACHSPRINGEN");
				tc.setColor(ChatColor.GREEN);
				tc.setUnderlined(true);
				tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
						"/connecttoserver32 " + p.getServer().getInfo().getName()));
				tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Zum Nachspringen klicken").create()));

				// The sender is recorded before the broadcast, so any later call finds them in the
				// list and takes the wait branch.
				JoinMe.add(p);
				for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {

					all.sendMessage(new TextComponent(""));
					all.sendMessage(new TextComponent("§8§m===================================="));
					all.sendMessage(new TextComponent(""));
					all.sendMessage(new TextComponent("§5" + p.getName() + " §7spielt auf §b§l"
							+ p.getServer().getInfo().getName()));
					all.sendMessage(new TextComponent(""));
					all.sendMessage(tc);
					all.sendMessage(new TextComponent(""));
					all.sendMessage(new TextComponent("§8§m===================================="));
					all.sendMessage(new TextComponent(""));
				}
			} else {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu musst §445 Minuten §cwarten..."));
			}
		} else {
			p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
		}
	}
}
