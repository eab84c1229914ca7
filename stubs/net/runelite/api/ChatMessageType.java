// Stand-in of the host client: the kinds of chat message.
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE,
    SPAM,
    WELCOME,
    PUBLICCHAT
}
