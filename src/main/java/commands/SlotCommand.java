/*
 * Sets the "Slots" value in plugins/BungeeSystem/config.yml, a path relative to the proxy's
 * working directory, for senders with bungee.slots. The file is loaded fresh on each call, the
 * value is set in memory and the file is saved again. Replies use the "Prefix" key from that same
 * file, except the number-error reply, which uses Methoden.getPrefix().
 */
package commands;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import utils.Methoden;

public class SlotCommand
  extends Command
{
  public SlotCommand(String name)
  {
    super(name);
  }
  
  public void execute(CommandSender sender, String[] args)
  {
    CommandSender p = sender;
    if (p.hasPermission("bungee.slots"))
    {
      // Exactly one argument is needed; zero or two or more arguments get the usage.
      if (args.length == 1)
      {
        File file = new File("plugins//BungeeSystem//config.yml");
        try
        {
          // Loading on each call means edits made to the file by hand between calls are picked up.
          Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
          String Prefix = cfg.getString("Prefix");
          // A non-numeric argument gets the usage instead. Negative numbers are accepted as is.
          int slots = Integer.parseInt(args[0]);
          // For "/setslots 50" this stores Slots: 50 in memory; nothing reaches disk until the
          // save two lines below.
          cfg.set("Slots", slots);
          // The confirmation goes out before the save, so an IOException while saving leaves the
          // file unchanged even though the sender already saw success.
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Du hast die maximalen Slots zu §b§l" + slots + " §7gesetzt"));
          ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
          // The prefix read from the config is out of scope in this catch, so Methoden.getPrefix()
          // supplies it.
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methoden.getPrefix()) + "§7Nutze §b§l/setslots <Slots>"));
        }
      }
      else
      {
        // This branch loads the config only to read the prefix for the usage text; the save below
        // writes it back without any value set.
        File file = new File("plugins//BungeeSystem//config.yml");
        try
        {
          Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
          String Prefix = cfg.getString("Prefix");
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Nutze §b§l/setslots <Slots>"));
          ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    else {
      // The permission message has no prefix, unlike the other replies.
      p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
    }
  }
}
