// Stand-in for Brigadier's CommandDispatcher: walks a command line's words down the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String line, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        ArgumentBuilder<S> node = root;
        for (String word : line.trim().split(" +")) {
            // Unlike Brigadier, an argument node can win over a literal sibling, and errors are
            // IllegalArgumentException, not CommandSyntaxException.
            node = node.children.stream().filter(child -> child.type != null || child.name.equals(word)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown command or argument: " + word));
            if (node.type != null) {
                context.arguments().put(node.name, node.type.parse(word));
            }
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + line);
        }
        return node.command.run(context);
    }
}
