// Stand-in for brigadier's CommandContext.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    final Map<String, Object> arguments = new HashMap<>();

    CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> type) {
        // Unknown names give null; brigadier throws IllegalArgumentException.
        return type.cast(arguments.get(name));
    }
}
