/*
 * Handles /unban <Name> for senders with bungee.unban. The name is first checked through
 * UUIDFetcher.getUUID, and BanManager.Unban is called with the name only when that yields a UUID.
 * Online holders of bungee.ban are then told who was unbanned and by whom.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.BanManager;
import utils.Methoden;
import utils.UUIDFetcher;

public class UnBanCommand
  extends Command
{
  public UnBanCommand(String name)
  {
    super(name);
  }
  
  public void execute(CommandSender sender, String[] args)
  {
    CommandSender p = sender;
    if (p.hasPermission("bungee.unban"))
    {
      // Only args[0] is used; any further arguments are ignored.
      if (args.length == 0)
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/unban <Name>"));
        return;
      }
      String Name = args[0];
      // A null UUID stops the command before BanManager is called, so an unknown name changes
      // nothing.
      if (UUIDFetcher.getUUID(Name) == null)
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Minecraft Account existiert nicht"));
        return;
      }
      // The name itself, not the fetched UUID, is passed to BanManager.
      BanManager.Unban(Name);
      String Prefix = Methoden.getPrefix();
      // The notice goes to online players with bungee.ban, not bungee.unban; the console as sender
      // is not among the proxy's players, so it gets no confirmation.
      for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
        if (all.hasPermission("bungee.ban")) {
          // getName() comes from CommandSender, so this works for both players and the console.
          all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + Name + " §7wurde von §b§l" + p.getName() + " §7entbannt"));
        }
      }
    }
    else {
      p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
    }
  }
}
