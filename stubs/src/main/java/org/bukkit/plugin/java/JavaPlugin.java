// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin
{
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	public void initialize( Server server, File dataFolder )
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public Server getServer()
	{
		return server;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public void saveDefaultConfig()
	{
		File file = new File( dataFolder, "config.yml" );
		if( !file.exists() )
		{
			try
			{
				dataFolder.mkdirs();
				Files.copy( getClass().getResourceAsStream( "/config.yml" ), file.toPath() );
			}
			catch( IOException e )
			{
				throw new UncheckedIOException( e );
			}
		}
	}

	public FileConfiguration getConfig()
	{
		if( config == null )
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig()
	{
		// Bukkit also sets the jar's config.yml as defaults for the loaded configuration; this
		// stub does not.
		config = YamlConfiguration.loadConfiguration( new File( dataFolder, "config.yml" ) );
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save( new File( dataFolder, "config.yml" ) );
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}
}
