/*
 * Blocks banned names before login by reading ban state from BanManager, telling permanent bans,
 * running temporary bans and expired ones apart.
 */
package listener;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import utils.BanManager;
import utils.Methoden;

public class LoginListener implements Listener
{
	@EventHandler
	public void onLogin(PreLoginEvent e)
	{
		String Name = e.getConnection().getName();
		
		if(BanManager.isBanned(Name))
		{
			long current = System.currentTimeMillis();
			long end = BanManager.getEnde(Name);
			String Netzwerk = Methoden.getServerName();
			
			// The -1 check must come first: as an end time it is always below the current millis,
			// so it would otherwise fall into the expired branch.
			if(end == -1)
			{
				e.setCancelled(true);
				
				e.setCancelReason(new TextComponent("§cDu wurdest §4§lPERMANENT §cvon dem §c§l"+Netzwerk+" §cNetzwerk gebannt \n\n§7Grund: §c§l"+BanManager.getGrund(Name)));
			}
			else if(current<end)
			{
				e.setCancelled(true);
				
				e.setCancelReason(new TextComponent("§cDu wurdest §4§lTEMPORÄR §cvon dem §c§l"+Netzwerk+" §cNetzwerk gebannt \n\n§7verbleibende Zeit: §c"+BanManager.getVerbleibendeZeit(Name)+"\n\n§7Grund: §c§l"+BanManager.getGrund(Name)));
			}
			else
			{
				// Expired ban, e.g. end 1000 and now 1500: the player gets in and the stored ban
				// flag is cleared.
				e.setCancelled(false);
				
				BanManager.resetUnbanBoolean(Name);
			}
		}
		else
		{
			e.setCancelled(false);
		}
	}
}
