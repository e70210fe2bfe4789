// Stand-in for the host (Minecraft client): a core shader read from assets/<ns>/shaders/core/<name>.json, with its uniforms.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"");

    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation name, VertexFormat format) throws IOException {
        ResourceLocation file = new ResourceLocation(name.m_135827_(), "shaders/core/" + name.m_135815_() + ".json");
        ResourceProvider.Resource resource = provider.m_213713_(file).orElseThrow(() -> new FileNotFoundException(file.toString()));
        String json;
        try (InputStream in = resource.m_215507_()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Unlike the game, compiles no programs and keeps only uniform names, each as a bare
        // Uniform, ignoring types, defaults and samplers.
        Matcher m = NAME.matcher(uniformsArray(json));
        while (m.find()) uniforms.put(m.group(1), new Uniform());
    }

    private static String uniformsArray(String json) throws IOException {
        int key = json.indexOf("\"uniforms\"");
        int start = key < 0 ? -1 : json.indexOf('[', key);
        if (start < 0) return "";
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '[') {
                depth++;
            } else if (c == ']' && --depth == 0) {
                return json.substring(start, i + 1);
            }
        }
        throw new IOException("unterminated uniforms array");
    }

    public Uniform m_173348_(String name) { return uniforms.get(name); }

}
