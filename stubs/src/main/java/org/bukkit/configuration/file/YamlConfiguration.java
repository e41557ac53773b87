// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration( File file )
	{
		YamlConfiguration configuration = new YamlConfiguration();
		if( file.exists() )
		{
			try( Reader reader = new FileReader( file ) )
			{
				Map<String, Object> root = new Yaml().load( reader );
				if( root != null )
				{
					configuration.root = root;
				}
			}
			catch( IOException e )
			{
				// Bukkit logs a read failure and returns the empty configuration; this stub
				// throws.
				throw new UncheckedIOException( e );
			}
		}
		return configuration;
	}
}
