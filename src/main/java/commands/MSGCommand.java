/*
 * Sends a private message from the command sender to one online player and shows a copy to both
 * sides.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

public class MSGCommand extends Command{

	public MSGCommand(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		CommandSender p = sender;
		
		// Needs a target name plus at least one word; with fewer, the usage is printed.
		if(args.length == 0 || args.length == 1) {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/msg <Spieler> <Nachricht>"));
			return;			
		}
		
		// The name is resolved through the proxy's player list, so only players connected to the
		// network are found.
		ProxiedPlayer target = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
			
		if(target == null) {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler befindet sich nicht auf dem Netzwerk"));
			return;
		}
		
		String msg = "";
		// Words are joined with a space before each one, so the text starts with a space after the
		// colon.
		for(int i = 1; i < args.length; i++) {
			msg = msg + " " + args[i];
		}
		
		p.sendMessage(new TextComponent("§b§lDU §7-> §b§l" + target.getName() + "§8: §r" + msg));
		target.sendMessage(new TextComponent("§b§l" + p.getName() + " §7-> §b§lDIR§8: §r" + msg));
		
	}

}
