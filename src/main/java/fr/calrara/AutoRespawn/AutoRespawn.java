/*
 * Sends an instant respawn to players who die in a world listed under WorldsAlwaysAutoRespawn, who
 * hold autorespawn.lock, or whose Players.<name> flag in the plugin config is true, so they skip
 * the death screen. It also handles the /ar command: "/ar true" or "/ar false" stores that
 * per-player flag and saves the config, and "/ar reload" reloads it. Reply texts come from
 * Language.yml in the data folder, which is re-read on every command, so edits to it show without
 * a reload.
 */
package fr.calrara.AutoRespawn;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.minecraft.server.v1_6_R3.Packet205ClientCommand;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_6_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class AutoRespawn implements Listener
{
	/**
	 * Every handler reads the config through this plugin when it runs, so values set by /ar or a
	 * reload are seen at the next death.
	 */
	Plugin plugin;

	public AutoRespawn( AutoRespawnMain autoRespawnMain )
	{
		this.plugin = autoRespawnMain;
	}

	@EventHandler( priority = EventPriority.LOWEST )
	public void onPlayerDeath( PlayerDeathEvent e )
	{
		Player p = e.getEntity().getPlayer();
		// A missing key gives an empty list, and contains compares world names case-sensitively.
		List<String> worlds = plugin.getConfig().getStringList( "WorldsAlwaysAutoRespawn" );
		if( worlds.contains( p.getWorld().getName() ) )
		{
			// Client command 1 asks the server to respawn the player
			Packet205ClientCommand packet = new Packet205ClientCommand();
			packet.a = 1;
			( (CraftPlayer) p ).getHandle().playerConnection.a( packet );
		}

		if( p.hasPermission( "autorespawn.lock" ) )
		{
			Packet205ClientCommand packet = new Packet205ClientCommand();
			packet.a = 1;
			( (CraftPlayer) p ).getHandle().playerConnection.a( packet );
		}

		// getBoolean gives false for a player who never ran /ar, so such a player is not respawned
		// by this check.
		if( plugin.getConfig().getBoolean( "Players." + p.getName() ) )
		{

			Packet205ClientCommand packet = new Packet205ClientCommand();
			packet.a = 1;
			( (CraftPlayer) p ).getHandle().playerConnection.a( packet );
		}

		if( plugin.getConfig().getBoolean( "Players." + p.getName() ) )
		{

		}
	}

	@EventHandler( priority = EventPriority.LOWEST )
	public void onPlayerCommand( PlayerCommandPreprocessEvent e )
	{
		File fichier_Language = new File( plugin.getDataFolder() + File.separator + "Language.yml" );
		FileConfiguration Language = YamlConfiguration.loadConfiguration( fichier_Language );
		Player p = e.getPlayer();
		String msg = e.getMessage();
		// Color codes are replaced in the raw command text before it is split, so "/ar &atrue" no
		// longer matches "true" and falls to the bad-use reply.
		msg = msg.replaceAll( "&0", "" + ChatColor.BLACK );
		msg = msg.replaceAll( "&1", "" + ChatColor.DARK_BLUE );
		msg = msg.replaceAll( "&2", "" + ChatColor.DARK_GREEN );
		msg = msg.replaceAll( "&3", "" + ChatColor.DARK_AQUA );
		msg = msg.replaceAll( "&4", "" + ChatColor.DARK_RED );
		msg = msg.replaceAll( "&5", "" + ChatColor.DARK_PURPLE );
		msg = msg.replaceAll( "&6", "" + ChatColor.GOLD );
		msg = msg.replaceAll( "&7", "" + ChatColor.GRAY );
		msg = msg.replaceAll( "&8", "" + ChatColor.DARK_GRAY );
		msg = msg.replaceAll( "&9", "" + ChatColor.BLUE );
		msg = msg.replaceAll( "&a", "" + ChatColor.GREEN );
		msg = msg.replaceAll( "&b", "" + ChatColor.AQUA );
		msg = msg.replaceAll( "&c", "" + ChatColor.RED );
		msg = msg.replaceAll( "&d", "" + ChatColor.LIGHT_PURPLE );
		msg = msg.replaceAll( "&e", "" + ChatColor.YELLOW );
		msg = msg.replaceAll( "&f", "" + ChatColor.WHITE );
		msg = msg.replaceAll( "&l", "" + ChatColor.BOLD );
		msg = msg.replaceAll( "&n", "" + ChatColor.UNDERLINE );
		msg = msg.replaceAll( "&o", "" + ChatColor.ITALIC );
		msg = msg.replaceAll( "&k", "" + ChatColor.MAGIC );
		msg = msg.replaceAll( "&m", "" + ChatColor.STRIKETHROUGH );
		msg = msg.replaceAll( "&r", "" + ChatColor.RESET );
		// The text is split on single spaces, so "/ar  true" with two spaces gives three parts
		// ("/ar", "", "true") and fails the two-word checks below.
		String args[] = msg.split( " " );
		// If a key is missing from Language.yml, getString returns null and the "" + prefix turns
		// it into the text "null".
		String artrue = ChatColor.translateAlternateColorCodes( '&', "" + Language.getString( "Language.player_activate_autorespawn" ) );
		String arfalse = ChatColor.translateAlternateColorCodes( '&', "" + Language.getString( "Language.player_disactivate_autorespawn" ) );
		String arnotperm = ChatColor.translateAlternateColorCodes( '&', "" + Language.getString( "Language.player_not_permission" ) );
		String arbaduse = ChatColor.translateAlternateColorCodes( '&', "" + Language.getString( "Language.player_bad_use" ) );
		String arreload = ChatColor.translateAlternateColorCodes( '&', "" + Language.getString( "Language.player_reload" ) );

		if( ( p.hasPermission( "autorespawn.reload" ) ) && ( args[0].equalsIgnoreCase( "/ar" ) ) )
		{
			// Cancelling stops the server from treating /ar as an unknown command once the plugin
			// has handled it.
			e.setCancelled( true );

			if( args.length > 1 && args[1].equalsIgnoreCase( "reload" ) )
			{
				e.setCancelled( true );
				p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arreload );
				try
				{
					// Writes the language values just loaded back to the same file.
					Language.save( fichier_Language );
				}
				catch( IOException e1 )
				{
					e1.printStackTrace();
				}
				// Re-reads config.yml from disk first, then saves it, so hand edits made while the
				// server runs are kept rather than overwritten.
				plugin.reloadConfig();
				plugin.saveConfig();
			}
		}

		// Without reload permission, any /ar is still cancelled here; only "/ar reload" gets the
		// no-permission reply.
		if( ( !p.hasPermission( "autorespawn.reload" ) ) && ( args[0].equalsIgnoreCase( "/ar" ) ) )
		{
			e.setCancelled( true );

			if( args.length > 1 && args[1].equalsIgnoreCase( "reload" ) )
			{
				e.setCancelled( true );
				p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arnotperm );
			}
		}

		if( p.hasPermission( "autorespawn.choose" ) )
		{
			// Only exactly two words count; "/ar true extra" is cancelled above with no reply.
			if( ( args.length == 2 ) && ( args[0].equalsIgnoreCase( "/ar" ) ) )
			{
				e.setCancelled( true );

				if( args[1].equalsIgnoreCase( "true" ) )
				{
					e.setCancelled( true );
					p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + artrue );
					plugin.getConfig().set( "Players." + p.getName(), true );
					plugin.saveConfig();
				}

				if( args[1].equalsIgnoreCase( "false" ) )
				{
					e.setCancelled( true );
					p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arfalse );
					plugin.getConfig().set( "Players." + p.getName(), false );
					plugin.saveConfig();
				}

				// "reload" is left out so that "/ar reload" gets only the reply from the reload
				// branch and not the usage text as well.
				if( ( ( !args[1].equalsIgnoreCase( "true" ) ) && ( !args[1].equalsIgnoreCase( "false" ) ) && ( !args[1]
						.equalsIgnoreCase( "reload" ) ) ) )
				{
					p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arbaduse );
				}
			}

			// A bare "/ar" gets the usage text.
			if( ( args.length == 1 ) && ( args[0].equalsIgnoreCase( "/ar" ) ) )
			{
				e.setCancelled( true );
				p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arbaduse );
			}
		}
		else if( ( !p.hasPermission( "autorespawn.choose" ) ) )
		{
			// Without choose permission, "/ar true" or "/ar false" gets the no-permission reply
			// and the stored flag is left unchanged.
			if( ( args.length == 2 ) && ( args[0].equalsIgnoreCase( "/ar" ) ) )
			{
				e.setCancelled( true );

				if( args[1].equalsIgnoreCase( "true" ) )
				{
					e.setCancelled( true );
					p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arnotperm );
				}

				if( args[1].equalsIgnoreCase( "false" ) )
				{
					e.setCancelled( true );
					p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arnotperm );
				}

				if( ( ( !args[1].equalsIgnoreCase( "true" ) ) && ( !args[1].equalsIgnoreCase( "false" ) ) && ( !args[1]
						.equalsIgnoreCase( "reload" ) ) ) )
				{
					p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arnotperm );
				}
			}

			// A bare "/ar" still gets the usage text, not the no-permission one.
			if( ( args.length == 1 ) && ( args[0].equalsIgnoreCase( "/ar" ) ) )
			{
				e.setCancelled( true );
				p.sendMessage( ChatColor.AQUA + "[AutoRespawn]" + " " + arbaduse );
			}
		}
	}
}
