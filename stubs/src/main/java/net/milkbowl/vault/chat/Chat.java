// Stand-in for Vault's Chat service, which the stand-in's Vault does not register.
package net.milkbowl.vault.chat;

public class Chat {
}
