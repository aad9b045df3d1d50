// Stand-in for the Bukkit API, not the real one: chat colours, each printing as its section-sign colour code.
package org.bukkit;

public enum ChatColor
{
    RED('c'), GREEN('a'), GOLD('6');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    public static String stripColor(String text)
    {
        return text.replaceAll("\u00A7.", "");
    }

    @Override
    public String toString()
    {
        return "\u00A7" + code;
    }
}
