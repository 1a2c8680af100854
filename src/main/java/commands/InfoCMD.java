/*
 * Prints a fixed, hard-coded German list of the network's commands with a short description of
 * each, framed by blank lines and grey strikethrough separator bars. Nothing is read from
 * configuration or the proxy, and the arguments are ignored, so the output is identical for every
 * sender, the console included.
 */
package commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

public class InfoCMD extends Command {
	public InfoCMD(String name) {
		super(name);
	}

	/**
	 * There is no permission check, so everyone can see this list.
	 */
	public void execute(CommandSender sender, String[] args) {
		CommandSender p = sender;
		p.sendMessage(new TextComponent(""));
		// The '§8§m' codes make the row of '=' signs dark grey and struck through, which renders
		// as a solid divider line. The same string closes the block below.
		p.sendMessage(new TextComponent("§8§m=============================================="));
		// The list is plain text only. The entries carry no click or hover actions, so renaming a
		// command here does not change what any command does.
		p.sendMessage(new TextComponent("§7/party - gibt Informationen über die Party aus"));
		p.sendMessage(new TextComponent("§7/wartungen - schaltet das Netzwerk in Wartungsarbeiten"));
		p.sendMessage(new TextComponent("§7/setslots - ändert die Slots"));
		p.sendMessage(new TextComponent("§7/hub - verbindet dich zur Lobby"));
		p.sendMessage(new TextComponent("§7/ping - gibt deinen Ping aus"));
		p.sendMessage(new TextComponent("§7/yt - gibt Informationen über den YTer Rang aus"));
		p.sendMessage(new TextComponent("§7/msg - sendet private Nachrichten"));
		p.sendMessage(new TextComponent("§7/setmotd - ändert das MOTD"));
		p.sendMessage(new TextComponent("§7/cc - leert den Chat auf allen Serbern"));
		p.sendMessage(new TextComponent("§7/help - gibt Informationen über das Netzwerk aus"));
		p.sendMessage(new TextComponent("§7/ban - bannt einen Spieler von dem Netzwerk"));
		p.sendMessage(new TextComponent("§7/unban - entbannt einen Spieler von dem Netzwerk"));
		p.sendMessage(new TextComponent("§7/check - checkt den Banstatus eines Spielers"));
		p.sendMessage(new TextComponent("§7/kick - kickt einen Spieler von dem Netzwerk"));
		p.sendMessage(new TextComponent("§b§lBungeeSystem v1.0 §7entwickelt von §aExampleAuthor/SampleCoder"));
		p.sendMessage(new TextComponent("§8§m=============================================="));
		p.sendMessage(new TextComponent(""));
	}
}
