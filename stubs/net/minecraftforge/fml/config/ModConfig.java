// Stand-in for the host (Forge): a registered config of a mod.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT }
}
