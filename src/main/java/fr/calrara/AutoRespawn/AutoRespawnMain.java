/*
 * Plugin entry point: on enable it makes sure config.yml and Language.yml exist in the data
 * folder, then registers an AutoRespawn listener that reads this plugin's config.
 */
package fr.calrara.AutoRespawn;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoRespawnMain extends JavaPlugin implements Listener
{
	public void onEnable()
	{
		// Writes the bundled config.yml only when none exists; an edited file is left as it is.
		saveDefaultConfig();
		loadConfiguration();
		System.out.println( "[AutoRespawn] Load (by SampleDev)" );
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents( new AutoRespawn( this ), this );
	}

	public void onDisable()
	{
		System.out.println( "[AutoRespawn] Unload (by SampleDev)" );
	}

	public void loadConfiguration()
	{
		File fichier_Language = new File( getDataFolder() + File.separator + "Language.yml" );
		FileConfiguration Language = YamlConfiguration.loadConfiguration( fichier_Language );

		// Defaults are written only when the file is missing, so an existing Language.yml lacking
		// a key is not filled in.
		if( !( fichier_Language.exists() ) )
		{
			Language.addDefault( "Language.player_activate_autorespawn", "&4Now, you autorespawn !!" );
			Language.addDefault( "Language.player_disactivate_autorespawn", "&4Now, you do not autorespawn !!" );
			Language.addDefault( "Language.player_not_permission", "&4You don t have the permission !!" );
			Language.addDefault( "Language.player_bad_use", "&4Usage: /ar true|false" );
			Language.addDefault( "Language.player_reload", "&4You reload the config !!" );
			// Without copyDefaults, save would leave out the defaults, since they are stored apart
			// from the values.
			Language.options().copyDefaults( true );
			try
			{
				Language.save( fichier_Language );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
	}
}
