// Stand-in for Forge's OnlyIn (host program): marks what exists on one side only.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
