// Stand-in for Refined Storage's StackListEntry: one stored stack.
package com.refinedmods.refinedstorage.api.util;

public class StackListEntry<T> {
    private final T stack;

    public StackListEntry(T stack) {
        this.stack = stack;
    }

    public T getStack() {
        return stack;
    }
}
