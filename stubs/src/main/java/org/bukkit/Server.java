// Stand-in for the Bukkit API's server and the start: loads the plug-in, then plays the lines typed.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.craftbukkit.v1_6_R3.entity.CraftPlayer;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, CraftPlayer> players = new HashMap<String, CraftPlayer>();
	private final JavaPlugin plugin;

	public Server( File pluginsFolder ) throws ReflectiveOperationException
	{
		Map<String, Object> description = new Yaml().load( getClass().getResourceAsStream( "/plugin.yml" ) );
		plugin = (JavaPlugin) Class.forName( (String) description.get( "main" ) ).getDeclaredConstructor().newInstance();
		plugin.initialize( this, new File( pluginsFolder, (String) description.get( "name" ) ) );
		plugin.onEnable();
	}

	public static void main( String[] args ) throws ReflectiveOperationException
	{
		Server server = new Server( new File( "plugins" ) );
		Scanner input = new Scanner( System.in );
		while( input.hasNextLine() && server.line( input.nextLine() ) )
		{
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	/**
	 * Unlike Bukkit's Server interface, this plays one scripted line: 'join name world perm...',
	 * 'kill name', or 'name text' sent as a command; other lines are ignored, and only 'stop'
	 * returns false.
	 */
	public boolean line( String line ) throws ReflectiveOperationException
	{
		line = line.trim();
		String[] words = line.split( " " );
		if( words[0].equals( "join" ) )
		{
			players.put( words[1], new CraftPlayer( words[1], new World( words[2] ), Arrays.asList( words ).subList( 3, words.length ) ) );
		}
		else if( words[0].equals( "kill" ) )
		{
			CraftPlayer player = players.get( words[1] );
			player.getHandle().dead = true;
			System.out.println( words[1] + " died" );
			pluginManager.callEvent( new PlayerDeathEvent( player ) );
		}
		else if( players.containsKey( words[0] ) )
		{
			String command = line.substring( words[0].length() + 1 );
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent( players.get( words[0] ), command );
			pluginManager.callEvent( event );
			if( !event.isCancelled() )
			{
				System.out.println( words[0] + " issued server command: " + command );
			}
		}
		return !line.equals( "stop" );
	}
}
