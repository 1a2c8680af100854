/*
 * Runs the "ban" command for the sender under this command's name; the arguments typed are not
 * forwarded to it.
 */
package lanlator;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class MuteF extends Command
{
	public MuteF(String name)
	{
		super(name);
	}

	public void execute(CommandSender sender, String[] args)
	{
		BungeeCord.getInstance().getPluginManager().dispatchCommand(sender, "ban");
	}
}
