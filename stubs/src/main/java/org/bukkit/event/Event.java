// Stand-in for Bukkit's Event, with the cancelled flag of its cancellable events.
package org.bukkit.event;

public abstract class Event {
    /**
     * Bukkit keeps this flag only on Cancellable events.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
