// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin
{
	File getDataFolder();

	FileConfiguration getConfig();

	void reloadConfig();

	void saveConfig();
}
