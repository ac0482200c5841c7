// Stand-in for JEI's JeiPlugin annotation: marks the plugins that JEI loads.
package mezz.jei.api;

public @interface JeiPlugin {
}
