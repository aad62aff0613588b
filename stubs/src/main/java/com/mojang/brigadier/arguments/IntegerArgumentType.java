// Stand-in for Brigadier's IntegerArgumentType: parses a word as an integer within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public record IntegerArgumentType(int minimum, int maximum) {
    public static IntegerArgumentType integer(int minimum, int maximum) {
        return new IntegerArgumentType(minimum, maximum);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.arguments().get(name);
    }

    public int parse(String word) {
        // Brigadier throws CommandSyntaxException with separate too-low and too-high messages;
        // this stub throws IllegalArgumentException with one message.
        if (!word.matches("-?\\d{1,9}") || Integer.parseInt(word) < minimum || Integer.parseInt(word) > maximum) {
            throw new IllegalArgumentException("Expected an integer from " + minimum + " to " + maximum + ", found " + word);
        }
        return Integer.parseInt(word);
    }
}
