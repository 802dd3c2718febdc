// Stand-in for brigadier's CommandDispatcher: one node per word.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S>> nodes = roots;
        ArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = nodes.stream().filter(child -> child.accepts(word, context)).findFirst().orElse(null);
            if (node == null) {
                break;
            }
            nodes = node.children;
        }
        if (node == null || node.command == null) {
            // Brigadier signals this with CommandSyntaxException, not IllegalArgumentException.
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        return node.command.applyAsInt(context);
    }
}
