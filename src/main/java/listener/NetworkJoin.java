/*
 * Counts and announces first-time players: on each login it loads data.yml, and if the UUID has no
 * RegSpieler entry it marks it, bumps the Spieler counter, broadcasts a welcome with the new
 * number and sets an unbanned flag, then saves the file.
 */
package listener;

import java.io.File;
import java.io.IOException;

import main.BungeeSystem;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

import utils.Methoden;

public class NetworkJoin implements Listener
{
	@EventHandler
	public void onNetworkJoin(PostLoginEvent e)
	{
		ProxiedPlayer p = e.getPlayer();
		
		File file = new File("plugins//BungeeSystem//data.yml");
		
		try
		{
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			int Spieler = cfg.getInt("Spieler");
			// The number shown is the count including this player, e.g. Spieler 41 in the file
			// gives #42 in the broadcast and 42 stored.
			int SpielerID = Spieler+1;
			
			// Any stored value under the UUID, even false, counts as already registered; only an
			// absent key is a first join.
			if(cfg.get("RegSpieler."+p.getUniqueId()) == null)
			{
				cfg.set("RegSpieler."+p.getUniqueId(), true);
				cfg.set("Spieler", Spieler+1);
				
				String Name = Methoden.getServerName();
				
				BungeeSystem.getInstance().getProxy().broadcast(new TextComponent(""));
				BungeeSystem.getInstance().getProxy().broadcast(new TextComponent("§8§m==================================="));
				BungeeSystem.getInstance().getProxy().broadcast(new TextComponent(""));
				BungeeSystem.getInstance().getProxy().broadcast(new TextComponent("§5§l"+p.getName()+" §7ist neu auf §9"+Name+" §8(§7#§a§l"+SpielerID+"§8)"));
				BungeeSystem.getInstance().getProxy().broadcast(new TextComponent(""));
				BungeeSystem.getInstance().getProxy().broadcast(new TextComponent("§8§m==================================="));
				BungeeSystem.getInstance().getProxy().broadcast(new TextComponent(""));
				
				cfg.set("GebannteSpieler."+p.getUniqueId()+".Gebannt", false);
			}
			
			if(BungeeSystem.UpdateVerfügbar == true)
			{
				Methoden.getPrefix();
			}
			
			// The file is saved on every login, including repeat joins where nothing changed.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
