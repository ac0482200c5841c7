// Stand-in for Beyond Dimensions' KeyAmount: an amount of a key.
package com.wintercogs.beyonddimensions.api.storage.key;

public record KeyAmount(IStackKey<?> key, long amount) {
    public boolean isEmpty() { return amount <= 0; }
    public Object toStack() { return key.copyWithCount(amount); }
}
