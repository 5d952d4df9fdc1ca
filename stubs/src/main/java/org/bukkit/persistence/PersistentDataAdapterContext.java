// Stand-in for Bukkit's PersistentDataAdapterContext, handed to data types' conversions.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
