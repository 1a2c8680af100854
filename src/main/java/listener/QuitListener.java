/*
 * Dissolves a party when its owner disconnects: every online member with the owner's party ID is
 * removed and told, using PartyManager's shared state.
 */
package listener;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import utils.Methoden;
import utils.PartyManager;

public class QuitListener implements Listener
{
	@EventHandler
	public void onQuit(PlayerDisconnectEvent e)
	{
		ProxiedPlayer p = e.getPlayer();
		
		// A member who is not the owner leaving changes nothing here.
		if(PartyManager.isInParty(p)==true && PartyManager.isBesitzer(p)==true)
		{
			int PartyID = PartyManager.getPartyID(p);
			
			for (ProxiedPlayer all : BungeeSystem.getInstance().getProxy().getPlayers())
			{
				if(PartyManager.isInParty(all)==true)
				{
					if(PartyManager.getPartyID(all) == PartyID)
					{
						PartyManager.quitParty(all);
						// Runs once for each matching member; after the first call the owner is in
						// no party and is only told so.
						PartyManager.quitParty(p);
						String Prefix = Methoden.getPrefix();
						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)+"§4Die Party wurde gelöscht"));
					}
					
					// Pending invites are dropped for every online player in any party, not only
					// the owner's one, because this check sits outside the ID match.
					if(PartyManager.eingeladen.containsKey(all))
						PartyManager.eingeladen.remove(all);
				}
			}
		}
	}
}
