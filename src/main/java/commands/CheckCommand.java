/*
 * Shows staff a block with a player's name, ban state and, where a ban or chat ban exists, its
 * reason and remaining time. The name is first checked through UUIDFetcher, and unknown accounts
 * stop the command. Ban data comes from BanManager, keyed by the name exactly as typed.
 */
package commands;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

import utils.BanManager;
import utils.Methoden;
import utils.UUIDFetcher;

public class CheckCommand extends Command{

    public CheckCommand(String name) {
        super(name);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        CommandSender p = sender;

        if(p.hasPermission("bungee.check")) {
            // Only args[0] is used later, so any extra words are ignored.
            if(args.length == 0) {
                String Prefix = Methoden.getPrefix();
                p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/check <Name>"));
                return;
            }else {
                String Name = args[0];
                // A null UUID is taken to mean no such account, and the command stops before any
                // ban lookup.
                if(UUIDFetcher.getUUID(Name) == null) {
                    String Prefix = Methoden.getPrefix();
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Minecraft Account existiert nicht"));
                    return;
                }
                p.sendMessage(new TextComponent(""));
                p.sendMessage(new TextComponent("§8§m=============================="));
                p.sendMessage(new TextComponent("§7Name: §b§l" + Name));
                // This line reflects only a network ban; a chat ban alone still prints NEIN here.
                if(BanManager.isBanned(Name)) {
                    p.sendMessage(new TextComponent("§7Ban: §c§lJA"));
                }else {
                    p.sendMessage(new TextComponent("§7Ban: §a§lNEIN"));
                }
                // The reason block also appears for a player who is only chat banned, so its
                // reason and time come from the same getGrund and getEnde calls.
                if(BanManager.isBanned(Name) || BanManager.isChatBanned(Name)) {
                    p.sendMessage(new TextComponent("§7Grund: §4§l" + BanManager.getGrund(Name)));
                    // An end of -1L, the value BanCommand stores for permanent bans, is shown as
                    // PERMANENT instead of being passed to getVerbleibendeZeit.
                    if(BanManager.getEnde(Name) == -1L) {
                        p.sendMessage(new TextComponent("§7verbleibende Zeit: §c§lPERMANENT"));
                    }else {
                        p.sendMessage(new TextComponent("§7verbleibende Zeit: §c§l" + BanManager.getVerbleibendeZeit(Name)));
                    }
                }
                p.sendMessage(new TextComponent("§8§m=============================="));
                p.sendMessage(new TextComponent(""));
            }
        }else {
            p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
        }
    }

    
}
