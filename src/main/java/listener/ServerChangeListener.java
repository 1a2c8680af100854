/*
 * Keeps a party together: when the owner reaches a server, each online member of the owner's party
 * is sent there and all of them, owner included, are told the server's name.
 */
package listener;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import utils.Methoden;
import utils.PartyManager;

public class ServerChangeListener implements Listener
{
	@EventHandler
	public void onChange(ServerConnectedEvent e)
	{
		ProxiedPlayer p = e.getPlayer();
		
		if(PartyManager.isInParty(p)==true && PartyManager.isBesitzer(p)==true)
		{
			int PartyID = PartyManager.getPartyID(p);
			
			for (ProxiedPlayer all : BungeeSystem.getInstance().getProxy().getPlayers())
			{
				if(PartyManager.isInParty(all)==true)
				{
					if(PartyManager.getPartyID(all) == PartyID)
					{
						// The owner matches their own ID as well; he is already there and only told.
						if(all != p)
						{
							// Members' own connects fire this event again, but they are not
							// owners, so the pull does not repeat.
							all.connect(e.getServer().getInfo());
						}
						String Prefix = Methoden.getPrefix();
						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)+"§7Die Party betritt §b§l"+e.getServer().getInfo().getName()));
					}
				}
			}
		}
	}
}
