package listener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import main.BungeeSystem;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

import utils.Methoden;

public class WartungenListener implements Listener
{
	/**
	 * When a player reaches their first server, schedules a full-network check and enforces
	 * maintenance mode.
	 */
	@EventHandler
	public void onChange(ServerConnectedEvent e)
	{
		ProxiedPlayer p = e.getPlayer();
		
		File file = new File("plugins//BungeeSystem//config.yml");
		
		try
		{
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			// Only on the first server since joining: the check runs one second later against the
			// config loaded now; the player is kicked if the online count exceeds Slots, which may
			// include the player themselves.
			if(p.getServer()==null)
			{
				BungeeCord.getInstance().getScheduler().schedule(BungeeSystem.bungeesystem, new Runnable()
				{
					@Override
					public void run()
					{
						if(cfg.getInt("Slots") < BungeeSystem.bungeesystem.getProxy().getPlayers().size())
						{
							String Voll = cfg.getString("NetzwerkVoll");
							p.disconnect(new TextComponent(ChatColor.translateAlternateColorCodes('&', Voll)));
						}
					}
				}, 1, TimeUnit.SECONDS);
			}
			
			// A null getServer() means this is the first server since joining, so the maintenance
			// check runs only once per session.
			if(cfg.getBoolean("Wartungen") == true && p.getServer()==null)
			{
				// Players with bungee.wartungen.bypass stay connected and are told maintenance is
				// active.
				if(p.hasPermission("bungee.wartungen.bypass")==false)
				{
					String WartungenKick = cfg.getString("WartungenKick");
					p.disconnect(new TextComponent(ChatColor.translateAlternateColorCodes('&', WartungenKick)));
				}
				else
				{
					String Prefix = Methoden.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)+"Momentan ist der Wartungsmodus §a§lAKTIV"));
				}
			}
			
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
