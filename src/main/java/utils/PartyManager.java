/*
 * Keeps party membership, ownership and pending invitations in three static maps shared by every
 * call, and reports each step to players in chat. partys maps each member to a party ID, besitzer
 * maps a creator to the ID it created, and eingeladen maps an invited player to its inviter.
 * createParty hands out the next ID from the PartyID counter, einladen records an invite,
 * akzeptiereEinladung or denyEinladung resolves it, and quitParty and kick remove members from
 * partys. Messages reach a party by scanning all online players for the same ID.
 */
package utils;

import java.util.HashMap;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class PartyManager {

	/**
	 * A party has no record of its own; it exists only as the ID its members share here, and
	 * isInParty tests key presence.
	 */
	public static HashMap<ProxiedPlayer, Integer> partys = new HashMap<ProxiedPlayer, Integer>();
	/**
	 * The key is the invited player and the value is the inviter, so a player holds at most one
	 * pending invite.
	 */
	public static HashMap<ProxiedPlayer, ProxiedPlayer> eingeladen = new HashMap<ProxiedPlayer, ProxiedPlayer>();
	/**
	 * Nothing in this class removes entries, so a creator who quits keeps his old ID here, and
	 * isBesitzer compares it against his current party ID.
	 */
	public static HashMap<ProxiedPlayer, Integer> besitzer = new HashMap<ProxiedPlayer, Integer>();

	/**
	 * Next ID to hand out, starting at 0; createParty increments it after each use.
	 */
	public static int PartyID = 0;

	public static void quitParty(ProxiedPlayer p ) {

		if(!isInParty(p)) {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§cDu bist in keiner Party"	));
			return;
		}
		// Captured before the removal below, because the loop needs the ID to find the other
		// members.
		int id = partys.get(p);

		// p is removed after the loop, so p is told as well as the members who stay.
		for(ProxiedPlayer all : BungeeSystem.getInstance().getProxy().getPlayers()) {
			if(partys.containsKey(all) && partys.get(all) == id) {
				String Prefix = Methoden.getPrefix();
				all.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
						Prefix) + "§c§l" + p.getName() + " §7hat die Party §cverlassen"	));
			}
		}
		// Only membership is removed: when the creator quits, the others stay under the same ID,
		// and his besitzer entry remains.
		partys.remove(p);
	}
	
	
	public static void einladen(ProxiedPlayer p, ProxiedPlayer target ) {

		if (p.getName() != target.getName()) {

			if (isInParty(target)) {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
						Prefix) + "§b§l" + target.getName() + " §7hat bereits eine Party"	));
				
			}else {
				if (isBesitzer(p)) {
					// A target with any pending invite, from this or any other owner, can't be
					// invited again until that invite is accepted or denied.
					if (!eingeladen.containsKey(target)) {

						if (partys.containsKey(p)) {

							eingeladen.put(target, p);
							String Prefix = Methoden.getPrefix();
							p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
									Prefix) + "§b§l" + p.getName() + " §7hat §a§l" + target.getName() + " §7eingeladen"	));
						target.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
								Prefix) + "§b§l" + p.getName() + " §7hat dich in seine Party eingeladen"));

						// Two clickable lines follow; each runs a /party subcommand for the target
						// when clicked and shows a hint on hover.
						TextComponent tc = new TextComponent();
						tc.setText("AKZEPTIEREN");
						tc.setColor(ChatColor.GREEN);
						tc.setUnderlined(true);
						tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/party accept"));
						tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
								new ComponentBuilder("§aAkzeptiere die Einladung").create()));

						TextComponent tc2 = new TextComponent();
						tc2.setText("ABLEHNEN");
						tc2.setColor(ChatColor.RED);
						tc2.setUnderlined(true);
						tc2.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/party deny"));
						tc2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
								new ComponentBuilder("§cLehnt die Einladung ab").create()));

						target.sendMessage(tc);
						target.sendMessage(tc2);

					} else {
						String Prefix = Methoden.getPrefix();
						p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
								Prefix) + "§cDu bist in keiner Party"	));
						

					}
					} else {
						String Prefix = Methoden.getPrefix();
						p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
								Prefix) + "§b§l" + target.getName() + " §7wurde schon eingeladen"	));
					}
				}else {
					String Prefix = Methoden.getPrefix();
					p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
							Prefix) + "Nur der Ersteller der Party kann Spieler einladen"	));
				}
			}
		}else {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§cDu kannst dich nicht selbst einladen"));
		}
	}
	
	public static void akzeptiereEinladung(ProxiedPlayer p) {

		// An invite whose inviter has left their party no longer stands and is dropped.
		if (hasEinladung(p) && !isInParty(eingeladen.get(p))) {
			eingeladen.remove(p);
		}
		if (hasEinladung(p)) {
			ProxiedPlayer besitzer = eingeladen.get(p);
			// Since the inviter is still in a party (checked above), this is the party he belongs
			// to now, which may differ from the one he invited into.
			int id = partys.get(besitzer);
			// Added before the broadcast loop, so the new member also gets the join message.
			partys.put(p, id);
			eingeladen.remove(p);
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§aDu bist jetzt in der Party von §b§l" + besitzer.getName()	));

			for (ProxiedPlayer all : BungeeSystem.getInstance().getProxy().getPlayers()) {
				if (partys.containsKey(all) && partys.get(all) == id) {
					all.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
							Prefix) + "§a§l" + p.getName() + " §7hat die Party betreten"	));

				}
			}
		} else {

			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§cDu wurdest nicht eingeladen"	));
		}

	}
	
	public static void denyEinladung(ProxiedPlayer p) {

		if (!hasEinladung(p)) {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§cDu wurdest nicht eingeladen"	));
			return;
		}
		ProxiedPlayer besitzer = eingeladen.get(p);
		eingeladen.remove(p);
		String Prefix = Methoden.getPrefix();
		p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
				Prefix) + "§7Du hast die Party-Anfrage von §b§l" + besitzer.getName() + " §cabgelehnt"	));

		// The inviter is told whether or not he is still in a party.
		besitzer.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
				Prefix) + "§b§l" + p.getName() + " §7hat die Party-Anfrage §cabgelehnt"	));

	}
	
	public static void kick(ProxiedPlayer p, ProxiedPlayer kicked) {

		// The checks run in this order: p is in a party, p owns it, and kicked is in the same
		// party. Each failure sends its own message.
		if(isInParty(p)) {
			
		if(isBesitzer(p)) {
			
			if(isInParty(kicked) && getPartyID(kicked) == getPartyID(p)) {
				String Prefix = Methoden.getPrefix();
				// The kicked player is told before his removal; the loop below runs after it, so
				// he is not told twice.
				kicked.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
						Prefix) + "§b§l" + kicked.getName() + " §4wurde aus der Party gekickt"));

				

				partys.remove(kicked);
				
				// Read from besitzer, as the owner may have kicked himself out of partys.
				int id = besitzer.get(p);
				for(ProxiedPlayer all : BungeeSystem.getInstance().getProxy().getPlayers()) {
					if (partys.containsKey(all) && partys.get(all) == id) {
						all.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
								Prefix) + "§4§l" + kicked.getName() + " §7wurde aus der Party gekickt"	));

					}
				
			}
		}else {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§b§l" + kicked.getName() + " §7ist nicht in deiner Party"));
		
		}
			}else {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
						Prefix) + "§7Nur der Ersteller der Party kann Spieler kicken"	));
			}

		}else {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "Du hast keine Party"	));
		

		}
}
	
	public static boolean isBesitzer(ProxiedPlayer p) {

		if (besitzer.containsKey(p)) {
			// A former creator who quit and then joined another party by invite gets false here,
			// because his stored ID no longer matches.
			if (besitzer.get(p) == getPartyID(p)) {
				return true;
			}else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean hasEinladung(ProxiedPlayer p) {

		return eingeladen.containsKey(p);
	}

	public static int getPartyID(ProxiedPlayer p) {
		// Unboxes the map value, so p must be in partys; otherwise a NullPointerException is
		// thrown.
		return partys.get(p);
	}

	public static boolean isInParty(ProxiedPlayer p) {
		return partys.containsKey(p);
	}

	public static void createParty(ProxiedPlayer p) {
		
		if(!isInParty(p)) {
			// The same ID goes into partys and besitzer, which is what makes isBesitzer true for
			// the creator.
			partys.put(p, PartyID);
			besitzer.put(p, PartyID);
			PartyID++;
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§aEine Party wurde erstellt"	));
		}else {
			String Prefix = Methoden.getPrefix();
			p.sendMessage(new TextComponent(ChatColor .translateAlternateColorCodes('&', 
					Prefix) + "§cDu bist bereits in einer Party"	));
		}
	}
}
