/*
 * Handles the /party command for a player by dispatching on the first argument to PartyManager.
 * With no arguments it prints a help list and the caller's current party ID, if any. The invite,
 * kick, accept, deny and leave options hand their work to PartyManager. Invite and kick first
 * resolve the named player on the proxy and stop with a message when that player is not online.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;
import utils.PartyManager;

public class PartyCommand extends Command {

	public PartyCommand(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {

		ProxiedPlayer p = (ProxiedPlayer) sender;
		
		if (args.length == 0) {
			
			p.sendMessage(new TextComponent(""));
			p.sendMessage(new TextComponent("§8§m=====================================================" ));
			p.sendMessage(new TextComponent("§7Alle Befehle des §5§lPartySystemes" ));
			p.sendMessage(new TextComponent("§5§l/party invite <Spieler> §8- §7läd einen Spieler in deine Party ein" ));
			p.sendMessage(new TextComponent("§5§l/party accept §8- §7akzeptiert eine Party-Anfrage" ));
			p.sendMessage(new TextComponent("§5§l/party deny §8- §7lehnt eine Party-Anfrage ab" ));
			p.sendMessage(new TextComponent("§5§l/party kick <Spieler> §8- §7kickt einen Spieler aus deiner Party" ));
			p.sendMessage(new TextComponent("§5§l/party leave §8- §7verlässt die Party" ));
			
			
			// The status line shows the party ID only while PartyManager reports the player as
			// being in a party.
			if(PartyManager.isInParty(p)) {
				p.sendMessage(new TextComponent("§8PARTY§7: §a§ldie Party ist on mit §8#§7" + PartyManager.getPartyID(p)));
			} else {
				p.sendMessage(new TextComponent("§8PARTY Status§7: §c§les ist grade keine Party"));
			}
			
			p.sendMessage(new TextComponent("§8§m====================================================="));
			p.sendMessage(new TextComponent(""));

		} else if (args[0].equalsIgnoreCase("invite")) {
			if(args.length == 1) {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Gebe einen Spieler an den du einladen möchtest"));
			return;	
			}
			// A player not yet in a party has one created by createParty first, and only then is
			// the target looked up.
			if(!PartyManager.isInParty(p)) {
				PartyManager.createParty(p);
				ProxiedPlayer target = BungeeSystem.bungeesystem.getProxy().getPlayer(args[1]);
				if(target == null) {
					String Prefix = Methoden.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
					return;
				}
				PartyManager.einladen(p, target);
			} else {
				// Inside an existing party, only a player for whom isBesitzer is true may invite;
				// for anyone else the command ends with no message.
				if(PartyManager.isBesitzer(p)) {
					ProxiedPlayer target = BungeeSystem.bungeesystem.getProxy().getPlayer(args[1]);
					if(target == null) {
						String Prefix = Methoden.getPrefix();
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
						return;
					}
					PartyManager.einladen(p, target);
			}
			}
			
		} else if (args[0].equalsIgnoreCase("accept")) {
			// The accept, deny and leave options ignore any extra arguments and pass only the
			// caller to PartyManager.
			PartyManager.akzeptiereEinladung(p);
		} else if (args[0].equalsIgnoreCase("deny")) {
			PartyManager.denyEinladung(p);
		} else if (args[0].equalsIgnoreCase("kick")) {
			if(args.length == 1) {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Gebe einen Spieler an den du kicken möchtest"));
				return;	
				}
			// Here kick checks only that the target is online before calling PartyManager.kick.
			ProxiedPlayer target = BungeeSystem.bungeesystem.getProxy().getPlayer(args[1]);
			if(target == null) {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
				return;
			}
			PartyManager.kick(p, target);
		} else if (args[0].equalsIgnoreCase("leave")) {
			// This is the last branch; any other first argument matches nothing, and the command
			// returns without output.
			PartyManager.quitParty(p);
		}

	}

}
