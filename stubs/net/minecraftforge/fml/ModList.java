// Stand-in for the host (Forge): which mods are loaded; the host says which.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * A fixed list here, not the loaded mods.
     */
    public final Set<String> loaded = new HashSet<>(Set.of("forge", "minecraft", "superbwarfare", "sbw_ew_addon"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
