// Stand-in for the host (Minecraft client): looks up resources by id; fromClasspath() reads assets/<ns>/<path> from the classpath.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    Optional<Resource> m_213713_(ResourceLocation location);

    @FunctionalInterface
    interface Resource {
        InputStream m_215507_() throws IOException;
    }

    static ResourceProvider fromClasspath() {
        return location -> {
            URL url = ResourceProvider.class.getClassLoader()
                    .getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
            return url == null ? Optional.empty() : Optional.of(url::openStream);
        };
    }
}
