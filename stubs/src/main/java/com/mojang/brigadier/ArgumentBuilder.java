// Stand-in for brigadier's builders and command nodes.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class ArgumentBuilder<S> {
    private final String name;
    private final Function<String, ?> type;
    private Predicate<S> requirement = source -> true;
    final List<ArgumentBuilder<S>> children = new ArrayList<>();
    ToIntFunction<CommandContext<S>> command;

    public ArgumentBuilder(String name, Function<String, ?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    boolean accepts(String word, CommandContext<S> context) {
        if (!requirement.test(context.getSource())) {
            return false;
        }
        if (type == null) {
            return name.equals(word);
        }
        // A word that fails to parse just makes this node not match; brigadier's argument types
        // throw a syntax error instead.
        Object value = type.apply(word);
        context.arguments.put(name, value);
        return value != null;
    }
}
