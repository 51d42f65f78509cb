// Stand-in for JEI's IJeiRuntime: JEI while it runs; the mod only keeps it.
package mezz.jei.api.runtime;

public interface IJeiRuntime {}
