// Stand-in for Brigadier's literal and argument builders, also the command tree's nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import java.util.ArrayList;
import java.util.List;

public class ArgumentBuilder<S> {
    final String name;
    final IntegerArgumentType type; // null for a literal word
    final List<ArgumentBuilder<S>> children = new ArrayList<>();
    Command<S> command;

    public ArgumentBuilder(String name, IntegerArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
