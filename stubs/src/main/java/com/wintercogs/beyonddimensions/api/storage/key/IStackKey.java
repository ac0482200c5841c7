// Stand-in for Beyond Dimensions' IStackKey: what a stored amount is of.
package com.wintercogs.beyonddimensions.api.storage.key;

public interface IStackKey<T> {
    T copyWithCount(long count);
}
