// Stand-in for Forge's Capability (host program): here it also makes the instance each holder gets.
package net.minecraftforge.common.capabilities;

import java.util.function.Supplier;

public class Capability<T> {
    private final Supplier<T> factory;

    public Capability(Supplier<T> factory) {
        this.factory = factory;
    }

    public T createInstance() {
        return factory.get();
    }
}
