// Stand-in for Vault's Permission service; the plugin only hooks it, and players on the stand-in hold no permissions.
package net.milkbowl.vault.permission;

public class Permission {
}
