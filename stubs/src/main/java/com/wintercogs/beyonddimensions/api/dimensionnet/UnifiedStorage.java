// Stand-in for Beyond Dimensions' UnifiedStorage: amounts of stacks by key.
package com.wintercogs.beyonddimensions.api.dimensionnet;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnifiedStorage {
    private final Map<IStackKey<?>, Long> amounts = new LinkedHashMap<>();

    public boolean isEmpty() { return amounts.isEmpty(); }
    public boolean hasStack(IStackKey<?> key) { return amounts.containsKey(key); }

    public void insert(IStackKey<?> key, long amount) {
        amounts.merge(key, amount, Long::sum);
    }

    /** Takes up to amount of key when doExtract, else only tells how much it would; flag is not used here. */
    public KeyAmount extract(IStackKey<?> key, long amount, boolean flag, boolean doExtract) {
        long taken = Math.min(amount, amounts.getOrDefault(key, 0L));
        if (doExtract && taken > 0) amounts.computeIfPresent(key, (k, a) -> a == taken ? null : a - taken);
        return new KeyAmount(key, taken);
    }

    public List<KeyAmount> getStorage() {
        return amounts.entrySet().stream().map(e -> new KeyAmount(e.getKey(), e.getValue())).toList();
    }
}
