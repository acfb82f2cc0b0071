package com.raltarex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide singleton that keeps plugins unique by id, in the order they were added.
 */
public final class PluginManager {
	
	private static PluginManager instance;
	
	private ArrayList plugins = new ArrayList();
	
	private PluginListener listener;
	
	private boolean loaded;
	
	private PluginManager() {
	}
	
	/**
	 * Creates the instance lazily with no locking, so call it from one thread.
	 */
	public static PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		
		return instance;
	}
	
	/**
	 * Linear scan by id. Any exception during the scan counts as not found.
	 */
	private boolean contains(PluginInfo plugin) {
		int i = 0;
		try {
			while (true) {
				if (i < plugins.size()) {
					if (((PluginInfo) plugins.get(i)).getId().equals(plugin.getId())) {
						return true;
					}
					i++;
				} else break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * The first plugin with a given id wins. Later duplicates are dropped, including duplicates
	 * inside the same list.
	 */
	public final void loadPlugins(List plugins) {
		Iterator iter = plugins.iterator();
		while (iter.hasNext()) {
			PluginInfo plugin = (PluginInfo) iter.next();
			if (!contains(plugin)) {
				this.plugins.add(plugin);
			}
		}
	}
	
	/** The plugin of an id, or null. */
	public final PluginInfo getPlugin(String id) {
		for (Object plugin : plugins) {
			if (((PluginInfo) plugin).getId().equals(id)) {
				return (PluginInfo) plugin;
			}
		}
		return null;
	}

	public final void refresh() {
		if (loaded) {
			PluginListener current = listener;
		}
	}
}
