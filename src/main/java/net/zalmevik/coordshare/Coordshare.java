/*
 * Lets players set a numeric code and, through chat commands, list or locate other online players
 * who share that code. Codes live in the static codes map keyed by player UUID: setcode writes to
 * it, while getcode, getteam and getcoords only read it. The map is filled from a JSON file once
 * at initialization and written back before each world save, so codes outlast restarts.
 */
package net.zalmevik.coordshare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Coordshare implements ModInitializer {
    public static final Logger LOGGER = LogManager.getLogger();
    /**
     * Shared by every command: one code per player UUID, and a second put replaces the earlier
     * code. Two players count as teammates when their codes are equal.
     */
    public static final Map<UUID, Integer> codes = new HashMap<>();
    private static final Gson GSON = new Gson();
    /**
     * Assigned in onInitialize; saveCodes and loadCodes both need it set first.
     */
    private static File codeFile;

    @Override
    public void onInitialize() {
        // A relative path, so it resolves against the server's working directory.
        codeFile = new File("world/playerdata/teamcoords_pins.json");
        // Must come after the codeFile assignment, since loadCodes reads it.
        loadCodes();

        LOGGER.info("Initializing...");

        //Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247(".setcode").then(class_2170.method_9244("code", IntegerArgumentType.integer(0, 99999999)).executes(Coordshare::setcode))));
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247(".getcode").executes(Coordshare::getcode)));
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247(".getcoords").executes(Coordshare::getcoords)));
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247(".getteam").executes(Coordshare::getteam)));
        //Save codes when the world saves
        ServerLifecycleEvents.BEFORE_SAVE.register((server, flush, force) -> {
            LOGGER.info("Saving Codes");
            // Runs on every world save, so codes set since the last save are written only at that
            // point.
            saveCodes();
        });
    }

    /**
     * Compares the caller's code with that of each other online player. Each match is told their
     * coordinates were shared, and the caller gets that player's name and rounded x, y, z. For
     * example, with caller 42, A 42 and B 7, only A is reported and matchingPlayers ends at 1.
     * Returns 1 in every case.
     */
    private static int getcoords(CommandContext<class_2168>context){
        List<class_3222>players = context.getSource().method_9211().method_3760().method_14571();
        int matchingPlayers =0;
        class_3222 caller = context.getSource().method_44023();
        for(class_3222 other : players){
            // Reference comparison skips the caller, so nobody matches themselves.
            if(caller==other)continue;
            assert caller != null;

            Integer callerCode = Coordshare.codes.get(caller.method_5667());
            Integer otherCode = Coordshare.codes.get(other.method_5667());
            // A caller without a code matches nobody, not even other players without codes.
            if(callerCode!=null&&callerCode.equals(otherCode)){
                matchingPlayers++;
                other.method_64398(class_2561.method_43470("Your coordinates were shared with "+ caller.method_74861()));
                // Math.round rounds half up, so 10.5 becomes 11 and -10.5 becomes -10.
                context.getSource().method_45068(class_2561.method_43470(other.method_74861()+"'s position is "+Math.round(other.method_23317())+", "+Math.round(other.method_23318())+", "+Math.round(other.method_23321())));
            }
        }
        // The fallback message is sent only when the loop found no match.
        if(matchingPlayers==0){
            context.getSource().method_45068(class_2561.method_43470("No online players have your code"));
        }

        return 1;
    }
/**
 * Uses the same matching as getcoords but sends only names and does not notify the matched
 * players.
 */
private static int getteam(CommandContext<class_2168>context){
    List<class_3222>players = context.getSource().method_9211().method_3760().method_14571();
    class_3222 caller = context.getSource().method_44023();
    boolean found=false;
    for(class_3222 other : players){
        if(caller==other)continue;
        assert caller != null;
        Integer callerCode = Coordshare.codes.get(caller.method_5667());
        Integer otherCode = Coordshare.codes.get(other.method_5667());
        if(callerCode!=null&&callerCode.equals(otherCode)){
            found = true;
            context.getSource().method_45068(class_2561.method_43470(other.method_74861()));
        }
    }
    if(!found){
        context.getSource().method_45068(class_2561.method_43470("No online players have your code"));
    }
    return 1;
}
    private static int setcode(CommandContext<class_2168> context) {
        // Registration limits the argument to 0..99999999, so value is never negative.
        int value = IntegerArgumentType.getInteger(context, "code");
        // Overwrites any earlier code. requireNonNull throws if the source has no player.
        Coordshare.codes.put(Objects.requireNonNull(context.getSource().method_44023()).method_5667(), value);

        context.getSource().method_44023().method_43502(class_2561.method_43470("Your code is now " + value), false);

        return 1;
    }

    private static int getcode(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        Integer code = Coordshare.codes.get(player.method_5667());

        if (code == null) {
            context.getSource().method_45068(class_2561.method_43470("You do not have a code! Set one with /.setcode"));
            return 1;
        }

        player.method_43502(class_2561.method_43470("Your code is " + code), false);

        return 1;
    }

    /**
     * Writes codes as {"pins": {uuid: number}}, with each code converted to a double, so 42 is
     * stored as 42.0. Exceptions are printed to standard output rather than thrown, so a failed
     * write does not interrupt the world save.
     */
    private static void saveCodes() {
        try {
            // Creates the directory on the first save if it does not exist yet.
            if (!codeFile.getParentFile().exists()) {
                codeFile.getParentFile().mkdirs();
            }

            Map<String, Object> wrapper = new HashMap<>();
            Map<UUID, Double> encodedPins = new HashMap<>();
            for (Map.Entry<UUID, Integer> entry : Coordshare.codes.entrySet()) {
                encodedPins.put(entry.getKey(), entry.getValue().doubleValue());
            }
            wrapper.put("pins", encodedPins);

            FileWriter writer = new FileWriter(codeFile);
            GSON.toJson(wrapper, writer);
            writer.close();

        } catch (Exception e) {
            System.out.println("Failed to save codes because: " + e.getMessage());
        }
    }

    /**
     * Adds each stored entry to codes, turning keys into UUIDs and values into ints. A missing
     * file leaves the map empty.
     */
    private static void loadCodes() {
        try {
            if (!codeFile.exists()) {
                return;
            }
            LOGGER.info("Loading Codes from JSON");
            String json = Files.readString(codeFile.toPath());
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> wrapper = GSON.fromJson(json, type);
            // Gson reads untyped JSON numbers as Double, which matches this cast. If "pins" is
            // absent, loadedPins is null and the loop throws into the catch.
            Map<String, Double> loadedPins = (Map<String, Double>) wrapper.get("pins");

            for (Map.Entry<String, Double> entry : loadedPins.entrySet()) {
                // A malformed key throws here, and entries added before it stay in codes.
                UUID uuid = UUID.fromString(entry.getKey());
                // Truncates toward zero, so 42.0 becomes 42.
                int value = (int) entry.getValue().doubleValue();
                Coordshare.codes.put(uuid, value);
            }

        } catch (Exception e) {
            System.out.println("Failed to load codes because: " + e.getMessage());
            // Kept aside, as the next save writes only the codes read so far.
            codeFile.renameTo(new File(codeFile.getPath() + ".bak"));
        }

    }
}
