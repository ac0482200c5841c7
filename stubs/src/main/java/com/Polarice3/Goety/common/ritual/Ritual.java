// Stand-in for Goety's Ritual: how far from the altar its pedestals may stand.
package com.Polarice3.Goety.common.ritual;

public class Ritual {
    public static final int PEDESTAL_RANGE = 3;
}
