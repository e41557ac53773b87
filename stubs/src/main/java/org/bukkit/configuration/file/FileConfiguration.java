// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	/**
	 * Only loaded or set values are seen; unlike Bukkit, a path given only to addDefault reads as
	 * unset here, giving null, false or an empty list.
	 */
	private Object get( String path )
	{
		Object node = root;
		for( String key : path.split( "\\." ) )
		{
			node = node instanceof Map ? ( (Map<?, ?>) node ).get( key ) : null;
		}
		return node;
	}

	public String getString( String path )
	{
		Object value = get( path );
		return value == null ? null : value.toString();
	}

	public boolean getBoolean( String path )
	{
		return Boolean.TRUE.equals( get( path ) );
	}

	public List<String> getStringList( String path )
	{
		List<String> list = new ArrayList<String>();
		Object value = get( path );
		if( value instanceof List )
		{
			for( Object item : (List<?>) value )
			{
				list.add( String.valueOf( item ) );
			}
		}
		return list;
	}

	@SuppressWarnings( "unchecked" )
	public void set( String path, Object value )
	{
		Map<String, Object> node = root;
		String[] keys = path.split( "\\." );
		for( int i = 0; i < keys.length - 1; i++ )
		{
			if( !( node.get( keys[i] ) instanceof Map ) )
			{
				node.put( keys[i], new LinkedHashMap<String, Object>() );
			}
			node = (Map<String, Object>) node.get( keys[i] );
		}
		node.put( keys[keys.length - 1], value );
	}

	public void addDefault( String path, Object value )
	{
		defaults.put( path, value );
	}

	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults( boolean copyDefaults )
	{
		this.copyDefaults = copyDefaults;
	}

	public void save( File file ) throws IOException
	{
		if( copyDefaults )
		{
			for( Map.Entry<String, Object> entry : defaults.entrySet() )
			{
				if( get( entry.getKey() ) == null )
				{
					set( entry.getKey(), entry.getValue() );
				}
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK );
		try( Writer writer = new FileWriter( file ) )
		{
			new Yaml( options ).dump( root, writer );
		}
	}
}
