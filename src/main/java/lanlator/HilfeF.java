/*
 * Gives the proxy's "help" command another name: running it dispatches "help" as the same sender,
 * with arguments dropped.
 */
package lanlator;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class HilfeF extends Command
{
	public HilfeF(String name)
	{
		super(name);
	}

	public void execute(CommandSender sender, String[] args)
	{
		BungeeCord.getInstance().getPluginManager().dispatchCommand(sender, "help");
	}
}
