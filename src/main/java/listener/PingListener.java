/*
 * Rewrites the server-list ping from config.yml: the two Motd lines always become the description,
 * and the Wartungen flag decides between a maintenance version label or a max-player count from
 * Slots.
 */
package listener;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class PingListener implements Listener
{
	@EventHandler
	public void ProxyPing(ProxyPingEvent e)
	{
		ServerPing ping = e.getResponse();
		ServerPing.Players all = ping.getPlayers();
		
		File file = new File("plugins//BungeeSystem//config.yml");
		
		try
		{
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			if(cfg.getBoolean("Wartungen") == true)
			{
				// Only the version entry changes in maintenance; the max player count is left as
				// the proxy set it.
				ping.setVersion(new ServerPing.Protocol("§8» §4§lW§cartungsarbeiten", 2));
				e.setResponse(ping);
				// replaceAll turns every '&' into a colour prefix, even literal ones.
				ping.setDescription(cfg.getString("Motd.1").replaceAll("&", "§")+"\n"+cfg.getString("Motd.2").replaceAll("&", "§"));
			}
			else
			{
				int slots = cfg.getInt("Slots");
				all.setMax(slots);
				ping.setDescription(cfg.getString("Motd.1").replaceAll("&", "§")+"\n"+cfg.getString("Motd.2").replaceAll("&", "§"));
			}
			
			// config.yml is read and written back on every ping, so each list refresh by any
			// client touches the file.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
