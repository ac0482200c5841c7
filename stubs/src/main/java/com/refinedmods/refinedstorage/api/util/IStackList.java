// Stand-in for Refined Storage's IStackList.
package com.refinedmods.refinedstorage.api.util;

import java.util.Collection;

public interface IStackList<T> {
    Collection<StackListEntry<T>> getStacks();
}
