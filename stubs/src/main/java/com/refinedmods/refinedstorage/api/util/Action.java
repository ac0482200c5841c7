// Stand-in for Refined Storage's Action: whether an extraction really takes or only looks.
package com.refinedmods.refinedstorage.api.util;

public enum Action { PERFORM, SIMULATE }
