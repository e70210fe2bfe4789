// Stand-in for the host (Forge): a registry of ids and values.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    void register(ResourceLocation key, V value);

    static <V> IForgeRegistry<V> create() {
        BiMap<ResourceLocation, V> map = HashBiMap.create();
        return new IForgeRegistry<>() {
            public ResourceLocation getKey(V value) { return map.inverse().get(value); }
            public V getValue(ResourceLocation key) { return key == null ? null : map.get(key); }
            // Registers at any time and replaces an existing key, where Forge rejects registration
            // after its registries freeze.
            public void register(ResourceLocation key, V value) { map.put(key, value); }
        };
    }
}
