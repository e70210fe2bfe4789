// Stand-in for SBW: SBW's own items that this add-on meets (battery, monitor), in the item registry.
package com.atsuishio.superbwarfare.init;

import com.atsuishio.superbwarfare.item.BatteryItem;
import com.atsuishio.superbwarfare.item.misc.MonitorItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModItems {
    public static final Item SMALL_BATTERY_PACK = register("small_battery_pack", new BatteryItem(24000));
    public static final Item MONITOR = register("monitor", new MonitorItem(new Item.Properties().m_41487_(1)));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("superbwarfare", name), item);
        return item;
    }
}
