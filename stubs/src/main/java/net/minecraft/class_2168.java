// Stand-in for the game's command source (intermediary name class_2168): the server and the
// player who typed the command.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3222 method_44023) {
    public void method_45068(class_2561 text) {
        method_44023.method_64398(text);
    }
}
