// Stand-in for the game's server with the Fabric loader: starts fabric.mod.json's entrypoints, reads console lines.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.*;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        run(args, new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public static void run(String[] args, BufferedReader console, PrintStream out) throws Exception {
        if (args.length > 0 && args[0].equals("datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            MinecraftServer.<DataGeneratorEntrypoint>entrypoints("fabric-datagen")
                    .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
            out.println(generator.packs + " pack(s), no files generated");
            return;
        }
        MinecraftServer.<ModInitializer>entrypoints("main").forEach(ModInitializer::onInitialize);
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
        MinecraftServer server = new MinecraftServer();
        // Fabric passes each save's own flush and force values; this stub passes true for both
        // every time.
        Runnable save = () -> ServerLifecycleEvents.BEFORE_SAVE.listeners
                .forEach(listener -> listener.onBeforeSave(server, true, true));
        List<class_3222> players = server.playerManager.method_14571();
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ");
            if (words[0].equals("join")) {
                players.add(new class_3222(words[1], UUID.nameUUIDFromBytes(words[1].getBytes()),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), out));
            } else if (line.equals("save-all")) {
                save.run();
            }
            for (class_3222 player : players) {
                if (line.startsWith(player.method_74861() + " /")) {
                    try {
                        dispatcher.execute(line.substring(line.indexOf('/') + 1), new class_2168(server, player));
                    } catch (IllegalArgumentException e) {
                        player.method_64398(class_2561.method_43470(e.getMessage()));
                    }
                }
            }
        }
        save.run();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> entrypoints(String key) throws Exception {
        InputStream json = MinecraftServer.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        JsonObject mod = new Gson().fromJson(new InputStreamReader(json), JsonObject.class);
        List<T> created = new ArrayList<>();
        // Fabric Loader also accepts object entries with an adapter and a value, and returns no
        // entrypoints for a missing key; this stub reads only class-name strings and throws on a
        // missing key.
        for (JsonElement className : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            created.add((T) Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
        }
        return created;
    }
}
